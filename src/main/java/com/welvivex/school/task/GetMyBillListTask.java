/*
 * Loads one page of bills of one type for a pull-to-refresh list. BaseListAsyncTask supplies the
 * list view, the adapter and the paging state in listRefresh. The three API exceptions are
 * rethrown to the base class, and any other exception yields a null list.
 */
package com.welvivex.school.task;

import android.content.Context;

import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.BaseListAsyncTask;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.ListFooterView;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.Bill;

import java.util.List;

/**
 * 获取账单列表
 * 
 * 
 */
public class GetMyBillListTask extends BaseListAsyncTask<Bill> {

	/**
	 * Bill type filter, sent unchanged with every page request.
	 */
	private String type;

	public GetMyBillListTask(Context context, PullToRefreshListView listView, ListFooterView footerView, RefreshInfo listRefresh, BaseListAdapter adapter, String type) {
		super(context, listView, listRefresh, adapter);

		this.type = type;
	}

	@Override
	public List<Bill> onDoInBackgroup() throws HtppApiException, NetworkUnavailableException, HttpParseException {

		List<Bill> billList = null;

		try {
			// listRefresh.page is read at call time, so the page to load must already be set when
			// the task runs.
			billList = ((FyApplication) mApplication).getApi().getMyBillList(type, listRefresh.page);
		} catch (NetworkUnavailableException | HtppApiException | HttpParseException e) {
			// BaseListAsyncTask reports the failure and gives the page back.
			throw e;
		} catch (Exception e) {

		}
		// Stays null when the call throws any other exception.
		return billList;
	}

}
