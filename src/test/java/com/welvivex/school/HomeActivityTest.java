/*
 * Drives the home tab inside MenuActivity against the SchoolServer that ServerTestCase starts. A
 * user is set before the menu is built, so the home activity loads the ads, the three lists and
 * the sign-in state from the server. Each check first calls waitFor, which idles the main looper
 * until the background loads have filled the views. It then reads the views, clicks them and
 * inspects the next intent recorded by the activity's shadow. The last part builds HomeActivity on
 * its own after a sign-in call, then recreates it to check that the list pager fills again.
 */
package com.welvivex.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvivex.school.qrcode.CaptureActivity;
import com.welvivex.school.ui.album.SchoolAlbumListActivity;
import com.welvivex.school.ui.course.CourseListActivity;
import com.welvivex.school.ui.job.JobHomeActivity;
import com.welvivex.school.ui.news.NewsDetailActivity;
import com.welvivex.school.ui.news.NewsHomeActivity;
import com.welvivex.school.ui.preferential.PreferentialInfoListActivity;
import com.welvivex.school.ui.signup.SignupedHomeActivity;
import com.welvivex.school.ui.teacher.TeacherListActivity;
import com.welvivex.school.ui.user.SignCoinMallActivity;
import com.welvivex.school.ui.web.CommonWebActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The home tab: title, ad banner, sign-in chip, the three lists and every tile. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest extends ServerTestCase {

	/**
	 * Clicks the view with this id and returns the intent the click started. Robolectric keeps
	 * started intents in a queue, so each call takes one, and it returns null if the click started
	 * nothing.
	 */
	private Intent click(Activity home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Counts the rows in the ListView with id list inside one page of the list pager. It throws if
	 * the page is null or its adapter is not set yet, so callers reach it only once the pager has
	 * its pages.
	 */
	private static int rows(View page) {
		return ((ListView) page.findViewById(R.id.list)).getAdapter().getCount();
	}

	@Test
	public void theDashboardShowsTheSchoolAndOpensEveryScreen() throws Exception {
		// Logs in through the API directly rather than the login screen, so the menu starts with a
		// current user already set.
		app().setUser(api().login("13800000000", "123456", false).getData());
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// MenuActivity hosts its tabs as child activities, and the current one right after setup
		// is the home tab.
		final HomeActivity home = (HomeActivity) menu.getLocalActivityManager().getCurrentActivity();
		final ViewPager ads = (ViewPager) home.findViewById(R.id.pager);
		final ViewPager lists = (ViewPager) home.findViewById(R.id.pager_re);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The && order matters here: rows(getChildAt(2)) runs only once the pager holds
				// three children, since getChildAt would otherwise return null.
				return ads.getAdapter().getCount() > 0 && lists.getChildCount() == 3
						&& rows(lists.getChildAt(2)) > 0;
			}
		});

		// Banner images load asynchronously, so the first page is polled until its drawable is the
		// served bitmap rather than the default picture.
		final ImageView banner = (ImageView) ads.getChildAt(0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The served placeholder is 160 px wide; the default picture is not.
				return banner.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth() == 160;
			}
		});

		assertEquals("南京启航教育培训中心", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
		// Once ads have loaded, the banner container shows and the default ad image is hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.viewpager_layout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.homepage_ad_default).getVisibility());
		assertEquals(3, ads.getAdapter().getCount());
		assertEquals("签到", ((TextView) home.findViewById(R.id.tv_sign_tips)).getText().toString());
		// The expected row counts, 10, 5 and 5, must match what the server returns for the three
		// lists.
		assertEquals(10, rows(lists.getChildAt(0)));
		assertEquals(5, rows(lists.getChildAt(1)));
		assertEquals(5, rows(lists.getChildAt(2)));

		ads.getChildAt(0).performClick();
		Intent ad = shadowOf(home).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), ad.getComponent().getClassName());
		// The URL passed on must be the ad_url of the server's ads row at the pager's current
		// index, so a mismatch between pager position and ad order fails here.
		assertEquals(server.table("ads").getJSONObject(ads.getCurrentItem()).getString("ad_url"),
				ad.getStringExtra(CommonWebActivity.INTENT_URL));

		ListView news = (ListView) lists.getChildAt(2).findViewById(R.id.list);
		// performItemClick with a null view and position 0 runs the list's item listener for the
		// first news row.
		news.performItemClick(null, 0, 0);
		assertEquals(NewsDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// tiles and screens are parallel arrays where tiles[i] must open screens[i], so both must
		// keep the same order and length.
		int[] tiles = { R.id.news_item, R.id.course_item, R.id.coupon_item, R.id.teacher_item, R.id.album_item,
				R.id.signup_item, R.id.career_item, R.id.punch_card_layout, R.id.iv_qrcode };
		Class<?>[] screens = { NewsHomeActivity.class, CourseListActivity.class, PreferentialInfoListActivity.class,
				TeacherListActivity.class, SchoolAlbumListActivity.class, SignupedHomeActivity.class,
				JobHomeActivity.class, SignCoinMallActivity.class, CaptureActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			assertEquals(screens[i].getName(), click(home, tiles[i]).getComponent().getClassName());
		}
		// The ad tile opens the common web page with a fixed title instead of a dedicated screen.
		Intent adPage = click(home, R.id.ad_item);
		assertEquals(CommonWebActivity.class.getName(), adPage.getComponent().getClassName());
		assertEquals("广告", adPage.getStringExtra(CommonWebActivity.INTENT_TITLE));

		// The sign-in call is made before a fresh HomeActivity is built, so the new screen reads
		// an already-signed state and shows the other tip text and the +10 reward.
		api().getPuchCardSignInfoById("1");
		// Built outside MenuActivity so that the controller can recreate it below.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		final HomeActivity alone = controller.get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "明日签到".equals(((TextView) alone.findViewById(R.id.tv_sign_tips)).getText().toString());
			}
		});
		assertEquals("+10", ((TextView) alone.findViewById(R.id.tv_sign_ico)).getText().toString());

		// turned: the pager hands back the kept pages, and they take the new lists
		final ViewPager turned = (ViewPager) controller.recreate().get().findViewById(R.id.pager_re);
		// The lists reload in the background after recreation, so the check polls, and rows is
		// reached only when all three pages exist.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return turned.getChildCount() == 3 && rows(turned.getChildAt(2)) > 0;
			}
		});
	}
}
