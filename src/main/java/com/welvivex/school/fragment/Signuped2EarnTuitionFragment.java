/*
 * Lists the signed-up entries of type "earn_tuition" in a pull-to-refresh list. onCreateView sets
 * up the list and its adapter, sends a header pull to refreshData and a footer pull to getMore,
 * and starts the first load itself. Both paths change the refresh flag on a single RefreshInfo and
 * then run a fresh GetListTask. The task's background step asks the application API for
 * "earn_tuition" entries with that RefreshInfo, and the list view and adapter go to
 * HasHeadListAsyncTask.
 */
package com.welvivex.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.pulltorefresh.PullToRefreshBase;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.SignupedInfoList2EarnTuitionAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.SignupedCommonBean;
import com.welvivex.school.task.hashead.HasHeadListAsyncTask;

import java.util.ArrayList;
import java.util.List;

public final class Signuped2EarnTuitionFragment extends Fragment {

	private FyApplication mApp;
	private PullToRefreshListView listview;
	/**
	 * One instance serves every request this fragment makes; the refresh flag written just before
	 * each task starts is what that task's API call sees.
	 */
	private RefreshInfo refreshInfo = new RefreshInfo();
	private SignupedInfoList2EarnTuitionAdapter adapter;
	private List<SignupedCommonBean> signuped_list = new ArrayList<SignupedCommonBean>(
			0);

	public static Signuped2EarnTuitionFragment newInstance() {
		return new Signuped2EarnTuitionFragment();
	}

	public Signuped2EarnTuitionFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mApp = (FyApplication) getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.fragment_inner_list, null);
		listview = (PullToRefreshListView) view.findViewById(R.id.list);
		listview.setFocusable(false);
		adapter = new SignupedInfoList2EarnTuitionAdapter(getActivity());
		adapter.addAll(signuped_list);
		listview.setAdapter(adapter);

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshData();
			}

			@Override
			public void onFooterRefresh() {
				getMore();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
		// Runs only after listview and adapter exist, because refreshData uses listview directly
		// and gives both to the task; moving it up would dereference null.
		refreshData();
		return view;
	}

	protected void getMore() {
		refreshInfo.setRefresh(false);
		new GetListTask(getActivity(), -1, listview, refreshInfo, adapter,
				new SignupedCommonBean()).execute();
	}

	/**
	 * Setting the flag before execute() matters since the background call reads this RefreshInfo;
	 * resetting the selection to row 0 is what sets it apart from getMore.
	 */
	protected void refreshData() {
		refreshInfo.setRefresh(true);
		listview.getActureListView().setSelection(0);
		new GetListTask(getActivity(), -1, listview, refreshInfo, adapter,
				new SignupedCommonBean()).execute();
	}

	class GetListTask extends HasHeadListAsyncTask<SignupedCommonBean> {

		public GetListTask(Context context, int loadingResId,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<SignupedCommonBean> adapter,SignupedCommonBean instance) {
			super(context, loadingResId, listView, listRefresh, adapter,
					instance);
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			// "earn_tuition" selects the type; exceptions thrown by the API call are left for the
			// base task to handle.
			return FyApplication.getInstance().getApi()
					.getSignupedInfoByType(refreshInfo, "earn_tuition");
		}

	}

}
