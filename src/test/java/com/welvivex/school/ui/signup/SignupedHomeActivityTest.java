/*
 * Tests the sign-up management screen and its four tabs; before each test the user logs in and the
 * screen is built. tab finds a tab's fragment by the pager's fragment tag, waits for the first
 * page and unwraps the HeaderViewListAdapter. click builds a row view and clicks a child in it,
 * and serverRow finds a server record by key. The tests confirm a course sign-up, mark a referral
 * invalid with a reason, allow phoning an applicant only with a ready SIM, and check that coupon
 * rows rebind their status view.
 */
package com.welvivex.school.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.CouponBean;
import com.welvivex.school.model.SignupedCommonBean;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignupedHomeActivityTest extends ServerTestCase {

	/**
	 * Built in open before each test, and rebuilt inside a test to check state that is read back
	 * from the server.
	 */
	private SignupedHomeActivity activity;

	@Before
	public void open() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		activity = Robolectric.buildActivity(SignupedHomeActivity.class).setup().get();
	}

	/** The list adapter of the tab at position, once its first page is in. */
	private ListAdapter tab(int position) throws Exception {
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_re + ":" + position);
		final PullToRefreshListView list = (PullToRefreshListView) f.getView().findViewById(R.id.list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getActureListView().getAdapter().getCount() > 1;
			}
		});
		// The wrapped adapter excludes header and footer views, so getItem(0) and getView(0)
		// address the first sign-up.
		return ((HeaderViewListAdapter) list.getActureListView().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Each call builds a fresh row view with no parent; a click inside it reaches the adapter's
	 * handler for that row.
	 */
	private void click(ListAdapter adapter, int row, int id) {
		adapter.getView(row, null, null).findViewById(id).performClick();
	}

	/**
	 * Scans the table for the record whose key field equals id, and returns null when no record
	 * matches.
	 */
	private JSONObject serverRow(String table, String key, String id) throws Exception {
		for (int i = 0; i < server.table(table).length(); i++) {
			if (id.equals(server.table(table).getJSONObject(i).getString(key))) {
				return server.table(table).getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void confirmingACourseSignUpTurnsTheRowConfirmed() throws Exception {
		LinearLayout tabs = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.indicator_re)).getChildAt(0);
		assertEquals(4, tabs.getChildCount());
		assertEquals("课程", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager_re)).getCurrentItem());
		final ListAdapter courses = tab(1);
		// The bean is the same object the adapter holds, so polling its status below sees the
		// update the screen makes once the server answers.
		final SignupedCommonBean bean = (SignupedCommonBean) courses.getItem(0);
		assertEquals("1", bean.getStatus());
		click(courses, 0, R.id.tv_confirm_valid);
		// The confirm button only opens a dialog; the change is sent to the server only by its
		// positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(bean.getStatus());
			}
		});
		assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", serverRow("course_signups", "s_id", bean.getS_id()).getString("status"));
		View row = courses.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_confirmed).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.tv_confirm_valid).getVisibility());

		// A fresh screen reloads from the server, so status 2 here shows the change was stored and
		// not only displayed.
		activity = Robolectric.buildActivity(SignupedHomeActivity.class).setup().get();
		assertEquals("2", ((SignupedCommonBean) tab(1).getItem(0)).getStatus());
	}

	@Test
	public void aReferralIsMarkedInvalidWithAReason() throws Exception {
		ListAdapter referrals = tab(0);
		final SignupedCommonBean bean = (SignupedCommonBean) referrals.getItem(0);
		// On the referral tab this button opens a dialog with a remarks field, whose text is sent
		// along as the reason.
		click(referrals, 0, R.id.tv_confirm_invalid);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_remarks)).setText("电话无法接通");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "6".equals(bean.getStatus());
			}
		});
		JSONObject row = serverRow("tuition_signups", "r_id", bean.getR_id());
		assertEquals("6", row.getString("status"));
		assertEquals("电话无法接通", row.getString("remarks"));
		// Once a referral is marked invalid, the row's whole confirm area is hidden.
		assertEquals(View.GONE, referrals.getView(0, null, null).findViewById(R.id.confirm_layout).getVisibility());
	}

	@Test
	public void theApplicantIsPhonedOnlyWithAReadySim() throws Exception {
		ListAdapter trials = tab(2);
		String phone = ((SignupedCommonBean) trials.getItem(0)).getCellphone();
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// With no SIM, the tap must only show a toast and start nothing.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		click(trials, 0, R.id.tv_confirm_invalid);
		assertEquals("抱歉，sim卡不可用！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// With a ready SIM, the same button must open the dialer (ACTION_DIAL with a tel: URI) for
		// the applicant's number rather than place a call.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		click(trials, 0, R.id.tv_confirm_invalid);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + phone, dial.getDataString());
		ListAdapter coupons = tab(3);
		assertEquals("联系学员", ((TextView) coupons.getView(0, null, null).findViewById(R.id.tv_get_coupon)).getText().toString());
		// a row that showed a status, taken by a coupon without one
		((CouponBean) coupons.getItem(0)).setStatus("");
		// Row 1 still has a status, so its view shows tv_status; binding row 0 into that view must
		// set it to GONE, not leave it visible.
		View used = coupons.getView(1, null, null);
		assertEquals(View.VISIBLE, used.findViewById(R.id.tv_status).getVisibility());
		assertEquals(View.GONE, coupons.getView(0, used, null).findViewById(R.id.tv_status).getVisibility());
	}
}
