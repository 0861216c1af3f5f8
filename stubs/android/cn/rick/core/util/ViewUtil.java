// Stand-in for the maker's framework class cn.rick.core.util.ViewUtil: list paging.
package cn.rick.core.util;

import android.content.Context;

import java.util.List;

import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

/**
 * The one place a list's page moves: page 1 on a refresh, the next page on a load-more, back again
 * when a load-more brings nothing. A full page (avgpage rows) means there may be more.
 */
public class ViewUtil {

	@SuppressWarnings("rawtypes")
	public static void onPreLoadingListData(RefreshInfo info, PullToRefreshListView lv, BaseListAdapter adapter) {
		if (info.refresh) {
			info.page = 1;
		} else {
			info.page++;
		}
	}

	public static <T> void onListDataComplete(Context ctx, List<T> list, RefreshInfo info,
			BaseListAdapter<T> adapter, PullToRefreshListView lv) {
		if (info.refresh) {
			adapter.clear();
		} else if (list == null || list.isEmpty()) {
			info.page--;
		}
		adapter.addAll(list);
		adapter.notifyDataSetChanged();
		lv.onRefreshComplete(info.refresh ? TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000) : null);
		lv.setHasMore(list != null && list.size() >= CorePreferences.avgpage);
	}
}
