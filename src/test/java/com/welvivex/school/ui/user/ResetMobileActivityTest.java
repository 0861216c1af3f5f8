/*
 * Changes the account's phone. The current phone is shown, and a code is sent to the new number
 * and typed in with the password. After the update, the new number logs in with the same password
 * and the old one is refused.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ResetMobileActivityTest extends ServerTestCase {

	@Test
	public void thePhoneChangesWithTheCodeSentToTheNewPhoneAndThenLogsIn() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		app().setUserPass("13800000000", "123456");
		final ResetMobileActivity activity = Robolectric.buildActivity(ResetMobileActivity.class).setup().get();
		assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_curr_phone)).getText().toString());
		((EditText) activity.findViewById(R.id.phone_num)).setText("13912345678");
		final Button getCode = (Button) activity.findViewById(R.id.get_verifycode);
		getCode.performClick();
		// The code is read for the new number, so it must have been sent there rather than to the
		// current phone.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !getCode.isEnabled();
			}
		});
		((EditText) activity.findViewById(R.id.verify_code)).setText(server.lastCode("13912345678"));
		((EditText) activity.findViewById(R.id.password)).setText("123456");
		activity.findViewById(R.id.submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
		// The app's current user is updated too, not only the server account.
		assertEquals("13912345678", app().getCurrentUser().getU_username());
		assertEquals(1, api().login("13912345678", "123456", false).getResult());
		assertEquals(0, api().login("13800000000", "123456", false).getResult());
	}
}
