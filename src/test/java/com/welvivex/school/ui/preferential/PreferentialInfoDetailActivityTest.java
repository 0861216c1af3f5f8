/*
 * Opens a discount's article from the discount list. It waits for rows, taps the second one,
 * builds the detail screen from the started intent and waits for the title. It then checks the
 * title and date, and that the WebView received the second server row's content verbatim.
 */
package com.welvivex.school.ui.preferential;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreferentialInfoDetailActivityTest extends ServerTestCase {

	/**
	 * Reads the TextView under id as a string; the view must exist on the screen.
	 */
	private static String text(PreferentialInfoDetailActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theArticleOfATappedDiscountShowsTitleDateAndContent() throws Exception {
		PreferentialInfoListActivity list = Robolectric.buildActivity(PreferentialInfoListActivity.class).setup().get();
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getActureListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() > 1;
			}
		});
		// Position 1 is the second discount, the same record as index 1 of the server's discounts
		// table checked below.
		rows.performItemClick(null, 1, 1);
		final PreferentialInfoDetailActivity activity = Robolectric.buildActivity(PreferentialInfoDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The article is fetched after the screen is built, so the title is polled before anything
		// is asserted.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity, R.id.news_title).length() > 0;
			}
		});
		assertEquals("老带新双方各得200元代金券", text(activity, R.id.news_title));
		assertEquals("2024-09-17", text(activity, R.id.news_date));
		assertEquals(server.table("discounts").getJSONObject(1).getString("content"),
				shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
	}
}
