/*
 * Checks the news home's two tabs and their paging. The platform tab loads a first page of ten; a
 * footer click loads the rest, twelve in all, and the footer then hides because the second page
 * came back short. The school tab holds four articles, shows no footer, and a tap on its first row
 * starts the article screen with the news object and a news_type extra. The tab helper polls a
 * tab's data rows with the footer excluded, and the footer helper reads the adapter's last view.
 */
package com.welvivex.school.ui.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.News;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsHomeActivityTest extends ServerTestCase {

	/**
	 * Assigned at the start of the test; tab reads its fragment manager, so it must be set first.
	 */
	private NewsHomeActivity activity;

	/** The list of the tab at position, once it holds rows rows. */
	private ListView tab(int position, final int rows) throws Exception {
		final ListView list = ((PullToRefreshListView) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_re + ":" + position).getView().findViewById(R.id.list))
				.getActureListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getFooterViewsCount() == rows;
			}
		});
		return list;
	}

	/** The load-more footer below the rows. */
	private static TextView footer(ListView list) {
		// The footer is the adapter's last view, at count minus one; for example, ten rows and one
		// footer put it at position 10.
		return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	@Test
	public void twoTabsOfNewsPageByTenAndARowOpensTheArticle() throws Exception {
		activity = Robolectric.buildActivity(NewsHomeActivity.class).setup().get();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_re)).getChildAt(0);
		assertEquals("星河微新闻", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("学校新闻", ((TextView) tabs.getChildAt(1)).getText().toString());

		ListView platform = tab(0, 10);
		assertEquals("平台秋季招生季活动正式启动", ((News) platform.getItemAtPosition(0)).getTitle());
		assertEquals(View.VISIBLE, footer(platform).getVisibility());
		// The footer click requests the next page; twelve rows mean a short second page of two,
		// after which the footer must be gone.
		footer(platform).performClick();
		tab(0, 12);
		assertEquals("机构签到金币商城上新", ((News) platform.getItemAtPosition(11)).getTitle());
		assertEquals(View.GONE, footer(platform).getVisibility());

		tabs.getChildAt(1).performClick();
		// The tab click must move the pager to page 1 before the school list is read.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager_re)).getCurrentItem());
		ListView school = tab(1, 4);
		assertEquals("启航教育暑期夏令营圆满结束", ((News) school.getItemAtPosition(0)).getTitle());
		assertEquals(View.GONE, footer(school).getVisibility());
		school.performItemClick(null, 0, 0);
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("13", ((News) article.getSerializableExtra("news")).getN_id());
		assertEquals("school", article.getStringExtra("news_type"));
	}
}
