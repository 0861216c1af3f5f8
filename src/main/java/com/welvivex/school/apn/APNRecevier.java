/*
 * On a connectivity-change broadcast it drops the application's existing pull service manager
 * first, so PushServiceUtil builds a fresh one. For any other action it reuses the stored manager.
 * Any exception is logged and swallowed, including a null action or an application context that is
 * not a FyApplication.
 */
package com.welvivex.school.apn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.rick.core.constant.CorePreferences;

import com.welvivex.school.application.FyApplication;

/**
 * Restarts the push service on each broadcast, but only when push is enabled and getCurrentUser() is
 * non-null.
 */
public class APNRecevier extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CorePreferences.ERROR("action:" + intent.getAction());

		try {
			FyApplication app = (FyApplication) context
					.getApplicationContext();

			if (app.isEnablePushNotification()) {
				if (app.getCurrentUser() != null) {
					PushServiceUtil pushServiceUtil = new PushServiceUtil();
					if (intent.getAction().equals(
							"android.net.conn.CONNECTIVITY_CHANGE")) {
						// Clearing the stored manager makes startPNService construct a new
						// PullServiceManager instead of reusing the old instance.
						app.removePullServiceManager();
					}
					pushServiceUtil.startPNService(context, app);
				}
			}

		} catch (Exception e) {
			CorePreferences.ERROR(e);
		}
	}

}
