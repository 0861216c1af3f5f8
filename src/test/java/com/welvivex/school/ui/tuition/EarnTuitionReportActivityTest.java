/*
 * Fills the referral form and submits it twice. Without a user, the submit opens the login screen
 * instead of sending. After logging in, the same filled form is sent. Success clears the name
 * field, shows the review toast and stores one tuition signup with the form values and the user's
 * id as owner.
 */
package com.welvivex.school.ui.tuition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.welvivex.school.LoginActivity;
import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EarnTuitionReportActivityTest extends ServerTestCase {

	@Test
	public void aFriendIsReferredOnceLoggedIn() throws Exception {
		final EarnTuitionReportActivity activity = Robolectric.buildActivity(EarnTuitionReportActivity.class).setup().get();
		final EditText name = (EditText) activity.findViewById(R.id.et_name);
		name.setText("赵同学");
		((EditText) activity.findViewById(R.id.et_cellphone)).setText("13755556666");
		((EditText) activity.findViewById(R.id.et_content)).setText("初二物理补习");
		activity.findViewById(R.id.tvbtn_submit).performClick();
		// No user is set yet, so the submit is redirected to login and nothing reaches the server.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		app().setUser(api().login("13800000000", "123456", false).getData());
		activity.findViewById(R.id.tvbtn_submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The cleared name field marks that the server answered and the form was reset.
				return name.getText().length() == 0;
			}
		});
		assertEquals("推荐成功，请等待审核", ShadowToast.getTextOfLatestToast());
		JSONObject referral = server.table("tuition_signups").getJSONObject(0);
		assertEquals("赵同学", referral.getString("name"));
		assertEquals("13755556666", referral.getString("cellphone"));
		assertEquals("初二物理补习", referral.getString("content"));
		// The owner is the id of the account logged in above, not a value taken from the form.
		assertEquals("1001", referral.getString("_owner"));
	}
}
