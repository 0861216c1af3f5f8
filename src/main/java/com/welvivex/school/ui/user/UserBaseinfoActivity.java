/*
 * Shows and edits the logged-in user's basic profile. fillUserData copies the application's
 * current user into the views. It runs from initData and again whenever the refresh broadcast
 * arrives; the receiver is registered in preparedCreate and unregistered in onDestroy. Tapping a
 * row opens an editor or a reset screen. The avatar row goes from camera or album to crop to
 * upload through onActivityResult, all using one temp file. A successful upload updates the
 * current user's avatar and sends the same refresh broadcast, which this activity also receives.
 */
package com.welvivex.school.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.IntentUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.constant.ActionCode;
import com.welvivex.school.model.User;
import com.welvivex.school.ui.view.CircularImage;

import java.io.File;

/**
 * 进入用户的基本资料
 */
public class UserBaseinfoActivity extends BaseCommonActivity implements
		View.OnClickListener {
	private HeadNavigateView head_view;
	private TextView tv_realname;
	private TextView tv_id;
	private TextView tv_mobile;
	private TextView tv_nickname;
	private CircularImage headView;

	private FyApplication mApp;
	private User user;
	private String tempfilepath;
	/**
	 * This is the same file for every step: it is the camera output, the crop input and output,
	 * and the upload source.
	 */
	private File tempfile;

	/**
	 * The receiver refills every view from the application's current user, so edits made on other
	 * screens show here.
	 */
	private BroadcastReceiver refresh_receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			fillUserData();
		}
	};

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in preparedCreate; the receiver is
		// unregistered before the parent teardown runs.
		unregisterReceiver(refresh_receiver);
		super.onDestroy();
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_me_baseinfo);
		mApp = (FyApplication) mApplication;

		// The receiver is registered at creation rather than in onResume, so refreshes arrive even
		// while other screens are on top.
		registerReceiver(refresh_receiver, new IntentFilter(
				"com.welvivex.action.refresh_user"));
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The right header button opens the editor with no edit-type extra, unlike the realname
		// and nickname rows.
		head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserBaseinfoActivity.this,
						EditUserActivity.class);
				startActivity(intent);

			}
		});

		// 基本信息
		headView = (CircularImage) findViewById(R.id.head);
		tv_realname = (TextView) findViewById(R.id.tv_realname);
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);

		findViewById(R.id.layout_avatar).setOnClickListener(this);
		findViewById(R.id.layout_realname).setOnClickListener(this);
		findViewById(R.id.layout_nickname).setOnClickListener(this);
		findViewById(R.id.layout_mobile).setOnClickListener(this);
		findViewById(R.id.layout_changepassword).setOnClickListener(this);
	}

	// 用户信息的初始化
	@Override
	protected void initData() {
		// 头像图片
		tempfilepath = CorePreferences.getAppTmpSDPath() + "/photo.jpg";
		// tempfile is assigned only here. The photo dialog and onActivityResult depend on it, so
		// initData must have run before the avatar row is used.
		tempfile = new File(tempfilepath);

		fillUserData();
	}

	// 填写用户信息
	public void fillUserData() {
		// getCurrentUser must return a user here, because its fields are read without a null check.
		user = mApp.getCurrentUser();
		tv_realname.setText(user.getU_realname());
		// The mobile row shows the account's username.
		tv_mobile.setText(user.getU_username());
		tv_nickname.setText(user.getU_nickname());
		// An empty avatar sets the default drawable directly instead of going through the image
		// loader.
		if (!TextUtils.isEmpty(user.getU_avatar())) {
			setImage(headView, user.getU_avatar(), R.drawable.head_default, 1);
		} else {
			headView.setImageResource(R.drawable.head_default);
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.layout_realname:
			Intent nameintent = new Intent(this, EditUserActivity.class);
			// The realname and nickname rows open the same editor and differ only in the type
			// string, "realname" or "nickname".
			nameintent.putExtra(EditUserActivity.INTENT_EDIT_TYPE_KEY, "realname");
			startActivity(nameintent);
			break;

		case R.id.layout_nickname:
			Intent nickintent = new Intent(this, EditUserActivity.class);
			nickintent.putExtra(EditUserActivity.INTENT_EDIT_TYPE_KEY, "nickname");
			startActivity(nickintent);
			break;

		case R.id.layout_avatar:
			ActivityUtil.showPhotoChooseDialog(this,
					new ActivityUtil.PhotoDialogOnChooseListener() {
						@Override
						public void choosePhoto(DialogInterface dialog) {
							// 12: 拍照
							startActivityForResult(
									IntentUtil.getCameraIntent(tempfile), ActionCode.PHOTO_CAMERA);
						}

						@Override
						public void chooseAlbum(DialogInterface dialog) {
							// 13: 相册
							startActivityForResult(IntentUtil.getAlbumIntent(),
									ActionCode.PHOTO_ALBUM);
						}
					});
			break;

		case R.id.layout_mobile:
			Intent resetmobile = new Intent(this, ResetMobileActivity.class);
			startActivity(resetmobile);
			break;
		case R.id.layout_changepassword:
			Intent intent = new Intent(this, ResetPwdActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. A camera result goes to crop with tempfile as both source
		// and target, without checking data. An album result crops the picked image into tempfile.
		// A crop result starts the upload.
		if (resultCode == RESULT_OK) {
			if (requestCode == ActionCode.PHOTO_CAMERA) {
				// 14: 裁剪
				startActivityForResult(
						IntentUtil.startPhotoZoom(Uri.fromFile(tempfile),
								Uri.fromFile(tempfile)), ActionCode.PHOTO_RESULT);
			} else if (data != null) {
				if (requestCode == ActionCode.PHOTO_ALBUM)
					startActivityForResult(
							IntentUtil.startPhotoZoom(data.getData(),
									Uri.fromFile(tempfile)), ActionCode.PHOTO_RESULT);

				// The crop result reaches the upload only when data is non-null, because this
				// check sits inside the data != null branch.
				if (requestCode == ActionCode.PHOTO_RESULT) {
					UploadImgTask updateTask = new UploadImgTask(this,
							R.string.dialog_submiting);
					updateTask.execute();
				}
			}
		}
	}

	private class UploadImgTask extends CommonAsyncTask<CommonResultInfo> {
		public UploadImgTask(Context context, int resid) {
			super(context, resid);
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			// A result of 1 means success, and getData carries the new avatar address stored on
			// the current user. Any other value shows the server's message instead.
			if (1 == result.getResult()) {
				try {
					mApp.getCurrentUser().setU_avatar(result.getData());
					setImage(headView, mApp.getCurrentUser().getU_avatar(),
							R.drawable.head_default, 1);
					UserBaseinfoActivity.this.showToast(R.string.text_update_success);
					Intent intent = new Intent(
							"com.welvivex.action.refresh_user");
					// This broadcast also reaches this activity's own receiver, so fillUserData
					// runs again with the updated avatar.
					sendBroadcast(intent);
				} catch (Exception e) {
					// Exceptions raised while updating the user or views are passed to
					// CorePreferences.ERROR rather than shown.
					CorePreferences.ERROR(e);
				}
			} else {
				UserBaseinfoActivity.this.showToast(result.getMsg());
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			// The cropped image in tempfile is the file that is uploaded.
			return mApp.getApi().updateUserAvatar(tempfile);
		}
	}
}
