/*
 * Shows the class course fragment for school 1002 in a bare host and waits for its expandable list
 * to fill from the server. It then checks that the single category is expanded and that tapping
 * its first course starts the course detail screen carrying that same course.
 */
package com.welvivex.school.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.ClassCourse;
import com.welvivex.school.model.Course;
import com.welvivex.school.ui.course.CourseDetailActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SchoolDetailClassCoursesFragmentTest extends ServerTestCase {

	@Test
	public void showsItsSchoolsCoursesByCategoryAndOpensOne() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, SchoolDetailClassCoursesFragment.newInstance("1002")).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		final ExpandableListView list = (ExpandableListView) host.findViewById(R.id.list);
		// The fragment loads its data by itself, so the test polls until at least one group exists
		// rather than asserting right away.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getExpandableListAdapter().getGroupCount() > 0;
			}
		});
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals("初中辅导", ((ClassCourse) list.getExpandableListAdapter().getGroup(0)).getCategory_name());
		assertEquals(true, list.isGroupExpanded(0));
		Course course = (Course) list.getExpandableListAdapter().getChild(0, 0);
		// Flat position 1 is the first child, because the expanded group's header takes position
		// 0; the course was read from the adapter beforehand so the extra can be compared by c_id.
		list.performItemClick(null, 1, 0);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(CourseDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(course.getC_id(), ((Course) next.getSerializableExtra("course")).getC_id());
	}
}
