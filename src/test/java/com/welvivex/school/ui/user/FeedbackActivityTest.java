/*
 * Submits feedback as a logged-in user. An empty text is refused with a toast before anything is
 * sent. Real text is stored once, with the account's phone as its tel.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends ServerTestCase {

	@Test
	public void feedbackIsKeptAndAnEmptyTextRefused() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		app().setUserPass("13800000000", "123456");
		final FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Nothing has been typed yet, so the empty-text check fires and its toast is there at
		// once.
		activity.findViewById(R.id.btn_shensu).performClick();
		assertEquals("请填写返回内容", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.et_content)).setText("希望增加课程排序功能");
		activity.findViewById(R.id.btn_shensu).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		JSONObject kept = server.table("feedback").getJSONObject(0);
		assertEquals("希望增加课程排序功能", kept.getString("content"));
		// The tel is not typed on this screen; it comes from the logged-in account.
		assertEquals("13800000000", kept.getString("tel"));
		// Exactly one row shows the refused empty submit was never stored.
		assertEquals(1, server.table("feedback").length());
	}
}
