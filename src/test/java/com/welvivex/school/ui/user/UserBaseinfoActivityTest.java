/*
 * Checks the account screen after login. It must show the account's names and phone number, and
 * each row must start its own editing screen. Picking a new photo must upload it, store its
 * address on the account both on the server and in the app, and show the uploaded picture from the
 * disk cache. opened is the helper that clicks one row and reports which screen it started.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivex.school.OtherApps;
import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserBaseinfoActivityTest extends ServerTestCase {

	/**
	 * Returns the started class name relative to the app package plus the edit_type extra. A
	 * missing extra concatenates as "null", which the phone and password rows expect.
	 */
	private String opened(UserBaseinfoActivity activity, int row) {
		activity.findViewById(row).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next.getComponent().getShortClassName() + " " + next.getStringExtra("edit_type");
	}

	@Test
	public void showsTheAccountItsRowsOpenTheirScreensAndANewAvatarIsUploaded() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		final UserBaseinfoActivity activity = Robolectric.buildActivity(UserBaseinfoActivity.class).setup().get();
		assertEquals("王晓明", ((TextView) activity.findViewById(R.id.tv_realname)).getText().toString());
		assertEquals("启航王老师", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
		assertEquals(".ui.user.EditUserActivity realname", opened(activity, R.id.layout_realname));
		assertEquals(".ui.user.EditUserActivity nickname", opened(activity, R.id.layout_nickname));
		assertEquals(".ui.user.ResetMobileActivity null", opened(activity, R.id.layout_mobile));
		assertEquals(".ui.user.ResetPwdActivity null", opened(activity, R.id.layout_changepassword));

		final ImageView head = (ImageView) activity.findViewById(R.id.head);
		OtherApps.pickPhoto(activity, activity.findViewById(R.id.layout_avatar), true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "更新成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The first upload's address must equal the server's user row and the in-memory current
		// user, so all three agree.
		final String url = server.table("uploads").getJSONObject(0).getString("url");
		assertEquals(url, server.table("users").getJSONObject(0).getString("u_avatar"));
		assertEquals(url, app().getCurrentUser().getU_avatar());
		// Passes only once the cached file exists and the avatar's bitmap was decoded from that
		// same file path, as Robolectric's shadow bitmap records it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				File shown = app().getDiskCache().get(url);
				return shown != null && head.getDrawable() instanceof BitmapDrawable && shown.getAbsolutePath().equals(
						shadowOf(((BitmapDrawable) head.getDrawable()).getBitmap()).getCreatedFromPath());
			}
		});
	}
}
