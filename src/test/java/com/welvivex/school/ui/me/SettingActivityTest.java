/*
 * Runs one long scenario through the settings screen, which is kept in a field so the click helper
 * can read it. A 2048-byte file is written into the image cache before the screen opens, so the
 * cache size label has something to show and clearing has something to delete. The toggles are
 * checked against the app object. The version check is checked in both outcomes, before and after
 * the server's version is raised. Clearing goes through a confirm dialog, and the page links must
 * start the web and feedback screens with their extras.
 */
package com.welvivex.school.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.rick.core.constant.CorePreferences;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.ui.user.FeedbackActivity;
import com.welvivex.school.ui.web.CommonWebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the image and push toggles, the version check, clearing the cache and the pages it opens. */
public class SettingActivityTest extends ServerTestCase {

	/**
	 * Assigned inside the test before either helper is used; click depends on it being set.
	 */
	private SettingActivity settings;

	/**
	 * Clicks the view and returns the next activity the screen started, or null when the click
	 * started none.
	 */
	private Intent click(int id) {
		settings.findViewById(id).performClick();
		return shadowOf(settings).getNextStartedActivity();
	}

	/**
	 * Passes as soon as any toast exists, so callers reset the toasts first whenever an earlier
	 * toast would satisfy it.
	 */
	private void waitForToast() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
	}

	@Test
	public void theSettingsToggleCheckClearAndOpenPages() throws Exception {
		// The file is placed under imgcache in the app's SD path, the directory whose size the
		// screen reports and clearing empties.
		final File cached = new File(CorePreferences.getAppSDPath(), "imgcache/a.jpg");
		cached.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[2048]);
		out.close();
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		final TextView size = (TextView) settings.findViewById(R.id.txt_clear_cache);
		// The cache size is filled in after the screen opens, so the test waits for the label
		// before clicking anything.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return size.getText().length() > 0;
			}
		});

		((CheckBox) settings.findViewById(R.id.enable_img_box)).performClick();
		assertFalse(app().isEnableImg());
		// A freshly built screen reads the stored setting, so its box must come up checked after
		// the click turned image loading off.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.enable_img_box)).isChecked());
		CheckBox push = (CheckBox) settings.findViewById(R.id.push_msg_box);
		// Push starts on: the first click turns it off, the second turns it back on and creates
		// the pull service manager, and the third turns it off and drops that manager again.
		push.performClick();
		assertFalse(app().isEnablePushNotification());
		push.performClick();
		assertTrue(app().isEnablePushNotification());
		assertNotNull(app().getPullServiceManager());
		push.performClick();
		assertNull(app().getPullServiceManager());

		click(R.id.check_version);
		waitForToast();
		assertEquals(settings.getString(R.string.version_current_is_newset), ShadowToast.getTextOfLatestToast());
		// With the server's version raised, the next check must open an update dialog instead of
		// the up-to-date toast.
		server.setVersion(2, "1.1");
		click(R.id.check_version);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		assertEquals(settings.getString(R.string.version_update_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Resetting toasts makes the wait below see the clearing toast rather than the earlier
		// version toast.
		ShadowToast.reset();
		click(R.id.clear_cache);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.text_clear_dialog_msg), shadowOf(confirm).getMessage().toString());
		// Only the positive button clears the cache; after it, the seeded file must be gone and
		// the size label empty.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast();
		assertEquals(settings.getString(R.string.text_clear), ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists());
		assertEquals("", size.getText().toString());

		Intent xieyi = click(R.id.tv_xieyi);
		assertEquals(CommonWebActivity.class.getName(), xieyi.getComponent().getClassName());
		assertEquals("http://www.learning-portal.example/touch.php?c=about&m=xieyi",
				xieyi.getStringExtra(CommonWebActivity.INTENT_URL));
		Intent about = click(R.id.about);
		assertEquals(CommonWebActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("关于我们", about.getStringExtra(CommonWebActivity.INTENT_TITLE));
		assertEquals(FeedbackActivity.class.getName(), click(R.id.feedback).getComponent().getClassName());
	}
}
