/*
 * Runs the home screen: an advert banner pager, a grid of shortcuts to other screens, a punch-card
 * sign-in strip and a three-tab pager of signup, dynamic and news fragments. preparedCreate
 * registers a city-change receiver that reruns initData, and onDestroy unregisters it. initView
 * builds both pagers, and onResume and onPause rely on mPager having been set there. initData sets
 * the title and fetches adverts through initAd. Each onResume refreshes the sign-in strip and runs
 * GeHomeListTask, which loads the three lists in the background and pushes each one to its
 * fragment if that fragment exists yet.
 */
package com.welvivex.school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rick.core.activity.BaseMenuActivity;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.view.viewpager.PageIndicator;
import cn.rick.core.view.viewpager.TabPageIndicator;
import cn.rick.core.view.viewpager.ex.ViewPagerCustomDuration;

import com.welvivex.school.adapter.AdAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.fragment.HomeDynamicFragment;
import com.welvivex.school.fragment.HomeNewsFragment;
import com.welvivex.school.fragment.HomeSignupFragment;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.Advertise;
import com.welvivex.school.model.HomeDynamicBean;
import com.welvivex.school.model.News;
import com.welvivex.school.model.PunchCardSignInfoBean;
import com.welvivex.school.model.SignupedCommonBean;
import com.welvivex.school.qrcode.CaptureActivity;
import com.welvivex.school.task.GetADTask;
import com.welvivex.school.task.GetUserPunchCardSignInfoTask;
import com.welvivex.school.task.hashead.HasHeadListWithoutListviewAsyncTask;
import com.welvivex.school.ui.album.SchoolAlbumListActivity;
import com.welvivex.school.ui.course.CourseListActivity;
import com.welvivex.school.ui.job.JobHomeActivity;
import com.welvivex.school.ui.news.NewsHomeActivity;
import com.welvivex.school.ui.preferential.PreferentialInfoListActivity;
import com.welvivex.school.ui.signup.SignupedHomeActivity;
import com.welvivex.school.ui.teacher.TeacherListActivity;
import com.welvivex.school.ui.user.SignCoinMallActivity;
import com.welvivex.school.ui.web.CommonWebActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 主页
 *
 */
public class HomeActivity extends BaseMenuActivity implements View.OnClickListener {

	private Context context;

	private View news_item, course_item, coupon_item, ad_item, teacher_item, album_item, signup_item, career_item;

	private View viewpager_layout;

	private FrameLayout fl;

	private View ad_layout;

	private ImageView no_image;

	private ViewPager mPager;
	private PageIndicator mIndicator;
	private AdAdapter adAdapter;

	private View punch_card_layout;
	private TextView tv_sign_tips;
	private TextView tv_sign_ico;
	private ImageView iv_qrcode;

	private FyApplication mApp;

