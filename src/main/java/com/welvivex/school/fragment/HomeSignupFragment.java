/*
 * Shows the home list of signed-up entries in a plain ListView. onCreateView sets the adapter and
 * list view that refreshData and GeListTask both fill, so it has to run first. refreshData marks
 * refreshInfo as a refresh and adds rows only when the result has items. GeListTask instead loads
 * the list from the application's API and hands its result to the adapter unchanged.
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
import com.welvivex.school.adapter.HomeSignupedInfoListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.SignupedCommonBean;
import com.welvivex.school.ui.util.Utility;

import java.util.ArrayList;
import java.util.List;

public final class HomeSignupFragment extends Fragment {
	private ListView listView;
	private HomeSignupedInfoListAdapter adapter;
	private RefreshInfo refreshInfo=new RefreshInfo();
	private FyApplication mApp;
	private List<SignupedCommonBean> signs=new ArrayList<SignupedCommonBean>(0);
	public static HomeSignupFragment newInstance(){
		return new HomeSignupFragment();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstancesState){
		mApp=(FyApplication) getActivity().getApplicationContext();
		View view= inflater.inflate(R.layout.news_list, null);
		listView=(ListView) view.findViewById(R.id.list);
		listView.setFocusable(false);
		adapter=new HomeSignupedInfoListAdapter(getActivity());
		adapter.addAll(signs);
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
	 * Sets refreshInfo.refresh before touching the adapter. A null or empty result just clears the
	 * list: null gives zero rows and keeps the old list height, while three items give three rows
	 * and a height fitted to them.
	 */
	public void refreshData(List<SignupedCommonBean> result) {
		refreshInfo.refresh=true;
		adapter.clear();
		if(result!=null&&result.size()>0){
			adapter.addAll(result);
		}
		adapter.notifyDataSetChanged();
		if(result!=null&&result.size()>0){
			Utility.setListViewHeightBasedOnChildren(listView);
		}
	}
	
	class GeListTask extends CommonAsyncTask<List<SignupedCommonBean>>{

		public GeListTask(Context context) {
			super(context);
		}

		@Override
		public List<SignupedCommonBean> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// mApp is set in onCreateView, so the task must run after it.
			return mApp.getApi().getHomeOnlineSignupedList();
		}

		@Override
		public void onAfterDoInBackgroup(List<SignupedCommonBean> result) {
			// Unlike refreshData, this passes result to addAll without a null or size check and
			// leaves refreshInfo as it is.
			adapter.clear();
			adapter.addAll(result);
			adapter.notifyDataSetChanged();
			if(result!=null&&result.size()>0){
				Utility.setListViewHeightBasedOnChildren(listView);
			}
		}
		
	}
	
}
