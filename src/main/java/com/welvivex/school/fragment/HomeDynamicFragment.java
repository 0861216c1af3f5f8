/*
 * Shows a list of home dynamic items in a plain ListView inside the news_list layout. onCreateView
 * builds the adapter and list view, so it must run before refreshData or GeListTask, since both
 * use them. New rows arrive either from outside through refreshData or through GeListTask.
 * GeListTask fetches the list from the application's API in the background and then fills the
 * adapter the same way refreshData does.
 */
package com.welvivex.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.RefreshInfo;

import com.welvivex.school.R;
import com.welvivex.school.adapter.HomeDynamicListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HomeDynamicBean;
import com.welvivex.school.ui.util.Utility;

import java.util.ArrayList;
import java.util.List;

public final class HomeDynamicFragment extends Fragment {
	private ListView listView;
	private HomeDynamicListAdapter adapter;
	private RefreshInfo refreshInfo=new RefreshInfo();
	private FyApplication mApp;
	private List<HomeDynamicBean> dynamics=new ArrayList<HomeDynamicBean>(0);
	public static HomeDynamicFragment newInstance(){
		return new HomeDynamicFragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstancesState){
		// The application context is cast to FyApplication, so the app must declare that class as
		// its Application or this cast throws.
		mApp=(FyApplication) getActivity().getApplicationContext();
		View view= inflater.inflate(R.layout.news_list, null);
		listView=(ListView) view.findViewById(R.id.list);
		listView.setFocusable(false);
		adapter=new HomeDynamicListAdapter(getActivity());
		// Seeds the adapter with the fragment's own list, which is created empty, before the
		// adapter is attached to the list view.
		adapter.addAll(dynamics);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
		return view;
	}
	
	/**
	 * Replaces every row with result. The list height is recomputed from its children only when
	 * result has at least one item, so a null or empty result leaves the last height in place.
	 */
	public void refreshData(List<HomeDynamicBean> result) {
		adapter.clear();
		adapter.addAll(result);
		adapter.notifyDataSetChanged();
		if(result!=null&&result.size()>0){
			Utility.setListViewHeightBasedOnChildren(listView);
		}
	}
	
	class GeListTask extends CommonAsyncTask<List<HomeDynamicBean>>{

		public GeListTask(Context context) {
			super(context);
		}

		@Override
		public List<HomeDynamicBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Needs onCreateView to have run first, since mApp is set there.
			return mApp.getApi().getHomeDynamicList();
		}
		
		@Override
		public void onAfterDoInBackgroup(List<HomeDynamicBean> result) {
			adapter.clear();
			adapter.addAll(result);
			adapter.notifyDataSetChanged();
			if(result!=null&&result.size()>0){
				Utility.setListViewHeightBasedOnChildren(listView);
			}

		}
		
	}
	
}
