/*
 * Shows a pull-to-refresh list of preferential-activity news. A pull on the header reloads the
 * list and a pull on the footer asks for more; both start a GetListTask, which fetches through the
 * application's API with the shared RefreshInfo. Tapping a row opens
 * PreferentialInfoDetailActivity with the row's id and the fixed type "preferential_activity". One
 * load runs at startup from initData.
 */
package com.welvivex.school.ui.preferential;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.ListFooterView;
import cn.rick.core.view.pulltorefresh.PullToRefreshBase;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.PreferentialInfoListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.PreferentialInfoBean;
import com.welvivex.school.task.hashead.HasHeadListAsyncTask;

public class PreferentialInfoListActivity extends BaseCommonActivity {

	/**
	 * Paging state shared by every request. Its refresh flag is set just before each task starts:
	 * true for a header pull, false for a footer pull.
	 */
	private RefreshInfo refreshInfo;

	private PreferentialInfoListAdapter adapter;

	private Context context;

	private FyApplication app;

	private PullToRefreshListView listview;

	private ListFooterView footerView;

	private HeadNavigateView head_view;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.preferential_activity_list_layout);
		// Kept for the item-click listener, where this would refer to the anonymous listener.
		context = this;
		app = (FyApplication) getApplication();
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

		listview = (PullToRefreshListView) findViewById(R.id.list);
		listview.setFocusable(true);

		footerView = new ListFooterView(this);
		refreshInfo = new RefreshInfo();
		// Marks the list as having a footer, which the list task reads through RefreshInfo.
		refreshInfo.setHasFooter(true);
		adapter = new PreferentialInfoListAdapter(this);
		listview.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PreferentialInfoBean info = (PreferentialInfoBean) parent
						.getItemAtPosition(position);
				// Only the id and type are passed, not the bean, so the detail screen always
				// fetches the full record itself.
				Intent intent = new Intent(context,
						PreferentialInfoDetailActivity.class);
				intent.putExtra(PreferentialInfoDetailActivity.INTENT_PREFERENTIAL_ID,
						info.getD_id());
				intent.putExtra(
						PreferentialInfoDetailActivity.INTENT_PREFERENTIAL_TYPE,
						"preferential_activity");
				startActivity(intent);
			}

		});
		// The first load goes through the same path as a header pull.
		refreshData();
	}

	protected void getMore() {
		refreshInfo.setRefresh(false);
		new GetListTask(thisInstance, -1, listview, refreshInfo, adapter,
				new PreferentialInfoBean()).execute();
	}

	protected void refreshData() {
		refreshInfo.setRefresh(true);
		// Scrolls the inner ListView back to the top before reloading.
		listview.getActureListView().setSelection(0);
		new GetListTask(thisInstance, -1, listview, refreshInfo, adapter,
				new PreferentialInfoBean()).execute();
	}

	/**
	 * Runs the list request for both pull directions and reads the outer activity's app and
	 * refreshInfo fields.
	 */
	class GetListTask extends HasHeadListAsyncTask<PreferentialInfoBean> {

		public GetListTask(Context context, int loadingResId,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<PreferentialInfoBean> adapter,
				PreferentialInfoBean instance) {
			super(context, loadingResId, listView, listRefresh, adapter,
					instance);
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Reads the outer refreshInfo field, the same object handed to the constructor as
			// listRefresh, with an empty string as the second argument.
			return app.getApi().getPreferentialActivityNewsList(refreshInfo, "");
		}

	}
}
