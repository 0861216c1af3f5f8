/*
 * Shows a pull-to-refresh list of schools inside the shared search layout, with the search-type
 * label hidden. A header pull sets the refresh flag on the shared RefreshInfo to true and a footer
 * pull sets it to false. Both then start a GetSchoolListTask, which calls getSchoolList with that
 * RefreshInfo and the keywords field. initData attaches the adapter and listeners but starts no
 * request, so nothing loads until the user pulls.
 */
package com.welvivex.school.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.pulltorefresh.PullToRefreshBase;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.SchoolListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.School;
import com.welvivex.school.task.hashead.HasHeadListAsyncTask;

public class GetCategorySchoolActivity extends BaseCommonActivity {

	private RefreshInfo refreshInfo;

	protected SchoolListAdapter schoolAdapter;

	private PullToRefreshListView listview;

	private Context context;

	private View search_bar;

	private View list_layout;

	private String keywords;

	private TextView search_type_view;
	
	private View pop_keysearch_layout;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		context = this;
		setContentView(R.layout.search_layout);
	}

	@Override
	protected void initView() {
		search_type_view = (TextView) findViewById(R.id.search_type_view);
		// GONE removes the label from the layout, so it takes no space either.
		search_type_view.setVisibility(View.GONE);
		search_bar = findViewById(R.id.search_bar);
		list_layout = findViewById(R.id.list_layout);
		listview = (PullToRefreshListView) findViewById(R.id.list);
		refreshInfo = new RefreshInfo();
		schoolAdapter = new SchoolListAdapter(thisInstance);
	}

	@Override
	protected void initData() {
		// Empties the adapter before it is attached so the list starts blank.
		schoolAdapter.clear();
		listview.setAdapter(schoolAdapter);

		// Both directions go through doGetTask and differ only in the refresh flag set first.
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				headRefresh();
			}

			@Override
			public void onFooterRefresh() {
				footRefresh();
			}
		});

		
	}

	private void footRefresh() {
		// Sets the public field directly. GetSchoolListTask reads the same RefreshInfo object.
		refreshInfo.refresh = false;
		doGetTask();
	}

	private void headRefresh() {
		refreshInfo.refresh = true;
		doGetTask();
	}

	/**
	 * Each pull starts a new task. Tasks from consecutive pulls share the one refreshInfo and
	 * adapter.
	 */
	private void doGetTask() {
		new GetSchoolListTask(thisInstance, -1, listview, refreshInfo,
				schoolAdapter, new School()).execute();
	}

	
	
	class GetSchoolListTask extends HasHeadListAsyncTask<School> {

		public GetSchoolListTask(Context context, int loadingResId,
				PullToRefreshListView listView, RefreshInfo listRefresh,
				BaseListAdapter<School> adapter, School instance) {
			super(context, loadingResId, listView, listRefresh, adapter,
					instance);
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// Uses the application singleton rather than a field, with null as the second argument
			// and keywords as the third.
			return FyApplication.getInstance().getApi()
					.getSchoolList(refreshInfo, null, keywords);
		}

	}
}
