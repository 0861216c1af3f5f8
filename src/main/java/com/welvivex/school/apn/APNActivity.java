/*
 * Handles a tap on a push notification. It reads the NotificationData extra, parses its uri as
 * JSON, checks that the expected keys exist, then opens MenuActivity. On any failure (missing
 * extra, bad JSON or a missing key) it logs the error and opens MenuActivity only if that screen
 * is not already in the foreground. finish() runs in finally, so this activity never stays on
 * screen.
 */
package com.welvivex.school.apn;

import android.content.Intent;
import android.os.Bundle;

import cn.rick.apn.client.dto.NotificationData;
import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.util.ActivityUtil;

import com.welvivex.school.MenuActivity;

import org.json.JSONObject;

public class APNActivity extends BaseCommonActivity {
	/**
	 * JSON key names that the notification payload must contain.
	 */
	private String APN_TYPE = "type";
	private String APN_SUB_TYPE = "subtype";
	private String APN_DETAIL_ID = "id";

	public static final String INTENT_IS_APN = "is_apn";

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// If the extra is absent, notification is null and getUri throws inside the try, which
		// lands in the fallback path below.
		NotificationData notification = (NotificationData) getIntent()
				.getSerializableExtra("NOTIFICATION_DATA");
		try {
			JSONObject json = new JSONObject(notification.getUri());

			// Throws if the payload lacks one of the expected keys
			json.getString(APN_TYPE);
			json.getString(APN_SUB_TYPE);
			json.getString(APN_DETAIL_ID);

			startActivity(new Intent(this, MenuActivity.class));

		} catch (Exception e) {
			CorePreferences.ERROR(e);
			if (!ActivityUtil.isAppOnForeground(this,
					MenuActivity.class.getName())) {
				startActivity(new Intent(this, MenuActivity.class));
			}
		} finally {
			finish();
		}
	}

}
