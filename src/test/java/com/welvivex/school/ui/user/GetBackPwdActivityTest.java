/*
 * Resets a forgotten password. Requesting a code turns the button into a disabled countdown, and
 * the code the server recorded for that phone is typed in. After submit, the new password logs in
 * and the old one is refused.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GetBackPwdActivityTest extends ServerTestCase {

	@Test
	public void thePasswordIsResetWithTheCodeTheServerSent() throws Exception {
		final GetBackPwdActivity activity = Robolectric.buildActivity(GetBackPwdActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.phone_num)).setText("13800000000");
		final Button getCode = (Button) activity.findViewById(R.id.get_verifycode);
		getCode.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The disabled button marks the code request as answered. Its label then shows the
				// remaining seconds, which the regex accepts whatever the count.
				return !getCode.isEnabled();
			}
		});
		assertTrue(getCode.getText().toString().matches("\\d+秒后重新获取"));

		((EditText) activity.findViewById(R.id.verify_code)).setText(server.lastCode("13800000000"));
		((EditText) activity.findViewById(R.id.password)).setText("abc123");
		((EditText) activity.findViewById(R.id.confirm_password)).setText("abc123");
		activity.findViewById(R.id.submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		// A result of 1 is a successful login and 0 a refused one, so the change took effect and
		// the old password no longer works.
		assertEquals(1, api().login("13800000000", "abc123", false).getResult());
		assertEquals(0, api().login("13800000000", "123456", false).getResult());
	}
}
