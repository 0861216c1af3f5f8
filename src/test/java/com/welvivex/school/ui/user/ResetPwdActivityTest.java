/*
 * Changes the logged-in account's password. A wrong old password is refused with a toast and the
 * screen stays open. The right one then changes it, so the new password logs in.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetPwdActivityTest extends ServerTestCase {

	/**
	 * The same new password goes into both fields, so only the old password decides the outcome.
	 */
	private void submit(ResetPwdActivity activity, String old) {
		((EditText) activity.findViewById(R.id.old_password)).setText(old);
		((EditText) activity.findViewById(R.id.password)).setText("654321");
		((EditText) activity.findViewById(R.id.confirm_password)).setText("654321");
		activity.findViewById(R.id.submit).performClick();
	}

	@Test
	public void theOldPasswordIsCheckedBeforeTheChange() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		app().setUserPass("13800000000", "123456");
		final ResetPwdActivity activity = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
		submit(activity, "111111");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The refusal needs the server's answer, so the toast is waited for rather than
				// read at once.
				return "原密码错误".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		submit(activity, "123456");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, api().login("13800000000", "654321", false).getResult());
	}
}
