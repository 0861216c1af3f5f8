/*
 * Opens the teacher detail screen with an intent whose Teacher carries only an id. It then checks
 * that the name, the qualification line and the introduction are filled from the server's teachers
 * table.
 */
package com.welvivex.school.ui.teacher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.Teacher;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeacherDetailActivityTest extends ServerTestCase {

	@Test
	public void showsTheTeacherFromTheServer() throws Exception {
		Teacher teacher = new Teacher();
		teacher.setT_id("2");
		Intent intent = new Intent().putExtra("teacher", teacher);
		// The passed Teacher has no name, so any name that appears must have come from the server.
		final TeacherDetailActivity activity = Robolectric.buildActivity(TeacherDetailActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "李静".equals(text(activity, R.id.tv_name));
			}
		});
		assertEquals("一级教师 · 教龄8年", text(activity, R.id.tv_qualification));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.qualification_layout).getVisibility());
		// The expected text is the second row's introduction with every HTML tag stripped by the
		// regex. The shown text is trimmed, so only the tag-free content has to match.
		assertEquals(server.table("teachers").getJSONObject(1).getString("introduction").replaceAll("<[^>]+>", ""),
				text(activity, R.id.tv_introduction).trim());
	}

	private static String text(TeacherDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
