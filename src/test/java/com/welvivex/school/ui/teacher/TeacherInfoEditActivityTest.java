/*
 * Drives the add-teacher form as a logged-in user. Submitting is refused first for a missing
 * title, then for a missing photo, and succeeds once a photo has been uploaded. The last row of
 * the server's teachers table must then hold the typed name and qualification and the uploaded
 * file's url. The activity must finish and open the teacher list.
 */
package com.welvivex.school.ui.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welvivex.school.OtherApps;
import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TeacherInfoEditActivityTest extends ServerTestCase {

	@Test
	public void aTeacherWithAPhotoIsAddedAndAMissingNameOrPhotoIsRefused() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		final TeacherInfoEditActivity activity = Robolectric.buildActivity(TeacherInfoEditActivity.class).setup().get();
		// Nothing is filled in yet, so the title check is what fires. The toast is read at once,
		// so this refusal happens before any server round trip.
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_title)).setText("赵老师");
		((EditText) activity.findViewById(R.id.et_qualification)).setText("钢琴十级");
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

		// Choosing a photo starts an upload, and the success toast marks its end. Only after that
		// does the uploads table hold the url the saved teacher must point to.
		OtherApps.pickPhoto(activity, activity.findViewById(R.id.upload_photo), true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "上传成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		String url = server.table("uploads").getJSONObject(0).getString("url");
		activity.findViewById(R.id.btn_right).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TeacherListActivity.class.getName(), next.getComponent().getClassName());
		// The new teacher is expected as the last row, so rows seeded before it don't affect the
		// check.
		JSONObject added = server.table("teachers").getJSONObject(server.table("teachers").length() - 1);
		assertEquals("赵老师", added.getString("name"));
		assertEquals("钢琴十级", added.getString("qualification"));
		assertEquals(url, added.getString("thumb"));
		// A positive size shows that the picked photo's bytes reached the server.
		assertTrue(server.table("uploads").getJSONObject(0).getInt("size") > 0);
	}
}
