/*
 * Checks the job home's two tabs: their titles, that each list fills from the server, and that a
 * row tap starts the detail screen. The started intent must carry the tapped job plus a job_type
 * extra that tells platform ads from school ads. The right-hand title button must open the posting
 * editor. The tab helper finds a tab's fragment and waits until its data rows, footer excluded,
 * reach the expected number.
 */
package com.welvivex.school.ui.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.JobBean;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JobHomeActivityTest extends ServerTestCase {

	/** The list of the home's tab at position, once its rows are in. */
	private ListView tab(JobHomeActivity home, int position, final int rows) throws Exception {
		final ListView list = ((PullToRefreshListView) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_re + ":" + position).getView().findViewById(R.id.list))
				.getActureListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Footer views are subtracted because the adapter counts them along with data
				// rows; for example, 4 jobs and one footer give a count of 5.
				return list.getAdapter().getCount() - list.getFooterViewsCount() == rows;
			}
		});
		return list;
	}

	@Test
	public void thePlatformsAndTheSchoolsAdsOpenTheirDetailAndPostOpensTheEditor() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		JobHomeActivity activity = Robolectric.buildActivity(JobHomeActivity.class).setup().get();
		// The indicator's first child is the strip holding one text view per tab, in page order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_re)).getChildAt(0);
		assertEquals("多分招聘", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("学校招聘", ((TextView) tabs.getChildAt(1)).getText().toString());

		ListView platform = tab(activity, 0, 4);
		assertEquals("平台招聘：课程顾问（南京）", ((JobBean) platform.getItemAtPosition(0)).getTitle());
		// Position 0 is the first job, as getItemAtPosition(0) shows, so position 3 taps the
		// fourth platform ad.
		platform.performItemClick(null, 3, 3);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("4", ((JobBean) detail.getSerializableExtra("job")).getJ_id());
		// The job_type extra is what lets the detail screen know which kind of ad it is showing.
		assertEquals("welvivex", detail.getStringExtra("job_type"));

		// Clicking the tab switches the pager to the school tab before its list is read.
		tabs.getChildAt(1).performClick();
		ListView mine = tab(activity, 1, 3);
		assertEquals("诚聘少儿英语教师2名", ((JobBean) mine.getItemAtPosition(0)).getTitle());
		mine.performItemClick(null, 2, 2);
		detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("7", ((JobBean) detail.getSerializableExtra("job")).getJ_id());
		assertEquals("school", detail.getStringExtra("job_type"));

		activity.findViewById(R.id.btn_right).performClick();
		assertEquals(JobInfoEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
