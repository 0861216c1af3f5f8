/*
 * Edits the real name and then the nickname through two separate launches of the same edit screen,
 * selected by the type extra. It checks that both values reach the first users row and the app's
 * current user.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EditUserActivityTest extends ServerTestCase {

	/**
	 * Opens the screen for one field type, fills the given field and submits. Waiting for the
	 * activity to finish means the save completed before the next edit starts, so the two requests
	 * never overlap.
	 */
	private void edit(String type, int field, String value) throws Exception {
		Intent intent = new Intent(app(), EditUserActivity.class).putExtra(EditUserActivity.INTENT_EDIT_TYPE_KEY, type);
		final EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class, intent).setup().get();
		((EditText) activity.findViewById(field)).setText(value);
		activity.findViewById(R.id.submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	@Test
	public void theRealNameAndTheNicknameAreSaved() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		edit("realname", R.id.truename, "李晓红");
		edit("nickname", R.id.et_nickname, "启航李老师");
		// Both values sit on the same row, so the second save kept the first one's change.
		assertEquals("李晓红", server.table("users").getJSONObject(0).getString("u_realname"));
		assertEquals("启航李老师", server.table("users").getJSONObject(0).getString("u_nickname"));
		assertEquals("李晓红", app().getCurrentUser().getU_realname());
		assertEquals("启航李老师", app().getCurrentUser().getU_nickname());
	}
}
