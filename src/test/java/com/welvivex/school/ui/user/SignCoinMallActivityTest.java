/*
 * Drives the sign-in coin mall screen against the test server's data. It checks four things:
 * opening the screen credits the daily sign-in only once, that credit is recorded as a bill, a
 * redeem the balance can't cover is refused, and the rules link opens the shared web screen. Each
 * test logs in first and keeps the first users row so it can seed or read the coin balance. It
 * then opens the mall through open, which waits until the balance text matches before anything is
 * clicked.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.ui.web.CommonWebActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignCoinMallActivityTest extends ServerTestCase {

	/**
	 * The first users row of the test server. The second test writes 50 into it and expects 60 on
	 * screen, so these tests rely on the server reading and writing this same object.
	 */
	private JSONObject account;

	@Before
	public void login() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		account = server.table("users").getJSONObject(0);
	}

	/**
	 * Builds a fresh activity on every call. The wait compares the whole text, digits plus the
	 * coin suffix, so "130" matches only "130金币" and not a partial value.
	 */
	private SignCoinMallActivity open(final String coins) throws Exception {
		final SignCoinMallActivity mall = Robolectric.buildActivity(SignCoinMallActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (coins + "金币").equals(((TextView) mall.findViewById(R.id.tv_gold_coins)).getText().toString());
			}
		});
		return mall;
	}

	@Test
	public void openingTheMallSignsInOnceADayAndWritesABill() throws Exception {
		SignCoinMallActivity mall = open("130");
		assertEquals("已签到", ((TextView) mall.findViewById(R.id.tv_sign_status_des)).getText().toString());
		assertEquals("您已连续签到1天", ((TextView) mall.findViewById(R.id.tv_sign_days)).getText().toString());
		// A second opening must leave the stored balance at 130 rather than 140, which shows the
		// 10-coin sign-in bonus is granted once.
		mall = open("130");
		assertEquals(130, account.getInt("_coins"));

		((HeadNavigateView) mall.findViewById(R.id.head_view)).getBtn_right().performClick();
		Intent next = shadowOf(mall).getNextStartedActivity();
		final MyCoinBillListActivity bills = Robolectric.buildActivity(MyCoinBillListActivity.class, next).setup().get();
		final ListView list = ((PullToRefreshListView) bills.findViewById(R.id.listView)).getActureListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// More than one row is awaited before row 0 is read, and that row must be the
				// 10-coin daily sign-in entry.
				return list.getAdapter().getCount() > 1;
			}
		});
		TextView money = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_money);
		assertEquals("+10金币", money.getText().toString());
		assertEquals("每日签到", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_desc)).getText().toString());
	}

	@Test
	public void redeemIsRefusedWithTooFewCoinsAndTheRulesOpenTheWebPage() throws Exception {
		account.put("_coins", 50);
		// The 50 seeded above plus the 10-coin sign-in bonus gives the 60 shown, and the redeem
		// below must then be refused for too few coins.
		SignCoinMallActivity mall = open("60");
		mall.findViewById(R.id.tvbtn_exchange_top).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The null check is needed because no toast exists until the refusal arrives.
				return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("金币不足");
			}
		});
		// A refused redeem must leave the balance untouched at 60.
		assertEquals(60, account.getInt("_coins"));

		mall.findViewById(R.id.tv_sign_days).performClick();
		Intent web = shadowOf(mall).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.school-site.example/school.php?method=user.signRule", web.getStringExtra(CommonWebActivity.INTENT_URL));
	}
}
