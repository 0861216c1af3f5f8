/*
 * Each page passes through onPreExecute, where ViewUtil prepares the RefreshInfo, list and
 * adapter, and then onAfterDoInBackgroup. That method either hands the parsed list to
 * ViewUtil.onListDataComplete or calls onListDataFailed. Every failure route (null result, code
 * other than 1, parse exception, no network, HTTP error) calls onListDataFailed once before its
 * toast. listRefresh is protected and shared with the caller, and its refresh flag tells a
 * pull-to-refresh from a load-more.
 */
package com.welvivex.school.task.hashead;

import android.content.Context;

import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.util.ViewUtil;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.base.AngpiCommonAsyncTask;

import java.util.List;

/**
 * Loads one page of a pull-to-refresh list: data is a JSON array of T, copied into the instance's
 * class. ViewUtil moves the page before the load; a failed load-more rolls it back.
 */
public abstract class HasHeadListAsyncTask<T> extends AngpiCommonAsyncTask<HasHeadResult> {

	private PullToRefreshListView pullListView;
	protected RefreshInfo listRefresh;
	private BaseListAdapter<T> adapter;
	private T instance;

	public HasHeadListAsyncTask(Context context, int loadingResId, PullToRefreshListView listView,
			RefreshInfo listRefresh, BaseListAdapter<T> adapter, T instance) {
		super(context, loadingResId);
		this.pullListView = listView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
		this.instance = instance;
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
	public void onAfterDoInBackgroup(HasHeadResult result) {
		// Unlike HasHeadAsyncTask there are no flags to silence errors here: a null result and a
		// code other than 1 always show a toast.
		if (result == null || result.getResult() != 1) {
			ViewUtil.onListDataFailed(listRefresh, pullListView);
			if (result == null) {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			} else {
				ActivityUtil.showToast(context, "" + result.getMsg());
			}
			return;
		}
		List<T> list;
		try {
			// The data string is parsed into a list whose elements take the instance's type,
			// through the application's API object.
			list = mApplication.getApi().getListWithString(result.getData(), instance);
		} catch (Exception e) {
			ViewUtil.onListDataFailed(listRefresh, pullListView);
			// This calls super.onParseError and not this class's override, because
			// onListDataFailed has just run and would otherwise run a second time.
			super.onParseError();
			return;
		}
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
