/*
 * Checks that the discount list pages by ten and that a row opens its article. Seven discounts are
 * first added to the server table, making twelve, which is enough for one full page and a short
 * second one. The waitForRows helper polls until the data rows, footer excluded, reach the given
 * count.
 */
package com.welvivex.school.ui.preferential;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.PreferentialInfoBean;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class PreferentialInfoListActivityTest extends ServerTestCase {

	private void waitForRows(final ListView list, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getFooterViewsCount() == rows;
			}
		});
	}

	@Test
	public void discountsPageByTenAndARowOpensItsArticle() throws Exception {
		JSONArray discounts = server.table("discounts");
		// Ids 6 to 12 follow the five seeded discounts, giving twelve in all.
		for (int i = 6; i <= 12; i++) {
			discounts.put(new JSONObject().put("d_id", "" + i).put("title", "优惠活动" + i).put("pubdate", "2024-09-01"));
		}
		PreferentialInfoListActivity activity = Robolectric.buildActivity(PreferentialInfoListActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getActureListView();
		waitForRows(list, 10);
		assertEquals("秋季报名立减300元", ((PreferentialInfoBean) list.getItemAtPosition(0)).getTitle());
		// Position 10 comes right after the ten data rows, so this is the load-more footer.
		TextView footer = (TextView) list.getAdapter().getView(10, null, list);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		waitForRows(list, 12);
		assertEquals("优惠活动12", ((PreferentialInfoBean) list.getItemAtPosition(11)).getTitle());
		// The same footer view must be hidden once the second page came back with fewer than ten
		// rows.
		assertEquals(View.GONE, footer.getVisibility());

		list.performItemClick(null, 1, 1);
		Intent article = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreferentialInfoDetailActivity.class.getName(), article.getComponent().getClassName());
		// The detail screen receives only the id and a type string, not the bean, and loads the
		// article by that id.
		assertEquals("2", article.getStringExtra("news_id"));
		assertEquals("preferential_activity", article.getStringExtra("news_type"));
	}
}
