// Stand-in for the maker's framework class cn.rick.core.util.ViewUtil: list paging.
package cn.rick.core.util;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

import cn.rick.core.adapter.BaseExpandableListAdapter;
import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.bean.Group;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.view.ListFooterView;
import cn.rick.core.view.pulltorefresh.PullToRefreshExpandableListView;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

/**
 * The one place a list's page moves: page 1 on a refresh, the next page on a load-more, back again
 * when a load-more brings nothing. A full page (avgpage rows) means there may be more.
 */
public class ViewUtil {

	@SuppressWarnings("rawtypes")
	public static void onPreLoadingListData(RefreshInfo info, PullToRefreshListView lv, BaseListAdapter adapter) {
		movePage(info);
	}

	public static <T> void onListDataComplete(Context ctx, List<T> list, RefreshInfo info,
			BaseListAdapter<T> adapter, PullToRefreshListView lv) {
		boolean more = fill(list, info, adapter);
		lv.onRefreshComplete(info.refresh ? TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000) : null);
		lv.setHasMore(more);
	}

	/** A failed load: a load-more gives its page back; the list stops refreshing. */
	public static void onListDataFailed(RefreshInfo info, PullToRefreshListView lv) {
		if (!info.refresh) {
			info.page--;
		}
		lv.onRefreshComplete(info.refresh ? TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000) : null);
	}

	public static void onPreLoadingListData(RefreshInfo info, ListView lv, ListFooterView footer) {
		movePage(info);
		if (!info.refresh && footer != null) {
			footer.setState(ListFooterView.STATE_LOADING);
		}
	}

	public static <T> void onListDataComplete(Context ctx, List<T> list, RefreshInfo info,
			BaseListAdapter<T> adapter, ListView lv, ListFooterView footer) {
		boolean more = fill(list, info, adapter);
		if (footer != null) {
			footer.setState(more ? ListFooterView.STATE_MORE : ListFooterView.STATE_NO_MORE);
		}
	}

	public static void onPreLoadingExpandableListData(RefreshInfo info, PullToRefreshExpandableListView lv) {
		movePage(info);
	}

	public static <T, E> void onExpandableListDataComplete(Context ctx, List<Group<T, E>> list, RefreshInfo info,
			BaseExpandableListAdapter<T, E> adapter, PullToRefreshExpandableListView lv) {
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

	private static void movePage(RefreshInfo info) {
		if (info.refresh) {
			info.page = 1;
		} else {
			info.page++;
		}
	}

	/** Puts a loaded page into the adapter; true when the page was full, so there may be more. */
	private static <T> boolean fill(List<T> list, RefreshInfo info, BaseListAdapter<T> adapter) {
		if (info.refresh) {
			adapter.clear();
		} else if (list == null || list.isEmpty()) {
			info.page--;
		}
		adapter.addAll(list);
		adapter.notifyDataSetChanged();
		return list != null && list.size() >= CorePreferences.avgpage;
	}
}
