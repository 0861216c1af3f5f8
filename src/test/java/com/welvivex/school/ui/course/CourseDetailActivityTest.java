/*
 * Logs in, opens the course list, waits for its three categories and taps one course. The detail
 * screen is built from the intent the list started, and its fields are checked. The user is then
 * cleared to check that the right button leads to login. After logging in again, tapping it brings
 * the refresh success toast, and a course id in the server's first category is checked.
 */
package com.welvivex.school.ui.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welvivex.school.LoginActivity;
import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CourseDetailActivityTest extends ServerTestCase {

	private static String text(CourseDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aTappedCourseShowsAndItsRefreshNeedsALogin() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class).setup().get();
		final ExpandableListView list = (ExpandableListView) courses.findViewById(R.id.list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter().getGroupCount() == 3;
			}
		});
		// Robolectric only records started activities, so the recorded intent is taken from the
		// list's shadow and used to build the detail screen.
		list.performItemClick(null, 3, 2);
		final CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
				shadowOf(courses).getNextStartedActivity()).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity, R.id.tv_title).length() > 0;
			}
		});
		assertEquals("小学英语同步提高班", text(activity, R.id.tv_title));
		assertEquals("3200", text(activity, R.id.tv_price));
		assertEquals("40课时", text(activity, R.id.tv_class_hours));
		assertEquals("小学三至六年级", text(activity, R.id.tv_suit_level));
		assertEquals("南京启航教育培训中心", text(activity, R.id.tv_school));

		// With no user set, the right button starts the login screen.
		app().setUser(null);
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		app().setUser(api().login("13800000000", "123456", false).getData());
		activity.findViewById(R.id.btn_right).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "刷新成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the refresh, the first course in the server's first category has c_id 103.
		assertEquals("103", server.table("course_categories").getJSONObject(0).getJSONArray("courses").getJSONObject(0).getString("c_id"));
	}
}
