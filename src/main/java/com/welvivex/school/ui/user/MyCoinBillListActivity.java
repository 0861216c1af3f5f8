/*
 * Shows the user's coin bill as a pull-to-refresh list with paging; the bill type is fixed at "0".
 * Pulling down, initData and every onResume all call refreshData, which sets refreshInfo.refresh
 * to true and scrolls to the top. Pulling up calls getMoreData, which sets it to false. Both paths
 * give the same listview, footer, refreshInfo and adapter to a new GetCoinBillListTask.
 */
package com.welvivex.school.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.ListFooterView;
import cn.rick.core.view.pulltorefresh.PullToRefreshBase;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.CoinBillListAdapter;
import com.welvivex.school.task.GetCoinBillListTask;

/**
 * 我的代币账单
 */
public class MyCoinBillListActivity extends BaseCommonActivity {
	private HeadNavigateView head_view;
	private PullToRefreshListView listview;
	private ListFooterView footerView;
	private RefreshInfo refreshInfo;
	private CoinBillListAdapter adapter;
	
	private String type = "0";
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_coin_bill_list_layout);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means the list is current whenever the user comes back to this
		// screen.
		refreshData();
	}
	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (PullToRefreshListView)findViewById(R.id.listView);
		listview.setFocusable(true);
		footerView = new ListFooterView(this);
		refreshInfo = new RefreshInfo();
		adapter = new CoinBillListAdapter(this);
		
		listview.setAdapter(adapter);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				refreshData();
			}
			@Override
			public void onFooterRefresh() {
				getMoreData();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
	}
	@Override
	protected void initData() {
		refreshData();
	}
	public void refreshData(){
		// refreshInfo is shared with the task, so the flag must be set before execute; that is how
		// the task tells a full reload from appending a page.
		refreshInfo.refresh = true;
		listview.getActureListView().setSelection(0);
		new GetCoinBillListTask(this, listview, footerView, refreshInfo, adapter, type).execute();
	}
	
	public void getMoreData(){
		refreshInfo.refresh = false;
		// No scroll reset here, so loaded pages stay in view while the next page is appended.
		new GetCoinBillListTask(this, listview, footerView, refreshInfo, adapter, type).execute();
	}
}
