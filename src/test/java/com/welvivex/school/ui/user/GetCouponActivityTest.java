/*
 * Claims coupon 2 through its form. A submit with nothing filled is refused for the name. A
 * category and then a school are picked from popup lists, and a short phone number is refused. The
 * full form then stores one coupon signup holding the name, amount, category and school.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GetCouponActivityTest extends ServerTestCase {

	/**
	 * Set by the test before pick runs, because pick clicks this activity's views.
	 */
	private GetCouponActivity activity;

	/**
	 * Only the newest popup is returned, so once a second picker opens this returns that one.
	 */
	private PopupWindow popup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	/** Taps the view until the picker pops up, then picks the row of the given list. */
	private void pick(final int tap, int listId, int row) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				PopupWindow popup = popup();
				if (popup == null || !popup.isShowing()) {
					activity.findViewById(tap).performClick();
				}
				popup = popup();
				return popup != null && popup.isShowing();
			}
		});
		ListView list = (ListView) popup().getContentView().findViewById(listId);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	@Test
	public void aCouponIsClaimedForASchoolOfTheChosenCategory() throws Exception {
		Intent intent = new Intent(app(), GetCouponActivity.class).putExtra("coupon_id", "2");
		activity = Robolectric.buildActivity(GetCouponActivity.class, intent).setup().get();
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

		// Picking row 0 of the first list brings up a second list, and its row 0 sets the category
		// text.
		pick(R.id.tv_category, R.id.grade_list, 0);
		ListView expand = (ListView) popup().getContentView().findViewById(R.id.expand_list);
		expand.performItemClick(null, 0, 0);
		assertEquals("少儿英语", ((TextView) activity.findViewById(R.id.tv_category)).getText().toString());
		// The school picker also uses the grade_list id, and row 1 is the chosen school.
		pick(R.id.tv_school, R.id.grade_list, 1);
		assertEquals("新东方少儿英语（河西校区）", ((TextView) activity.findViewById(R.id.tv_school)).getText().toString());

		((EditText) activity.findViewById(R.id.et_name)).setText("周女士");
		((EditText) activity.findViewById(R.id.et_cellphone)).setText("1390000");
		activity.findViewById(R.id.btn_submit).performClick();
		// Seven digits fail the eleven-digit check before any request is made.
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_cellphone)).setText("13900001111");
		activity.findViewById(R.id.btn_submit).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		JSONObject claim = server.table("coupon_signups").getJSONObject(0);
		assertEquals("周女士", claim.getString("sign_name"));
		// The amount is never typed; it comes from coupon 2's data on the server.
		assertEquals("￥100", claim.getString("amount"));
		assertEquals("少儿英语", claim.getString("category_name"));
		assertEquals("新东方少儿英语（河西校区）", claim.getString("school_name"));
	}
}
