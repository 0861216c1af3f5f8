// Stand-in for the maker's framework class cn.rick.core.task.BaseListAsyncTask.
package cn.rick.core.task;

import android.content.Context;

import java.util.List;

import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.util.ViewUtil;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

/**
 * Loads one page of a pull-to-refresh list: ViewUtil moves the page before the load and fills the
 * adapter after it; a failed load-more puts the page back. A null list is a load with no rows.
 */
public abstract class BaseListAsyncTask<T> extends CommonAsyncTask<List<T>> {

	protected RefreshInfo listRefresh;
	private PullToRefreshListView pullListView;
	private BaseListAdapter<T> adapter;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public BaseListAsyncTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
			BaseListAdapter adapter) {
		super(context);
		this.pullListView = listView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
	}

	/** No-op hook, run after a successful refresh (not after a load-more). */
	protected void onAfterRefresh(List<T> list) {
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ViewUtil.onPreLoadingListData(listRefresh, pullListView, adapter);
	}

	@Override
	public void onAfterDoInBackgroup(List<T> list) {
		ViewUtil.onListDataComplete(context, list, listRefresh, adapter, pullListView);
		if (listRefresh.refresh) {
			onAfterRefresh(list);
		}
	}

	@Override
	protected void onNetworkUnavailable() {
		ViewUtil.onListDataFailed(listRefresh, pullListView);
		super.onNetworkUnavailable();
	}

	@Override
	protected void onHttpRequestError() {
		ViewUtil.onListDataFailed(listRefresh, pullListView);
		super.onHttpRequestError();
	}

	@Override
	protected void onParseError() {
		ViewUtil.onListDataFailed(listRefresh, pullListView);
		super.onParseError();
	}
}
