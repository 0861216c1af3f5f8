/*
 * Shows the school's albums in a pull-to-refresh list and offers a popup menu under the header's
 * right button for uploading a photo or creating an album. Each time the activity resumes,
 * refreshData reloads the first page. Pulling the footer calls getMore for the next page. Both set
 * the flag on the shared refreshInfo and then start a GetListTask, whose request reads that same
 * object. Creating an album runs SubmitAddAlbumTask, which reloads the list when the server
 * answers. Tapping an album that holds photos opens the full-screen viewer for its category_id.
 */
package com.welvivex.school.ui.album;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.ListFooterView;
import cn.rick.core.view.pulltorefresh.PullToRefreshBase;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.SchoolAlbumInfoListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.SchoolAlbumInfoBean;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.task.hashead.HasHeadListAsyncTask;
import com.welvivex.school.ui.util.AppCustomDialogUtil;
import com.welvivex.school.ui.util.CourseSignConfirmInputDialogListener;

import java.io.UnsupportedEncodingException;

/**
 * 校园相册列表
 */
public class SchoolAlbumListActivity extends BaseCommonActivity {

	private HeadNavigateView head_view;
	private PullToRefreshListView listview;
	/**
	 * Paging state shared by the list task and the API call. getMore and refreshData set its
	 * refresh flag just before each request.
	 */
	private RefreshInfo refreshInfo;
	private SchoolAlbumInfoListAdapter adapter;
	private ListFooterView footerView;
	private FyApplication mApp;
	//右上角pop
	private PopupWindow mPopupWindow;
	private View mPopView;
	private View pop_add_album_layout;
	private View pop_upload_photo_layout;
	/**
	 * Overlay that is shown while the popup is open. The popup's dismiss listener hides it again,
	 * so every way the popup closes also clears it.
	 */
	private RelativeLayout mCanversLayout;
	/**
	 * Holds the activity itself, because inside the anonymous listeners `this` means the listener
	 * rather than the activity.
	 */
	private Context context;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.school_album_list_layout);
		context = this;
		this.mApp = (FyApplication) getApplication();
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
		
		//右上角
		mPopView = LayoutInflater.from(this).inflate(R.layout.photo_add_pop, null);
		mCanversLayout = (RelativeLayout) findViewById(R.id.rl_canvers);
		// The popup spans the full width, is as tall as its content, and is created focusable so
		// it receives key and touch input.
		mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E9E9E9")));
				// Anchors the popup under the header, lifted 15 pixels so it overlaps the header's
				// lower edge.
				mPopupWindow.showAsDropDown(head_view, 0, -15);
				mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
				mPopupWindow.setFocusable(true);
				mPopupWindow.setOutsideTouchable(true);
				// update() applies the animation, focus and outside-touch settings made after
				// showAsDropDown to the window that is already showing.
				mPopupWindow.update();
				mCanversLayout.setVisibility(View.VISIBLE);
			}
		});
		
		pop_upload_photo_layout = mPopView.findViewById(R.id.pop_upload_photo_layout);
		pop_add_album_layout = mPopView.findViewById(R.id.pop_add_album_layout);
		pop_upload_photo_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first also hides the overlay through the dismiss listener before the
				// next screen opens.
				mPopupWindow.dismiss();
				Intent intent = new Intent(context,UploadPhotoInfoEditActivity.class);
				startActivity(intent);
			}
		});
		pop_add_album_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				AppCustomDialogUtil.showAddAlbumInputDialog(context, "填写相册信息", "确定", "取消", new CourseSignConfirmInputDialogListener() {
					
					@Override
					public void onPositive(DialogInterface dialog, Bundle bundleData) {
						// If the dialog returns no bundle, nothing is submitted.
						if(bundleData!=null){
							String name = bundleData.getString("name");
							new SubmitAddAlbumTask(thisInstance, name).execute();
						}
						
					}
					
					@Override
					public void onNegative(DialogInterface dialog) {
						
					}
				});
			}
		});
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mCanversLayout.setVisibility(View.GONE);
			}
		});
		listview = (PullToRefreshListView) findViewById(R.id.list);
		listview.setFocusable(true);
		footerView = new ListFooterView(this);
		refreshInfo = new RefreshInfo();
		refreshInfo.setHasFooter(true);
		adapter = new SchoolAlbumInfoListAdapter(this);
		// No load happens here. onResume performs the first load and reloads after returning from
		// the upload or viewer screens.
		listview.setAdapter(adapter);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after creation. A new album or photo added
		// on another screen therefore shows up on return.
		refreshData();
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SchoolAlbumInfoBean bean = (SchoolAlbumInfoBean) parent.getItemAtPosition(position);
				// Albums whose count is 0 ignore taps, so the viewer is never opened with no
				// images.
				if(bean.getCount()>0){
					Intent intent = new Intent(context,SchoolAlbumImageFullScreenViewActivity.class);
					intent.putExtra("category_id", bean.getCategory_id());
					startActivity(intent);
				}
				
			}
		});
	}

	protected void getMore() {
		// Marks the request as a load-more rather than a refresh. getAlbumList receives this same
		// refreshInfo.
		refreshInfo.setRefresh(false);
		new GetListTask(thisInstance, -1, listview, refreshInfo, adapter, new SchoolAlbumInfoBean()).execute();
	}

	protected void refreshData() {
		refreshInfo.setRefresh(true);
		// Scrolls back to the top before reloading, so the new first page is in view.
		listview.getActureListView().setSelection(0);
		new GetListTask(thisInstance, -1, listview, refreshInfo, adapter, new SchoolAlbumInfoBean()).execute();
	}

	/**
	 * Supplies only the request. The list, adapter and refreshInfo passed to the base task are the
	 * activity's own fields, so results land in the visible list.
	 */
	class GetListTask extends HasHeadListAsyncTask<SchoolAlbumInfoBean> {

		public GetListTask(Context context, int loadingResId, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter<SchoolAlbumInfoBean> adapter, SchoolAlbumInfoBean instance) {
			super(context, loadingResId, listView, listRefresh, adapter, instance);
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Reads the outer refreshInfo, which is the same object given to the constructor. The
			// flag set by getMore or refreshData therefore reaches the server.
			return mApp.getApi().getAlbumList(refreshInfo);
		}

	}
	/**
	 * 添加相册
	 */
	private class SubmitAddAlbumTask extends FYAsyncTask<HasHeadResult> {

		private String name; // 相册名称

		public SubmitAddAlbumTask(Context context, String name) {
			super(context, R.string.text_submiting);
			this.name = name;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult r) {
			// Any non-null reply reloads the list and shows the server's message, whatever its
			// result code. Null leads to the generic load-error toast.
			if (r != null) {
				refreshData();
				ActivityUtil.showToast(context, r.getMsg());
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			try {
				return mApp.getApi().submitAddAlbum(name);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Reached only after the encoding exception, so the null result shows the load-error
			// toast.
			return null;
		}
	}
}
