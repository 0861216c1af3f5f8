/*
 * Displays one preferential-activity record in full. initData takes the record id and type from
 * the launching Intent; an id inside a passed PreferentialInfoBean overrides the id extra. It then
 * fetches the full record with GetPreferentialInfoDetailByIdTask, and the listener's showContent
 * fills the title and date TextViews and loads the HTML body into the WebView. showContent writes
 * to views looked up in initView and initWebView, so those must have run before a result arrives.
 * The WebView keeps link navigation inside itself and ignores clicks on images.
 */
package com.welvivex.school.ui.preferential;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.anim.AnimBean;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.MonitorableScrollView;

import com.welvivex.school.MenuActivity;
import com.welvivex.school.R;
import com.welvivex.school.SplashActivity;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.PreferentialInfoBean;
import com.welvivex.school.task.GetPreferentialInfoDetailByIdTask;

public class PreferentialInfoDetailActivity extends BaseCommonActivity implements MonitorableScrollView.OnScrollListener {
	private static final String TAG = PreferentialInfoDetailActivity.class
			.getSimpleName();
	private static final boolean DEBUG = true;

	/**
	 * Intent extra keys read in initData; PreferentialInfoListActivity fills only the id and type
	 * keys.
	 */
	public static final String INTENT_PREFERENTIAL = "news";
	public static final String INTENT_PREFERENTIAL_ID = "news_id";
	public static final String INTENT_PREFERENTIAL_TYPE = "news_type";
	public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";
	private WebView webView;

	private PreferentialInfoBean news;
	String news_id;
	String news_type;
	String share_thumb_pic;
	int channel;

	private TextView news_title, news_source, news_date, news_views;

	private HeadNavigateView head_view;
	private MonitorableScrollView mScrollView;
	private Handler mHandler;

	private InputMethodManager imm;

	private int currY;
	/**
	 * Image width in dp, taken as four fifths of the screen width divided by density; for example
	 * 1080 px at density 3.0 gives (1080 - 216) / 3 = 288.
	 */
	private int imgWidth;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {

		setContentView(R.layout.preferential_info_detail_layout);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onDestroy() {
		// Frees the WebView's resources before the activity is torn down; webView is assigned in
		// initWebView, so this relies on initView having run.
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
		// After finishing, if the Intent carries is_apn set to true and MenuActivity is not in the
		// foreground, SplashActivity is started so the app reopens from its entry screen.
		if (getIntent() != null
				&& getIntent().getBooleanExtra("is_apn", false)) {
			if (!ActivityUtil.isAppOnForeground(this,
					MenuActivity.class.getName())) {
				startActivity(new Intent(this, SplashActivity.class));
			}
		}
	}

	@Override
	protected void initView() {
		mHandler = new Handler();
		head_view = (HeadNavigateView) findViewById(R.id.head_view);

		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		news_title = (TextView) findViewById(R.id.news_title);

		// initWebView also looks up news_date and news_source, which showContent writes to later.
		initWebView();

		initQuickMenuView();

	}

	private void initQuickMenuView() {
		mScrollView = (MonitorableScrollView) findViewById(R.id.srcollView);
		mScrollView.setOnScrollListener(this);

	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		// A color value of 0 is fully transparent ARGB, so the layout's background shows through
		// the page.
		webView.setBackgroundColor(0); // 设置背景色
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new android.webkit.WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Image hits are swallowed by returning true without loading; any other URL is
				// loaded into this same WebView rather than handed to an outside browser.
				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				// 如果是图片类型或者是带有图片链接的类型
				if (hitTestResult != null
						&& (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
								|| hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitTestResult
								.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
					return true;
				} else {
					view.loadUrl(url);
					return true;
				}

			}
		});

		news_date = (TextView) findViewById(R.id.news_date);
		news_source = (TextView) findViewById(R.id.news_source);

		// Tells a tap apart from a scroll or drag; it always returns false, so the WebView still
		// gets every event for scrolling and link handling.
		webView.setOnTouchListener(new View.OnTouchListener() {
			long upTime;
			long downTime;
			// 按下时的绝对位置，抬起时比较
			float pressed_downX = 0, pressed_downY = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTime = System.currentTimeMillis();
					// Raw coordinates are relative to the screen, so a page that scrolls during
					// the gesture does not shift them; they are truncated to whole pixels.
					pressed_downX = (int) event.getRawX();
					pressed_downY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_CANCEL:

					break;
				case MotionEvent.ACTION_UP:
					upTime = System.currentTimeMillis();
					WebView.HitTestResult hitTestResult = ((WebView) v)
							.getHitTestResult();

					// A release within 500 ms of the last ACTION_DOWN and under 5 px from it counts as a tap.
					if (upTime - downTime < 500
							&& Math.abs(pressed_downX - event.getRawX()) < 5
							&& Math.abs(pressed_downY - event.getRawY()) < 5) {

						// Example: a down at (100, 200) and an up 300 ms later at (103, 202) is a
						// tap; an up at (110, 200) is not.
						hitTestResult = ((WebView) v).getHitTestResult();
						// 如果是图片类型或者是带有图片链接的类型
						if (hitTestResult != null
								&& (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
										|| hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitTestResult
										.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {

							// For the image hit types, getExtra holds the image's URL.
							String url = hitTestResult.getExtra().toString();

						}
					}
					break;
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		int screenWidth = mApplication.getScreenWidth();// px

		// Integer division first: 1080 / 5 = 216 before the subtraction and the float division by
		// density.
		imgWidth = (int) ((screenWidth - screenWidth / 5) / mApplication
				.getDensity());

		news = (PreferentialInfoBean) getIntent().getSerializableExtra(INTENT_PREFERENTIAL);

		news_id = getIntent().getStringExtra(INTENT_PREFERENTIAL_ID);

		news_type = getIntent().getStringExtra(INTENT_PREFERENTIAL_TYPE);

		// A bean passed in the Intent supplies the id; news_type always comes from the extra.
		if (news != null) {
			news_id = news.getD_id();
		}
		share_thumb_pic = getIntent().getStringExtra(INTENT_SHARE_THUMB_PIC);

		// The request starts at once with whatever id and type were found; either may be null if
		// the Intent lacked them.
		getDetailById();
	}

	private void showContent(PreferentialInfoBean bean) {
		// The thumb from the fetched record replaces the one read from the Intent.
		share_thumb_pic = bean.getThumb();

		View content = findViewById(android.R.id.content);

		news_title.setText(bean.getTitle());
		news_date.setText(bean.getPubdate());

		// With null or empty content the WebView keeps what it had. A null base URL leaves
		// relative paths in the HTML with nothing to resolve against.
		if (!TextUtils.isEmpty(bean.getContent())) {
			webView.loadDataWithBaseURL(null, bean.getContent(), "text/html",
					"UTF-8", null);
		}

	}

	private void getDetailById() {
		// The task hands its parsed record to dealResult, which passes it straight to showContent.
		new GetPreferentialInfoDetailByIdTask(this,
				new DealResultListener<PreferentialInfoBean>() {

					@Override
					public void dealResult(PreferentialInfoBean result) {
						showContent(result);
					}

				}, news_id, news_type).execute();
	}

	@Override
	public AnimBean getStartAnim() {
		// Entering slides in from the right over a fixed previous screen; getFinishAnim reverses
		// this on exit.
		return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
	}

	@Override
	public AnimBean getFinishAnim() {
		return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
	}

	@Override
	public void onScroll(int currY) {

	}

	@Override
	public void onHead() {

	}

	@Override
	public void onBottom() {

	}

}
