/*
 * Starts the push client for a fixed device id and checks the whole notification path. The server
 * pushes a message, it appears as a notification, and the notification's intent opens APNActivity,
 * which forwards to MenuActivity and finishes. A connectivity broadcast then makes the app replace
 * its PullServiceManager and log in to the push server again. After that, pushes still arrive.
 */
package com.welvivex.school.apn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.rick.apn.client.PullServiceManager;

import com.welvivex.school.MenuActivity;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushServiceUtilTest extends ServerTestCase {

	private static final String DEVICE = "860000000000001";

	private void waitForNotifications(final ShadowNotificationManager notifications, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return notifications.size() == count;
			}
		});
	}

	@Test
	public void aPushedMessageShowsAsANotificationWhoseTapOpensTheMainTabs() throws Exception {
		// The device id comes from TelephonyManager, which needs READ_PHONE_STATE, and the server
		// addresses pushes by that id.
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		app().setUser(api().login("13800000000", "123456", false).getData());
		new PushServiceUtil().startPNService(app(), app());

		server.push(DEVICE, "{\"id\":\"7\",\"title\":\"新的报名\",\"message\":\"有学员报名了课程\","
				+ "\"uri\":\"{\\\"type\\\":\\\"1\\\",\\\"subtype\\\":\\\"2\\\",\\\"id\\\":\\\"3\\\"}\"}");
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
		waitForNotifications(notifications, 1);
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("新的报名", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The PendingIntent's saved intent is what a tap would send, so it is used to build
		// APNActivity.
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		APNActivity apn = Robolectric.buildActivity(APNActivity.class, tap).setup().get();
		assertNotNull(tap.getSerializableExtra("NOTIFICATION_DATA"));
		assertEquals(MenuActivity.class.getName(), shadowOf(apn).getNextStartedActivity().getComponent().getClassName());
		assertTrue(apn.isFinishing());

		// startPNService has made exactly one push login, and the reconnect below must raise the
		// count to 2.
		assertEquals(1, server.pushLogins(DEVICE));
		PullServiceManager before = app().getPullServiceManager();
		app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		// The broadcast is handled on the main thread, so the looper is idled before the manager
		// is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(before, app().getPullServiceManager());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.pushLogins(DEVICE) == 2;
			}
		});
		// A message with an empty uri still shows a notification, bringing the count to 2.
		server.push(DEVICE, "{\"id\":\"8\",\"title\":\"新的报名\",\"message\":\"又有学员报名了课程\",\"uri\":\"\"}");
		waitForNotifications(notifications, 2);
	}
}
