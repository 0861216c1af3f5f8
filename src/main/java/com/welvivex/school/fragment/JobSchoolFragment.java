/*
 * Shows a paged job list of type "school" in a pull-to-refresh list and opens JobDetailActivity
 * for a tapped row. Pulling the header calls refreshData and pulling the footer calls getMore.
 * Each sets the shared refreshInfo flag and then starts a GetListTask. That task overrides only
 * the fetch step, handing the same refreshInfo to getJobList, and passes the adapter and list view
 * to its HasHeadListAsyncTask base. The first load starts at the end of onCreateView, after the
 * adapter and listeners are in place.
 */
package com.welvivex.school.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.welvivex.school.adapter.JobListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.JobBean;
import com.welvivex.school.task.hashead.HasHeadListAsyncTask;
import com.welvivex.school.ui.job.JobDetailActivity;

import java.util.ArrayList;
import java.util.List;

public final class JobSchoolFragment extends Fragment {
	private JobListAdapter adapter;
	private PullToRefreshListView listview;
	private RefreshInfo refreshInfo=new RefreshInfo();
	private FyApplication mApp;
	private List<JobBean> jobs=new ArrayList<JobBean>(0);
	public static JobSchoolFragment newInstance(){
		return new JobSchoolFragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstancesState){
		mApp=(FyApplication) getActivity().getApplicationContext();
		View view= inflater.inflate(R.layout.fragment_inner_list, null);
		listview=(PullToRefreshListView) view.findViewById(R.id.list);
		listview.setFocusable(false);
		adapter=new JobListAdapter(getActivity());
		adapter.addAll(jobs);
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
				Intent intent=new Intent(getActivity(),JobDetailActivity.class);
				intent.putExtra("job", (JobBean)adapter.getItem(position));
				intent.putExtra("job_type", "school");
				getActivity().startActivity(intent);
			}
		});
		// Called last so the adapter and refresh listener exist before the first load begins.
		refreshData();
		return view;
	}
	
	/**
	 * The flag is set before execute because the background call reads this same refreshInfo
	 * object. Here it is false, the opposite of what refreshData sets.
	 */
	protected void getMore() {
		refreshInfo.setRefresh(false);
		new GetListTask(getActivity(),-1,listview,refreshInfo,adapter,new JobBean()).execute();
	}
	
	protected void refreshData() {
		refreshInfo.setRefresh(true);
		// Jumps the inner list back to its first row before reloading.
		listview.getActureListView().setSelection(0);
		new GetListTask(getActivity(),-1,listview,refreshInfo,adapter,new JobBean()).execute();
	}
	
	class GetListTask extends HasHeadListAsyncTask<JobBean>{

		public GetListTask(Context context, int loadingResId,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<JobBean> adapter, JobBean instance) {
			super(context, loadingResId, listView, listRefresh, adapter, instance);
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			// Uses the static application instance rather than mApp, and reads the fragment's
			// refreshInfo, the same object given to the constructor. The type "school" here is
			// also the job_type extra sent on click.
			return FyApplication.getInstance().getApi().getJobList(JobSchoolFragment.this.refreshInfo, "", "school");
		}
		
	}
	
}
