/*
 * Shows home news in a plain ListView and opens NewsDetailActivity for a tapped row. onCreateView
 * creates the adapter and list view, so refreshData and GeListTask, which both fill that adapter,
 * can only run after it. GeListTask loads the list from the application's API in the background.
 * It then swaps the adapter contents and recomputes the list height when rows came back.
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
import android.widget.ListView;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.RefreshInfo;

import com.welvivex.school.R;
import com.welvivex.school.adapter.NewsListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.News;
import com.welvivex.school.ui.news.NewsDetailActivity;
import com.welvivex.school.ui.util.Utility;

import java.util.ArrayList;
import java.util.List;

public final class HomeNewsFragment extends Fragment {
	private ListView listView;
	private NewsListAdapter adapter;
	private RefreshInfo refreshInfo=new RefreshInfo();
	private FyApplication mApp;
	private List<News> newses=new ArrayList<News>(0);
	public static HomeNewsFragment newInstance(){
		return new HomeNewsFragment();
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
		// The "welvivex_news" tag given to the adapter must match the news_type extra sent on click,
		// so list and detail treat the item alike.
		adapter=new NewsListAdapter(getActivity(),"welvivex_news");
		adapter.addAll(newses);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped row's News goes under "news" and its source tag under "news_type".
				// Position is used directly as the adapter index.
				Intent intent=new Intent(getActivity(),NewsDetailActivity.class);
				intent.putExtra("news", (News)adapter.getItem(position));
				intent.putExtra("news_type", "welvivex_news");
				getActivity().startActivity(intent);
			}
		});
		return view;
	}
	
	/**
	 * Clears and refills the adapter from result and notifies the list. Utility then sizes the
	 * list view to its rows, a step skipped when result is null or empty.
	 */
	public void refreshData(List<News> result) {
		adapter.clear();
		adapter.addAll(result);
		adapter.notifyDataSetChanged();
		if(result!=null&&result.size()>0){
			Utility.setListViewHeightBasedOnChildren(listView);
		}
		
	}
	
	class GeListTask extends CommonAsyncTask<List<News>>{

		public GeListTask(Context context) {
			super(context);
		}

		@Override
		public List<News> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// mApp is set in onCreateView, so the task must run after it.
			return mApp.getApi().getHomeNewsList();
		}
		
		@Override
		public void onAfterDoInBackgroup(List<News> result) {
			// Same steps as refreshData, run with the fetched list once the background call has
			// returned.
			adapter.clear();
			adapter.addAll(result);
			adapter.notifyDataSetChanged();
			if(result!=null&&result.size()>0){
				Utility.setListViewHeightBasedOnChildren(listView);
			}
		}
		
	}
	
}
