/*
 * Shows the famous teacher fragment for school 1002, waits for its grid to fill, and checks the
 * single teacher and that tapping it starts the teacher detail screen. It then recreates the host
 * activity, which rebuilds the fragment from saved state, and waits for the new grid to show the
 * same one teacher.
 */
package com.welvivex.school.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.Teacher;
import com.welvivex.school.ui.teacher.TeacherDetailActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SchoolDetailFamousTeacherFragmentTest extends ServerTestCase {

	@Test
	public void showsItsSchoolsTeachersAndOpensOne() throws Exception {
		// The controller is kept so the same activity can be recreated at the end of the test.
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity host = controller.get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, SchoolDetailFamousTeacherFragment.newInstance("1002")).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		final GridView grid = (GridView) host.findViewById(R.id.grid);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getCount() > 0;
			}
		});
		assertEquals(1, grid.getCount());
		assertEquals("刘强", ((Teacher) grid.getItemAtPosition(0)).getName());
		grid.performItemClick(null, 0, 0);
		assertEquals(TeacherDetailActivity.class.getName(),
				shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		// turned: the fragment that the system makes anew still asks for its school
		final GridView turned = (GridView) controller.recreate().get().findViewById(R.id.grid);
		// No assertion follows, so the outcome rests on this wait for the recreated grid to reach
		// exactly one item.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return turned.getCount() == 1;
			}
		});
	}
}
