/*
 * Shows the settings screen and reacts to its rows: an image-loading switch, a push-notification
 * switch, a version check, web pages for the agreement and about text, a feedback screen and cache
 * clearing. initView binds the views and listeners from the layout set in preparedCreate, so that
 * layout must be in place first, and initData then measures the cache size on a CommonAsyncTask.
 * Cache clearing asks for confirmation, wipes several caches on a worker thread and reports back
 * through the handler. The handler then updates the size label on the UI thread.
 */
package com.welvivex.school.ui.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.rick.app.analyse.HouseAnalyse;
import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.inter.ConfirmDialogListener;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.task.UpgradeTask;
import cn.rick.core.util.FileUtil;
import cn.rick.core.util.PackageUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.apn.PushServiceUtil;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.tools.CustomDialogUtil;
import com.welvivex.school.ui.user.FeedbackActivity;
import com.welvivex.school.ui.web.CommonWebActivity;

import java.io.File;

/**
 * 设置 相关页面
 * 
 */
public class SettingActivity extends BaseCommonActivity implements
		View.OnClickListener {

	/**
	 * Title bar whose left button closes this screen.
	 */
	private HeadNavigateView head_view;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_setting);
		mApp = (FyApplication) mApplication;
	}

	/**
	 * Message code the cache-clearing thread sends so the handler can recognise its completion.
	 */
	private final int CLEAR_CACHE_OK = 1;
	private TextView cacheSize;
	private FyApplication mApp;

	@Override
	protected void initView() {

		
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SettingActivity.this.finish();
			}
		});
		txt_version = (TextView) findViewById(R.id.txt_version);
		txt_version.setText("当前版本:" + PackageUtil.getVersion(this));
		// The checkbox is inverted relative to the stored flag: checked means images are off. For
		// example, if isEnableImg() is true the box starts unchecked, and checking it calls
		// enableImg(false).
		enable_img_box = (CheckBox) findViewById(R.id.enable_img_box);
		enable_img_box.setChecked(!mApplication.isEnableImg());
		enable_img_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean check) {
				mApplication.enableImg(!check);
			}
		});
        //推送消息开关
		pushMsgBox = (CheckBox) findViewById(R.id.push_msg_box);
		pushMsgBox.setChecked(mApplication.isEnablePushNotification());
		// Saves the new push preference first, then starts the push service when enabled or
		// removes the pull service manager when disabled.
		pushMsgBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean check) {
				mApplication.enablePushNotification(check);
				/**
				 * 当设置为推送状态的时候 开启服务
				 */
				if (check) {
					new PushServiceUtil().startPNService(SettingActivity.this,
							(FyApplication) mApplication);
				} else {
					((FyApplication) mApplication)
							.removePullServiceManager();
				}
			}
		});

		// Filled by calculateCacheSize and blanked by the handler once clearing finishes.
		cacheSize = (TextView) findViewById(R.id.txt_clear_cache);
		
		// Each of these rows routes to onClick below, which picks the action by view id.
		findViewById(R.id.check_version).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.tv_xieyi).setOnClickListener(this);
		findViewById(R.id.clear_cache).setOnClickListener(this);
		findViewById(R.id.share_app).setOnClickListener(this);
		findViewById(R.id.feedback).setOnClickListener(this);
	}

	private TextView txt_version;
	private CheckBox pushMsgBox;
	private CheckBox enable_img_box;

	@Override
	protected void initData() {
		calculateCacheSize();
	}

	@Override
	public void onClick(View v) {
		// Only the web-page and feedback cases build an Intent; the others start a task or a
		// dialog instead.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_xieyi:
			intent = new Intent(this, CommonWebActivity.class);
			intent.putExtra(CommonWebActivity.INTENT_URL, "http://www.learning-portal.example/touch.php?c=about&m=xieyi");
			intent.putExtra(CommonWebActivity.INTENT_TITLE, "星河教育用户协议");
			// Both web pages are opened with sharing and the toolbar turned off.
			intent.putExtra(CommonWebActivity.INTENT_NO_SHARE, true);
			intent.putExtra(CommonWebActivity.INTENT_NO_TOOLBAR, true);
			startActivity(intent);
			break;
		case R.id.check_version:
			// Runs the upgrade check on demand; the false argument is passed to UpgradeTask as-is.
			new UpgradeTask(SettingActivity.this, false).execute();
			break;

		case R.id.clear_cache:
			clearCache();
			break;
		case R.id.feedback:
			intent = new Intent(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.about:
			intent = new Intent(this, CommonWebActivity.class);
			intent.putExtra(CommonWebActivity.INTENT_URL, "http://www.learning-portal.example/touch.php?c=about&m=about");
			intent.putExtra(CommonWebActivity.INTENT_TITLE, "关于我们");
			intent.putExtra(CommonWebActivity.INTENT_NO_SHARE, true);
			intent.putExtra(CommonWebActivity.INTENT_NO_TOOLBAR, true);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Sums the size of the app's SD-card directory off the UI thread and shows it in
	 * human-readable form.
	 */
	private void calculateCacheSize() {
		new CommonAsyncTask<Long>(this) {

			@Override
			public void onAfterDoInBackgroup(Long v) {
				String s = "" + FileUtil.convertFileSize(v);
				// A zero-size result leaves the label untouched rather than showing the zero text.
				if (!"0 B".equals(s)) {
					cacheSize.setText(s);
				}
			}

			@Override
			public Long onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				return FileUtil.getDirSize(new File(CorePreferences.getAppSDPath()));
			}
		}.execute();
	}

	/**
	 * Clearing only starts after the user confirms; cancelling does nothing.
	 */
	private void clearCache() {
		CustomDialogUtil.showCustomerDialog(this,
				R.string.app_name, R.string.text_clear_dialog_msg,
				R.string.dialog_button_ok, R.string.dialog_button_cancel,
				new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						// The loading dialog stays up until the handler receives CLEAR_CACHE_OK.
						showLoadingDialog(R.string.text_more_cache_clearing);
						// The clearing runs on a plain thread so the UI stays responsive. It
						// clears the stored preference cache, all files, the disk cache and the
						// cache service in that order, then posts a message instead of touching
						// views directly.
						new Thread() {
							@Override
							public void run() {
								((FyApplication) mApplication)
										.clearPrefsCache();
								((FyApplication) mApplication).cleanAllFile();
								((FyApplication) mApplication).getDiskCache()
										.clear();
								((FyApplication) mApplication).getCacheService()
										.clearCache();
								Message msg = new Message();
								msg.what = CLEAR_CACHE_OK;
								handler.sendMessage(msg);
							}
						}.start();

						// Runs on the UI thread right after the worker starts, so it does not wait
						// for clearing to finish.
						HouseAnalyse.onViewClick(SettingActivity.this, "清除缓存",
								"设置", null);
					}

					@Override
					public void onNegative(DialogInterface dialog) {
					}
				});
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLEAR_CACHE_OK:

				// Shows the done toast, closes the loading dialog and empties the size label,
				// because the measured size is now out of date.
				showToast(R.string.text_clear);
				dismissLoadingDialog();
				cacheSize.setText("");
				break;
			}
			super.handleMessage(msg);
		}
	};

}
