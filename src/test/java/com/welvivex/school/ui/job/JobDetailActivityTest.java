/*
 * Opens job ads the way a user would: build the job home, tap a row in one of its tabs, then build
 * the detail screen from the intent that tap started and wait for the ad to load. The platform ad
 * must show without a refresh button. The school's own ad must show its HTML body and a refresh
 * button, and a successful refresh must move that ad to the top of the server's jobs table.
 */
package com.welvivex.school.ui.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class JobDetailActivityTest extends ServerTestCase {

	/** Opens the job tabs, taps a row of the tab at position and opens the ad as the row asks. */
	private JobDetailActivity open(int position, int row) throws Exception {
		JobHomeActivity home = Robolectric.buildActivity(JobHomeActivity.class).setup().get();
		// A ViewPager's fragment adapter tags each page fragment "android:switcher:<pager
		// id>:<position>", which is how the tab's fragment is found here.
		final ListView list = ((PullToRefreshListView) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_re + ":" + position).getView().findViewById(R.id.list))
				.getActureListView();
		// A count above one means at least one data row has loaded on top of the footer view.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 1;
			}
		});
		list.performItemClick(null, row, row);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Building from the captured intent gives the detail screen exactly the extras the tapped
		// row put there.
		final JobDetailActivity activity = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity, R.id.job_title).length() > 0;
			}
		});
		return activity;
	}

	private static String text(JobDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void anAdShowsAndTheSchoolBumpsItsOwnToTheTop() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		JobDetailActivity platform = open(0, 0);
		assertEquals("平台招聘：课程顾问（南京）", text(platform, R.id.job_title));
		assertEquals("2024-09-12 10:00", text(platform, R.id.job_date));
		// An empty right-button text means no refresh action is offered on a platform ad.
		assertEquals("", text(platform, R.id.btn_right));

		// Tab 1 holds the school's own ads; row 2 is the ad whose refresh is exercised below.
		JobDetailActivity mine = open(1, 2);
		assertEquals("招聘前台课程顾问", text(mine, R.id.job_title));
		assertEquals("<p>负责接待来访家长，介绍课程，办理报名手续。</p>",
				shadowOf((WebView) mine.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
		assertEquals("刷新", text(mine, R.id.btn_right));
		mine.findViewById(R.id.btn_right).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "刷新成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// After the refresh, the row with j_id 7 is first in the server table, which shows the
		// refresh bumped it.
		assertEquals("7", server.table("jobs").getJSONObject(0).getString("j_id"));
	}
}