	private TextView tv_title;

	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_home);
		context = this;
		mApp = (FyApplication) getApplication();

		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(city_change_receiver, new IntentFilter(
				"com.welvivex.action.CHANGE_CITY"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Auto-flow only starts when the banner has at least two pages, so a single advert never
		// cycles; onPause stops the timer again.
		if (((ViewPagerCustomDuration) mPager).getAdapter().getCount() > 1) {
			((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
		}
		// Both refreshes run on every resume, so sign-in status and the tab lists are reloaded
		// after returning from any other screen.
		getPunchCardSignInfo();
		new GeHomeListTask(this).execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(city_change_receiver);
	}

	@Override
	protected void initView() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		punch_card_layout = findViewById(R.id.punch_card_layout);
		tv_sign_tips = (TextView) findViewById(R.id.tv_sign_tips);
		tv_sign_ico = (TextView) findViewById(R.id.tv_sign_ico);
		
		iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
		// The scan icon opens the QR capture screen.
		iv_qrcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
				startActivity(intent);
			}
		});
		
		// Tapping the sign-in strip opens the sign-coin mall whatever the current sign-in state
		// is.
		punch_card_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SignCoinMallActivity.class);
				startActivity(intent);
			}
		});

		news_item = findViewById(R.id.news_item);
		course_item = findViewById(R.id.course_item);
		coupon_item = findViewById(R.id.coupon_item);
		ad_item = findViewById(R.id.ad_item);
		teacher_item = findViewById(R.id.teacher_item);
		album_item = findViewById(R.id.album_item);
		signup_item = findViewById(R.id.signup_item);
		career_item = findViewById(R.id.career_item);
		setListener();

		fl = (FrameLayout) findViewById(R.id.homepage_ad_layout);
		ad_layout = findViewById(R.id.viewpager_layout);
		no_image = (ImageView) findViewById(R.id.homepage_ad_default);

		// ad_layout and viewpager_layout resolve to the same view id, so initAd toggles one view
		// twice.
		viewpager_layout = findViewById(R.id.viewpager_layout);
		mIndicator = (PageIndicator) findViewById(R.id.indicator);
		mPager = (ViewPager) findViewById(R.id.pager);

		// 广告区域按 640x230 的比例随屏幕宽度缩放
		viewpager_layout.getLayoutParams().height = (int) (mApplication
				.getScreenWidth() / 640.0 * 230);
		// The outer frame gets the same 640:230 height through integer arithmetic. For a 1080 px
		// wide screen, 1080 * 230 / 640 = 388, matching the truncated 388.125 from the line above.
		fl.setLayoutParams(new LinearLayout.LayoutParams(mApplication
				.getScreenWidth(), mApplication.getScreenWidth() * 230 / 640));
		adAdapter = new AdAdapter(this);
		// The custom pager consumes its own touches, animates each page change over 1 s and
		// advances every 4 s while its timer runs.
		mPager.setAdapter(adAdapter);
		((ViewPagerCustomDuration) mPager).setConsumeTouchEvent(true);
		((ViewPagerCustomDuration) mPager).setScrollDuration(1000L);
		((ViewPagerCustomDuration) mPager).setTimeSpan(4000L);
		mIndicator.setViewPager(mPager);

		FragmentPagerAdapter adapter = new FragmentAdapter(
				getSupportFragmentManager());

		ViewPager pager = (ViewPager) findViewById(R.id.pager_re);
		// With a limit equal to the tab count (3), every tab page is kept alive once created.
		// GeHomeListTask can then reach all three fragments after the first layout.
		pager.setOffscreenPageLimit(CONTENT.length);

		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator_re);
		indicator.setViewPager(pager);
	}

	@Override
	protected void initData() {

		// Falls back to a fixed welcome title when no user is logged in or the user has an empty
		// full name.
		if (null == mApp.getCurrentUser()
				|| StringUtils.isEmpty(mApp.getCurrentUser().getU_fullname())) {
			tv_title.setText("欢迎使用知学APP学校版");
		} else {
			tv_title.setText(mApp.getCurrentUser().getU_fullname());
		}

		getAd();
	}

	private void setListener() {
		course_item.setOnClickListener(this);
		news_item.setOnClickListener(this);
		coupon_item.setOnClickListener(this);
		ad_item.setOnClickListener(this);
		teacher_item.setOnClickListener(this);
		album_item.setOnClickListener(this);
		signup_item.setOnClickListener(this);
		career_item.setOnClickListener(this);
	}

	/**
	 * A city change reruns initData, which resets the title and fetches the adverts for the new
	 * city again.
	 */
	private BroadcastReceiver city_change_receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			initData();
		}
	};

	private boolean isGetAdSuccess = false;

	/**
	 * The advert task is told not to show network errors. On failure the banner is left as it was,
	 * and isGetAdSuccess stays false.
	 */
	private void getAd() {
		HasHeadListWithoutListviewAsyncTask.DealListResultListener<Advertise> dListener = new HasHeadListWithoutListviewAsyncTask.DealListResultListener<Advertise>() {

			@Override
			public void dealResult(List<Advertise> result) {
				initAd(result);
				isGetAdSuccess = true;
			}
		};
		GetADTask adTask = new GetADTask(thisInstance, new Advertise(),
				dListener);
		adTask.setNotShowNetError(true);
		adTask.execute();
	}

	/**
	 * Swaps in a new advert list. A null or empty list hides the pager and shows the default image
	 * instead.
	 */
	private void initAd(List<Advertise> list) {
		adAdapter.getList().clear();
		if (list != null && list.size() > 0) {
			no_image.setVisibility(View.GONE);
			ad_layout.setVisibility(View.VISIBLE);
			viewpager_layout.setVisibility(View.VISIBLE);
			adAdapter.addAll(list);
		} else {
			no_image.setVisibility(View.VISIBLE);
			ad_layout.setVisibility(View.GONE);
			viewpager_layout.setVisibility(View.GONE);
		}
		adAdapter.notifyDataSetChanged();
		((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
		if (((ViewPagerCustomDuration) mPager).getAdapter().getCount() > 1) {
			((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
		}
		// The indicator keeps its own page count, so it must be told after the adapter changes.
		mIndicator.notifyDataSetChanged();
	}

	private PunchCardSignInfoBean puncard_signinfo;

	/**
	 * The "0" argument is passed through to the task unchanged.
	 */
	private void getPunchCardSignInfo() {
		new GetUserPunchCardSignInfoTask(this,
				new DealResultListener<PunchCardSignInfoBean>() {

					@Override
					public void dealResult(PunchCardSignInfoBean result) {
						dealData(result);
					}
				}, "0").execute();
	}

	/**
	 * Expects a non-null result. Sign-in "1" shows the coins for tomorrow, for example "+5", with
	 * a next-day prompt. "0" clears the coin text and shows the sign-in prompt. Any other value
	 * leaves both views unchanged.
	 */
	private void dealData(PunchCardSignInfoBean result) {
		puncard_signinfo = result;
		if ("1".equals(result.getSign_in())) {
			tv_sign_ico.setText("+" + result.getTomorrow_golds());
			tv_sign_tips.setText("明日签到");
		} else if ("0".equals(result.getSign_in())) {
			tv_sign_ico.setText("");
			tv_sign_tips.setText("签到");
		}
	}

	@Override
	public void onClick(View v) {
		// Each shortcut id opens its own screen; ids not listed are ignored.
		switch (v.getId()) {
		case R.id.course_item:
			Intent intent = new Intent(thisInstance, CourseListActivity.class);
			startActivity(intent);
			break;
		case R.id.news_item:
			Intent intent2 = new Intent(thisInstance, NewsHomeActivity.class);
			startActivity(intent2);
			break;
		case R.id.coupon_item:
			Intent intent_coupon = new Intent(thisInstance,
					PreferentialInfoListActivity.class);
			startActivity(intent_coupon);
			break;
		case R.id.ad_item:
			// The advert shortcut opens a web page titled as an advert, with sharing and the
			// toolbar turned off.
			Intent intent_ad = new Intent(thisInstance, CommonWebActivity.class);
			intent_ad.putExtra(CommonWebActivity.INTENT_TITLE, "广告");
			intent_ad.putExtra(CommonWebActivity.INTENT_URL,
					"http://www.schoolapp.example/school.php?method=advert.getWeb");
			intent_ad.putExtra(CommonWebActivity.INTENT_NO_SHARE, true);
			intent_ad.putExtra(CommonWebActivity.INTENT_NO_TOOLBAR, true);
			startActivity(intent_ad);
			break;
		case R.id.teacher_item:
			Intent intent_teacher = new Intent(thisInstance,
					TeacherListActivity.class);
			startActivity(intent_teacher);
			break;
		case R.id.album_item:
			Intent intent_album = new Intent(thisInstance,
					SchoolAlbumListActivity.class);
			startActivity(intent_album);
			break;
		case R.id.signup_item:
			Intent intent_signup = new Intent(thisInstance,
					SignupedHomeActivity.class);
			startActivity(intent_signup);
			break;
		case R.id.career_item:
			Intent career = new Intent(thisInstance,
					JobHomeActivity.class);
			startActivity(career);
			break;	
		default:
			break;
		}
	}

	/**
	 * Tab titles. Their order must match the positions used in getItem, instantiateItem and
	 * GeHomeListTask: 0 signup, 1 dynamic, 2 news.
	 */
	private final String[] CONTENT = new String[] { "在线报名", "微动态", "微新闻" };
	/**
	 * FragmentAdapter fills these lazily, and they are kept here so GeHomeListTask can push data
	 * to them. Each stays null until the pager first creates or restores its page.
	 */
	HomeSignupFragment signupFragment;
	HomeDynamicFragment dynamicFragment;
	HomeNewsFragment newsFragment;

	/**
	 * Creates each tab fragment at most once per activity instance and records it in the matching
	 * field so other code can reach it.
	 */
	class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (signupFragment == null) {
					signupFragment = HomeSignupFragment.newInstance();
				}

				fragment = signupFragment;
				break;
			case 1:
				if (dynamicFragment == null) {
					dynamicFragment = HomeDynamicFragment.newInstance();
				}

				fragment = dynamicFragment;
				break;
			case 2:
				if (newsFragment == null) {
					newsFragment = HomeNewsFragment.newInstance();
				}
				fragment = newsFragment;
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After a restore the pager hands back the fragments it kept without calling getItem,
			// so they are taken from here.
			Object fragment = super.instantiateItem(container, position);
			switch (position) {
			case 0:
				signupFragment = (HomeSignupFragment) fragment;
				break;
			case 1:
				dynamicFragment = (HomeDynamicFragment) fragment;
				break;
			case 2:
				newsFragment = (HomeNewsFragment) fragment;
				break;
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT even if a larger position is asked for.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return CONTENT.length;
		}
	}

	/**
	 * Loads all three tab lists in one background pass and hands them out on completion.
	 */
	class GeHomeListTask extends CommonAsyncTask<Object[]> {

		public GeHomeListTask(Context context) {
			super(context);
		}

		@Override
		public Object[] onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			// The three calls run one after another. Their order in the array fixes the indexes
			// that onAfterDoInBackgroup casts back.
			return new Object[] {
					mApp.getApi().getHomeOnlineSignupedList(),
					mApp.getApi().getHomeDynamicList(),
					mApp.getApi().getHomeNewsList() };
		}

		@Override
		public void onAfterDoInBackgroup(Object[] objs) {
			@SuppressWarnings("unchecked")
			List<SignupedCommonBean> signs = (List<SignupedCommonBean>) objs[0];

			@SuppressWarnings("unchecked")
			List<HomeDynamicBean> dynamics = (List<HomeDynamicBean>) objs[1];

			@SuppressWarnings("unchecked")
			List<News> newses = (List<News>) objs[2];

			// A fragment not yet created by the pager is skipped. Its list for this round is
			// dropped, and the next onResume fetches it again.
			if (signupFragment != null) {
				signupFragment.refreshData(signs);
			}

			if (dynamicFragment != null) {
				dynamicFragment.refreshData(dynamics);
			}

			if (newsFragment != null) {
				newsFragment.refreshData(newses);
			}
		}

	}

}
