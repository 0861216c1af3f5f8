/*
 * Attaches both home list fragments to a bare host activity and hands each one the result of the
 * matching server call through refreshData. It then checks the row count and the first row's text
 * that each list renders. A user is logged in and set on the application before anything is built.
 */
package com.welvivex.school.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeListFragmentsTest extends ServerTestCase {

	/**
	 * Builds the adapter's view for one position with no recycled view and reads one child
	 * TextView, so the check sees what the row displays rather than the bound model.
	 */
	private static String row(android.support.v4.app.Fragment f, int position, int id) {
		ListView list = (ListView) f.getView().findViewById(R.id.list);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void theHomeListsShowWhatTheHomeScreenHandsThem() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		HomeDynamicFragment dynamics = HomeDynamicFragment.newInstance();
		HomeSignupFragment signups = HomeSignupFragment.newInstance();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, dynamics)
				.add(android.R.id.content, signups).commit();
		// Runs the add transaction at once so both fragments have created their views; without it
		// getView would still be null when refreshData and the lookups run.
		host.getSupportFragmentManager().executePendingTransactions();

		// The data is fetched on the test thread and passed in directly, so no polling is needed
		// before the assertions.
		dynamics.refreshData(api().getHomeDynamicList());
		signups.refreshData(api().getHomeOnlineSignupedList());
		assertEquals(5, ((ListView) dynamics.getView().findViewById(R.id.list)).getAdapter().getCount());
		assertEquals("南京启航教育培训中心获得家长好评-已获得 36个点赞", row(dynamics, 0, R.id.tv_title));
		assertEquals(10, ((ListView) signups.getView().findViewById(R.id.list)).getAdapter().getCount());
		assertEquals("来源：赚学费报名", row(signups, 0, R.id.tv_type));
	}
}
