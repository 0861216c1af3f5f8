/*
 * Keeps one PullServiceManager on FyApplication, building it on first use and reusing it
 * afterwards. Each start assigns an account from getPullAccount, starts the service, turns
 * broadcast notifications off and notifications on, then stores the manager back on the app.
 * startPNService always requests account type 1, keyed by the device id.
 * resetPullAccountToPushServer instead sends a built account through a broadcast whose action
 * comes from Constants.
 */
package com.welvivex.school.apn;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.rick.apn.client.Constants;
import cn.rick.apn.client.PullAccount;
import cn.rick.apn.client.PullConfiguration;
import cn.rick.apn.client.PullServiceManager;
import cn.rick.core.constant.CorePreferences;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;

public class PushServiceUtil {
	public PushServiceUtil() {
	}

	public void startPNService(Context context, FyApplication app) {

		try {
			PullServiceManager serviceManager = null;
			
			// The stored manager is null on first start and after APNRecevier removes it on a
			// connectivity change. The new configuration names APNActivity as the activity for
			// notifications and takes the app tag from CorePreferences.
			if (app.getPullServiceManager() == null) {
				serviceManager = new PullServiceManager(
						context,
						new PullConfiguration(
								"com.rick.apn.client.welvivex_school_notification_service", 
								CorePreferences.getInstance(context)
										.getCoreConfig().getAppTag(),
								APNActivity.class.getName(), null,
								R.drawable.ic_notify, "1234567890",
								"www.push-host.example", 5222));

			} else {
				serviceManager = app.getPullServiceManager();
			}

			// 设置推送帐号
			serviceManager.setAccount(getPullAccount(context, app, 1));

			serviceManager.startService();
			// 广播通知的关闭与开启
			serviceManager.setNotificationBroadCastenable(false);
			// 通知的关闭与开启
			serviceManager.setNotificationEnable(true);
			// 保存实例
			app.setPullServiceManager(serviceManager);

			CorePreferences.DEBUG("Login:startPullService");

		} catch (Exception e) {
			// If a step throws before setPullServiceManager, the application keeps whatever
			// manager it held before this call.
			e.printStackTrace();
		}
	}

	/**
	 * 重新设置pushAccount
	 */
	@SuppressWarnings("unused")
	private void resetPullAccountToPushServer(Context context,
			FyApplication app, int accountType) {
		PullAccount account = getPullAccount(context, app, accountType);
		Intent intent = new Intent();
		intent.setAction(Constants.getActionPullaccountChange(context));
		intent.putExtra("ACTION_PULLACCOUNT_FIELD_ACCOUNT", account);
		context.sendBroadcast(intent);
	}

	/**
	 * 获取pushAccount
	 * accountType: 2 = phone number, 1 = device id, otherwise user id
	 */
	private PullAccount getPullAccount(Context context, FyApplication app,
			int accountType) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		PullAccount account;
		if (2 == accountType) {
			// Only a null number is replaced. An empty string returned by getLine1Number passes
			// through unchanged.
			String phoneNo = telManager.getLine1Number();
			// 手机号可能读不到，需要通过其他方式传入手机号
			if (null == phoneNo) {
				phoneNo = "13000000000";
			}
			account = new PullAccount(phoneNo, "123456",
					2, CorePreferences
							.getInstance(context).getCoreConfig().getAppTag());
		} else if (1 == accountType) {
			// The device id is used as the account name for type 1, the type startPNService always
			// requests.
			String deviceId = telManager.getDeviceId();
			account = new PullAccount(deviceId, "123456",
					1, CorePreferences
							.getInstance(context).getCoreConfig().getAppTag());
		} else {
			// Any type other than 1 or 2 needs getCurrentUser() to be non-null, or this line throws.
			account = new PullAccount(app.getCurrentUser().getU_id(), "123456",
					3, CorePreferences
							.getInstance(context).getCoreConfig().getAppTag());
		}

		return account;
	}
}
