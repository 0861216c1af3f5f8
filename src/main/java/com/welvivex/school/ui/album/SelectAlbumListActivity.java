/*
 * Lets the user pick one album and hands it back to the caller. A tap sets RESULT_OK with the
 * chosen SchoolAlbumInfoBean under RESULT_ALBUM and then finishes. The first page loads once in
 * initData. Later reloads come from pull-to-refresh or from a broadcast that is registered in
 * preparedCreate and unregistered in onDestroy. After each refresh, an empty or null list shows
 * the no-data view, and any other result hides it.
 */
package com.welvivex.school.ui.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.pulltorefresh.PullToRefreshBase;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.SchoolAlbumInfoListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.SchoolAlbumInfoBean;
import com.welvivex.school.task.hashead.HasHeadListAsyncTask;

import java.util.List;

/**
 * 选择相册
 */

public class SelectAlbumListActivity extends BaseCommonActivity {

	/**
	 * UploadPhotoInfoEditActivity reads the result under this key using getSerializableExtra.
	 */
	public static final String RESULT_ALBUM = "album";//返回结果Intent的key
	private HeadNavigateView head_view;
	private PullToRefreshListView listView;
	/**
	 * Created with the field rather than in initView, so it already exists when initData starts
	 * the first load.
	 */
	private RefreshInfo refreshInfo = new RefreshInfo();
	private SchoolAlbumInfoListAdapter adapter; 
	/**
	 * Every broadcast that matches the filter triggers a full reload from the first page.
	 */
	BroadcastReceiver refreshDataReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			refreshData();
		}
	};
	private TextView nodataTexView;
	private View nodata_layout;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_album_list);
		// Registered before the views are built. The receiver stays active until onDestroy, so a
		// broadcast can reload the list while the activity is in the background.
		registerReceiver(refreshDataReceiver, new IntentFilter("com.welvivex.action.refresh_card_list"));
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

		listView = (PullToRefreshListView) findViewById(R.id.list);
		nodata_layout = findViewById(R.id.nodata_layout);
		nodataTexView = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
		adapter = new SchoolAlbumInfoListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onFooterRefresh() {
				getMore();
			}

			@Override
			public void onHeaderRefresh() {
				refreshData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SchoolAlbumInfoBean bean = (SchoolAlbumInfoBean) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				// The bean travels as an extra, and the caller casts it back to
				// SchoolAlbumInfoBean.
				intent.putExtra(RESULT_ALBUM, bean);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	protected void getMore() {
		// A false flag asks getAlbumList for the following page instead of the first one.
		refreshInfo.setRefresh(false);
		new GetListTask(thisInstance, -1, listView, refreshInfo, adapter, new SchoolAlbumInfoBean()).execute();
	}

	protected void refreshData() {
		refreshInfo.setRefresh(true);
		// Scrolls back to the top before the list is replaced.
		listView.getActureListView().setSelection(0);
		new GetListTask(thisInstance, -1, listView, refreshInfo, adapter, new SchoolAlbumInfoBean()).execute();
	}
	
	@Override
	protected void initData() {
		// Loads once during setup, unlike the album list screen, which reloads on every resume.
		refreshData();
	}

	/*************** 获取相册列表异步任务 ****************/
	class GetListTask extends HasHeadListAsyncTask<SchoolAlbumInfoBean> {
		public GetListTask(Context context, int loadingResId, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter<SchoolAlbumInfoBean> adapter, SchoolAlbumInfoBean instance) {
			super(context, loadingResId, listView, listRefresh, adapter, instance);
		}
		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// mApplication comes from the base task, and refreshInfo is the outer field passed in
			// as listRefresh.
			return ((FyApplication) mApplication).getApi().getAlbumList(refreshInfo);
		}
		@Override
		protected void onAfterRefresh(List<SchoolAlbumInfoBean> v) {
			// The base class handles the result first. Only then is the no-data view toggled for
			// the same list.
			super.onAfterRefresh(v);
			// A null or empty page shows the no-data text. Any other result hides that view, so it
			// disappears once albums arrive.
			if (v == null || v.isEmpty()) {
				showNodataView();
			} else {
				nodata_layout.setVisibility(View.GONE);
			}
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in preparedCreate.
		unregisterReceiver(refreshDataReceiver);
	}
	
	/** 显示无数据视图 **/
	private void showNodataView() {
		nodata_layout.setVisibility(View.VISIBLE);
		nodataTexView.setText(R.string.text_no_school_album);
	}
	
}
