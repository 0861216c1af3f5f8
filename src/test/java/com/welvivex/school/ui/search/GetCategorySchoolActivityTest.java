/*
 * Checks the school list, which stays empty on open, loads only after a pull-down gesture, and
 * then pages through its footer. The page size is the static CorePreferences.avgpage. The test
 * lowers it to 4 so six schools take two requests, and restores it after each test so other tests
 * see the old value. A row view is also reused for a school without a rating, to check that the
 * old rating text is cleared.
 */
package com.welvivex.school.ui.search;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.constant.CorePreferences;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.School;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GetCategorySchoolActivityTest extends ServerTestCase {

	/**
	 * Captured when the test instance is built, before the test lowers the value, so
	 * restorePageSize can put it back.
	 */
	private final int pageSize = CorePreferences.avgpage;

	@After
	public void restorePageSize() {
		CorePreferences.avgpage = pageSize;
	}

	/**
	 * Dispatches one synthetic touch at x 20 and the given y through the pull view, and recycles
	 * the event afterwards.
	 */
	private static void touch(PullToRefreshListView view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, 20, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void theSchoolListLoadsOnAPullAndPagesOnTheFooter() throws Exception {
		CorePreferences.avgpage = 4;
		GetCategorySchoolActivity activity = Robolectric.buildActivity(GetCategorySchoolActivity.class).setup().get();
		PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.list);
		final ListView list = pull.getActureListView();
		// No data rows exist before a pull, because the screen does not load on open.
		assertEquals(0, list.getAdapter().getCount() - list.getFooterViewsCount());

		// Down at 20, then moves to 300 and 420, drags the list 400 pixels downward; releasing at
		// 420 is what the wait below expects to trigger the load.
		touch(pull, MotionEvent.ACTION_DOWN, 20);
		touch(pull, MotionEvent.ACTION_MOVE, 300);
		touch(pull, MotionEvent.ACTION_MOVE, 420);
		touch(pull, MotionEvent.ACTION_UP, 420);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A count above four means the first page of four schools has arrived along with
				// the footer.
				return list.getAdapter().getCount() > 4;
			}
		});
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Six schools: four from the first page and two from the footer's request.
				return list.getAdapter().getCount() - list.getFooterViewsCount() == 6;
			}
		});
		ListAdapter schools = list.getAdapter();
		assertEquals("南京启航教育培训中心", ((School) schools.getItem(0)).getTitle());
		assertEquals("小天鹅舞蹈培训中心", ((School) schools.getItem(5)).getTitle());
		// a row that showed a rating, taken by a school without one
		((School) schools.getItem(1)).setPraises("");
		View rated = schools.getView(0, null, list);
		// Binding row 1 into the view that showed row 0's rating must set an empty text, not leave
		// the old rating.
		assertEquals("", ((TextView) schools.getView(1, rated, list).findViewById(R.id.tv_praises)).getText().toString());
	}
}
