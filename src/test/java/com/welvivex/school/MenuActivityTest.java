/*
 * Walks MenuActivity's tab host in one continuous session against the test server. After
 * server.setVersion, the update dialog appears at start. With no user, the fourth tab goes through
 * LoginActivity and lands back on that tab. The second and first tabs swap child activities, and
 * the third tab places a call only when the SIM is ready. Two back presses on the child activity
 * finish the menu and clear the user. The steps share one menu instance and must run in order,
 * since each relies on the state the previous step left.
 */
package com.welvivex.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welvivex.school.ui.NullActivity;
import com.welvivex.school.ui.user.SchoolProfileActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuActivityTest extends ServerTestCase {

	@Test
	public void theTabsOpenTheirScreensDialTheServiceAndBackTwiceLogsOut() throws Exception {
		// Set before the menu is built, because the dialog shows up during the menu's startup.
		server.setVersion(2, "1.1");
		final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.version_update_title), shadowOf(update).getTitle().toString());
		update.dismiss();
		// The home tab is already the current child underneath the dialog.
		assertTrue(menu.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);

		View myTab = menu.getTabWidget().getChildAt(3);
		// The fourth tab is driven by a touch-up event, and the true return shows the tab consumed
		// it. No user is set in this test, so it starts LoginActivity instead of switching tabs.
		assertTrue(myTab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0)));
		Intent toLogin = shadowOf((Activity) menu).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		// The from and tab extras tell LoginActivity where to return, and the login screen is then
		// built from this same intent.
		assertEquals("main", toLogin.getStringExtra("from"));
		assertEquals("3", toLogin.getStringExtra("tab"));
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.username)).setText("13800000000");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// Runs the main-thread work posted after the login finished, which switches the menu to
		// tab 3.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", menu.getTabHost().getCurrentTabTag());
		assertTrue(menu.getLocalActivityManager().getCurrentActivity() instanceof SchoolProfileActivity);
		// Null shows the return to tab 3 happened inside the menu without starting another
		// activity.
		assertNull(shadowOf((Activity) menu).getNextStartedActivity());

		menu.getTabWidget().getChildAt(1).performClick();
		assertTrue(menu.getLocalActivityManager().getCurrentActivity() instanceof PublishActivity);
		menu.getTabWidget().getChildAt(0).performClick();
		assertTrue(menu.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);

		// The call tab checks the SIM state first: with no SIM it shows a toast and starts
		// nothing.
		TelephonyManager tm = (TelephonyManager) menu.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		menu.getTabWidget().getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("抱歉，sim卡不可用！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((Activity) menu).getNextStartedActivity());
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		menu.getTabWidget().getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf((Activity) menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-0000-000", call.getDataString());
		// After placing the call the menu stays on tab 0, so the call tab never becomes current.
		assertEquals("0", menu.getTabHost().getCurrentTabTag());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is sent to the current child activity, not the menu. The first press only shows the
		// exit toast, and the second finishes the menu and clears the current user.
		menu.getLocalActivityManager().getCurrentActivity().onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(menu.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
		assertTrue(!menu.isFinishing());
		menu.getLocalActivityManager().getCurrentActivity().onKeyDown(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
		assertNull(app().getCurrentUser());
	}
}
