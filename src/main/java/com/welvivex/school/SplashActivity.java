/*
 * Shows a splash screen for loadduration milliseconds, then opens LoginActivity and finishes. The
 * delay runs through handler, which calls openLogin for any message it gets. LoginTask logs in
 * with the stored username and password, stores the user and starts the push service on success,
 * and pads its own finish so the splash still lasts at least loadduration. registerDeviceInfo
 * sends device information in the background, turning any of the three request exceptions into a
 * null result.
 */
package com.welvivex.school;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.ActivityUtil;

import com.welvivex.school.apn.PushServiceUtil;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.LoginResultInfo;

public class SplashActivity extends BaseCommonActivity {

	private FyApplication mApp;

	/**
	 * Minimum splash time in milliseconds, used by initData and by LoginTask's padding.
	 */
	private long loadduration = 2000;

	/**
	 * The message's what value is ignored; any message leads to openLogin.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			openLogin();
		}
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		mApp = (FyApplication) mApplication;
		handler.sendEmptyMessageDelayed(0, loadduration);
	}

	private void openLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Finishing keeps the splash off the back stack, so Back from the login screen does not
		// return here.
		this.finish();
	}

	private void registerDeviceInfo() {
		new AsyncTask<Object, Object, CommonResultInfo>() {
			@Override
			protected CommonResultInfo doInBackground(Object... params) {
				try {
					return mApp.getApi().sendDeviceInfo();
				} catch (HtppApiException e) {
					return null;
				} catch (NetworkUnavailableException e) {
					return null;
				} catch (HttpParseException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(CommonResultInfo result) {
				super.onPostExecute(result);
			}
		}.execute();
	}

	class LoginTask extends CommonAsyncTask<LoginResultInfo> {
		/**
		 * Set in the constructor, so the measured time counts from when the task is created, not
		 * from when it runs.
		 */
		private long taskStart = 0;

		public LoginTask(Context context) {
			super(context);
			taskStart = System.currentTimeMillis();
		}

		@Override
		public void onAfterDoInBackgroup(LoginResultInfo result) {
			if (result != null) {
				// A result code of 1 means success; any other code shows the server's message as a
				// toast.
				if (1 == result.getResult()) {
					mApp.setUser(result.getData());
					// 启动定时推送服务
					if (mApp.isEnablePushNotification()) {
						// Removes the existing pull service manager before the push service is
						// started.
						mApp.removePullServiceManager();
						PushServiceUtil pushServiceUtil = new PushServiceUtil();
						pushServiceUtil.startPNService(context,
								(FyApplication) context.getApplicationContext());
					}
				} else {
					ActivityUtil.showToast(context, result.getMsg());
				}
			} else {
				ActivityUtil.showToast(context,
						R.string.text_auto_login_failed);
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			long taskDuratioin = System.currentTimeMillis() - taskStart;
			// For example, a task that took 800 ms posts openLogin 1200 ms later; one that took
			// 2500 ms posts it at once.
			if (taskDuratioin < loadduration) {
				handler.sendEmptyMessageDelayed(0, loadduration - taskDuratioin);
			} else {
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public LoginResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return mApp.getApi().login(mApp.getUsername(), mApp.getPassword(), true);
		}
	}
}
