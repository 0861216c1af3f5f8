/*
 * Checks LoginActivity against the test server. An empty password is refused locally with a toast,
 * a wrong password shows the server's message, and the right one stores the user and opens
 * MenuActivity. Then, with saved credentials but no current user, a new login screen logs in by
 * itself once resumed.
 */
package com.welvivex.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ServerTestCase {

	/**
	 * Polls until the latest toast matches, because server replies come back from a background
	 * task and the toast appears only after the looper runs it.
	 */
	private void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void theSchoolAccountLogsInAndWrongOrMissingInputIsRefused() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText name = (EditText) login.findViewById(R.id.username);
		EditText password = (EditText) login.findViewById(R.id.password);

		name.setText("13800000000");
		login.findViewById(R.id.login).performClick();
		// Asserted without waiting, because this toast is already shown by the time performClick
		// returns, before any request.
		assertEquals(login.getString(R.string.msg_login_input_null), ShadowToast.getTextOfLatestToast());

		password.setText("654321");
		login.findViewById(R.id.login).performClick();
		waitForToast("用户名或密码错误");

		password.setText("123456");
		login.findViewById(R.id.login).performClick();
		waitForToast("登录成功！");
		assertEquals(MenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", app().getCurrentUser().getU_id());
		assertEquals("13800000000", app().getUsername());

		// Clearing the user while keeping the saved name and password sets up the automatic login
		// path.
		app().setUser(null);
		app().setUserPass("13800000000", "123456");
		ActivityController<LoginActivity> resumed = Robolectric.buildActivity(LoginActivity.class).create().start();
		final LoginActivity again = resumed.get();
		// After only create and start, the username field is still empty. The saved name is filled
		// in and the login is sent only once resume runs.
		assertEquals("", ((EditText) again.findViewById(R.id.username)).getText().toString());
		resumed.resume();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return again.isFinishing();
			}
		});
		assertEquals("13800000000", ((EditText) again.findViewById(R.id.username)).getText().toString());
		assertEquals(MenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1001", app().getCurrentUser().getU_id());
	}
}
