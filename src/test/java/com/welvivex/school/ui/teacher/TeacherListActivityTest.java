/*
 * Checks the teacher grid for a logged-in school. The grid loads four teachers from the server in
 * order, and a tap opens the detail screen for that teacher. The right header button opens the
 * edit form, and long-press deletes go through a confirmation dialog. The loop deletes the front
 * item four times, waiting for the grid to shrink each time, until it is empty.
 */
package com.welvivex.school.ui.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.Teacher;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TeacherListActivityTest extends ServerTestCase {

	@Test
	public void theGridShowsTheSchoolsTeachersAndALongPressDeletesOneDownToNone() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.grid);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 4;
			}
		});
		assertEquals("王晓明", ((Teacher) grid.getItemAtPosition(0)).getName());
		assertEquals("陈雪", ((Teacher) grid.getItemAtPosition(3)).getName());

		// Position 0 must pass the first teacher, id 1, as the serialized extra the detail screen
		// reads.
		grid.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(TeacherDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", ((Teacher) detail.getSerializableExtra("teacher")).getT_id());
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals(TeacherInfoEditActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// the last one too: the grid then empties
		for (int n = 3; n >= 0; n--) {
			final int left = n;
			// Long-pressing position 0 every time removes teachers from the front, and the
			// dialog's positive button confirms each delete.
			grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					// Both counts are checked so the adapter's data and what the grid reports
					// agree after each delete. With n from 3 down to 0 this makes four deletes and
					// ends with an empty grid.
					return grid.getAdapter().getCount() == left && grid.getCount() == left;
				}
			});
			assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		}
		JSONArray teachers = server.table("teachers");
		// A single row with a different school id survives, so the grid and its deletes covered
		// only the logged-in school's teachers.
		assertEquals(1, teachers.length());
		assertEquals("1002", teachers.getJSONObject(0).getString("_s_id"));
	}
}
