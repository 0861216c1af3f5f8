/*
 * Opens the publish tab of MenuActivity with a logged-in user. It checks that each entry's click
 * starts the matching editor or list, reading the started intent from the shadow of the child
 * activity.
 */
package com.welvivex.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welvivex.school.ui.album.SchoolAlbumListActivity;
import com.welvivex.school.ui.job.JobInfoEditActivity;
import com.welvivex.school.ui.teacher.TeacherInfoEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The publish tab: each entry opens its editor. */
public class PublishActivityTest extends ServerTestCase {

	/**
	 * Each call takes one recorded intent, so the checks stay in step only if every click starts
	 * exactly one activity.
	 */
	private Intent click(Activity publish, int id) {
		publish.findViewById(id).performClick();
		return shadowOf(publish).getNextStartedActivity();
	}

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// Clicking tab 1 makes the tab host switch its current child activity to the publish
		// screen.
		menu.getTabWidget().getChildAt(1).performClick();
		Activity publish = menu.getLocalActivityManager().getCurrentActivity();
		assertEquals(PublishActivity.class, publish.getClass());

		Intent teacher = click(publish, R.id.teacher_item);
		assertEquals(TeacherInfoEditActivity.class.getName(), teacher.getComponent().getClassName());
		// The teacher editor learns through the from extra that it was opened from the publish
		// screen.
		assertEquals("PublishActivity", teacher.getStringExtra("from"));
		assertEquals(JobInfoEditActivity.class.getName(), click(publish, R.id.job_item).getComponent().getClassName());
		assertEquals(SchoolAlbumListActivity.class.getName(),
				click(publish, R.id.album_item).getComponent().getClassName());
	}
}
