/*
 * Drives the course list as a logged-in user. It waits for the expandable list to fill with three
 * category groups, then checks the first group and its first child, and checks that groups start
 * expanded. Next it opens the category filter dialog, picks one category and checks that the list
 * narrows to that single group. A tap on a child row must then start the course detail screen,
 * carrying the tapped course.
 */
package com.welvivex.school.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.ClassCourse;
import com.welvivex.school.model.Course;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CourseListActivityTest extends ServerTestCase {

	@Test
	public void theSchoolsCoursesComeByCategoryAndTheFilterNarrowsThemToOne() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
		final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list);
		final ExpandableListAdapter courses = list.getExpandableListAdapter();
		// Courses arrive asynchronously from the server, so the test polls until all three
		// category groups are in before reading any of them.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return courses.getGroupCount() == 3;
			}
		});
		assertEquals("少儿英语", ((ClassCourse) courses.getGroup(0)).getCategory_name());
		assertEquals("剑桥少儿英语一级", ((Course) courses.getChild(0, 0)).getTitle());
		assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(2));

		activity.findViewById(R.id.bt_filter).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter categories = dialog.getListView().getAdapter();
		// Four entries: the all-categories entry at position 0, which the next assertion checks,
		// plus the three category groups.
		assertEquals(4, categories.getCount());
		assertEquals("全部分类", ((TextView) categories.getView(0, null, dialog.getListView())
				.findViewById(R.id.tv_category_name)).getText().toString());
		// Dialog position 2 skips the all-categories entry and picks the second category; the
		// assertions that follow need no wait, so the filter applies at once.
		dialog.getListView().performItemClick(null, 2, 2);
		assertEquals(1, courses.getGroupCount());
		assertEquals("小学数学", ((ClassCourse) courses.getGroup(0)).getCategory_name());
		assertEquals(2, courses.getChildrenCount(0));

		// With the group expanded, flat position 0 is the group header and positions 1 and 2 are
		// its two children, so this taps the second child, expected to be course 202.
		list.performItemClick(null, 2, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("202", ((Course) detail.getSerializableExtra("course")).getC_id());
	}
}
