/*
 * Opens one news article from each tab of the news home. It builds the home, waits for the tab's
 * list, taps its first row and builds the detail screen from the intent that tap started, then
 * waits for the title. The platform article must show its title, date, source and the server's
 * HTML content. The school article must show its title with the source view hidden.
 */
package com.welvivex.school.ui.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsDetailActivityTest extends ServerTestCase {

	/** Opens the news tabs, taps the first row of the tab at position and opens the article as the row asks. */
	private NewsDetailActivity open(int position) throws Exception {
		NewsHomeActivity home = Robolectric.buildActivity(NewsHomeActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_re + ":" + position).getView().findViewById(R.id.list))
				.getActureListView();
		// A count above one means a data row has loaded on top of the footer view.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 1;
			}
		});
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Building from the captured intent hands the detail screen exactly the extras the tapped
		// row set.
		final NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		// The article is fetched after the screen is built, so the title is polled rather than
		// read at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity, R.id.news_title).length() > 0;
			}
		});
		return activity;
	}

	private static String text(NewsDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theArticleShowsTitleDateSourceAndContent() throws Exception {
		NewsDetailActivity platform = open(0);
		assertEquals("平台秋季招生季活动正式启动", text(platform, R.id.news_title));
		assertEquals("2024-09-28 09:30", text(platform, R.id.news_date));
		assertEquals("平台资讯", text(platform, R.id.news_source));
		// The WebView must receive the content exactly as the server stores it for the first news
		// row.
		assertEquals(server.table("news").getJSONObject(0).getString("content"),
				shadowOf((WebView) platform.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

		NewsDetailActivity school = open(1);
		assertEquals("启航教育暑期夏令营圆满结束", text(school, R.id.news_title));
		// School articles carry no source, so the source view must be gone rather than left
		// visible and empty.
		assertEquals(View.GONE, school.findViewById(R.id.news_source).getVisibility());
	}
}
