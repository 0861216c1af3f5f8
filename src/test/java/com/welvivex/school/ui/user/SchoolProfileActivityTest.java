/*
 * Logs in, opens the menu, taps its fourth tab and reads the profile activity hosted inside it.
 * Name and address are compared with the first schools row, and the introduction with the HTML
 * last loaded into the web view. The header's right button must open settings. Confirming logout
 * must clear the user and the stored password, open login and finish the menu.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.LoginActivity;
import com.welvivex.school.MenuActivity;
import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.ui.me.SettingActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The My tab: the school's profile, its settings button and logging out. */
public class SchoolProfileActivityTest extends ServerTestCase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theProfileShowsTheSchoolAndLogsOut() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		app().setUserPass("13800000000", "123456");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Index 3 is the fourth tab. The activity it hosts is taken from the menu's local activity
		// manager, since it is not started by an intent.
		menu.getTabWidget().getChildAt(3).performClick();
		final Activity profile = menu.getLocalActivityManager().getCurrentActivity();
		assertEquals(SchoolProfileActivity.class, profile.getClass());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// An empty name means the profile has not arrived from the server yet.
				return text(profile, R.id.tv_name).length() > 0;
			}
		});
		JSONObject school = server.table("schools").getJSONObject(0);
		assertEquals(school.getString("name"), text(profile, R.id.tv_name));
		assertEquals(school.getString("address"), text(profile, R.id.tv_address));
		// The introduction goes into the web view as data, so the raw HTML is compared with no tag
		// stripping.
		assertEquals(school.getString("introduction"),
				shadowOf((WebView) profile.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

		((HeadNavigateView) profile.findViewById(R.id.head_view)).getBtn_right().performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

		profile.findViewById(R.id.logout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(profile.getString(R.string.title_logout_comfirm), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work posted by the click before the logged-out state is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(app().getCurrentUser());
		// The stored password is expected to be an empty string after logout, not null.
		assertEquals("", app().getPassword());
		assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		// The hosting menu finishes, and with it the tab's profile screen.
		assertTrue(menu.isFinishing());
	}
}
