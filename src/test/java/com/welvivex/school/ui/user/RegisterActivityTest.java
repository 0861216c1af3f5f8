/*
 * Follows registration from the login screen. The intent started by the register button is used to
 * build the register screen, and the agreement link must open a web page. A code is requested for
 * a new phone and read back from the server. Submitting finishes both screens and leaves the new
 * user logged in and stored on the server.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welvivex.school.LoginActivity;
import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.ui.web.CommonWebActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterActivityTest extends ServerTestCase {

	@Test
	public void aNewSchoolRegistersWithTheCodeAndIsLoggedIn() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		// Building from the captured intent keeps whatever extras the login screen passed.
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

		register.findViewById(R.id.tv_xieyi).performClick();
		assertEquals(CommonWebActivity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());

		((EditText) register.findViewById(R.id.phone)).setText("13900000001");
		register.findViewById(R.id.get_verifycode).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait is on the server having recorded a code, since the code is read from it
				// on the next line.
				return server.lastCode("13900000001") != null;
			}
		});
		((EditText) register.findViewById(R.id.verify_code)).setText(server.lastCode("13900000001"));
		((EditText) register.findViewById(R.id.password)).setText("abc123");
		((EditText) register.findViewById(R.id.confirm_password)).setText("abc123");
		register.findViewById(R.id.submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both screens must finish: a successful registration closes the login screen too,
				// because the user is now logged in.
				return register.isFinishing() && login.isFinishing();
			}
		});
		assertEquals("13900000001", app().getUsername());
		assertEquals("13900000001", app().getCurrentUser().getU_username());
		assertTrue(server.table("users").toString().contains("13900000001"));
	}
}
