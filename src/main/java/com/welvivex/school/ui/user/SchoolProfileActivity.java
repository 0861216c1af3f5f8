/*
 * Shows a school's profile screen. The School passed in the launching intent supplies the id, and
 * a background task fetches the full record. dealData then fills the header views and renders the
 * HTML introduction in a WebView. The scroll container is reset to the top twice: three seconds
 * after initData through the handler, and again when data arrives. Logout clears the stored
 * password and the current user, broadcasts the logged-out action and opens the login screen.
 * finish() can start the splash screen when the page was opened from a notification and the menu
 * screen is not in the foreground.
 */
package com.welvivex.school.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rick.core.action.ActionTag;
import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.inter.ConfirmDialogListener;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.LoginActivity;
import com.welvivex.school.MenuActivity;
import com.welvivex.school.R;
import com.welvivex.school.SplashActivity;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.School;
import com.welvivex.school.task.GetUserDetailByIdTask;
import com.welvivex.school.tools.CustomDialogUtil;
import com.welvivex.school.ui.me.SettingActivity;

/**
 * 学校的简介
 */
public class SchoolProfileActivity extends BaseCommonActivity {

	private HeadNavigateView head_view;
	private View scrollView;

	private ImageView imgv_logo;
	private TextView tv_name;// 名称
	private TextView tv_praises; // 赞赞
	private TextView tv_address;// 地址
	private TextView tv_metro;// 地铁
	private TextView tv_bus;// 公交

	private WebView webView;
	private Button logout;

	private School school;
	private String school_id;

	private Context context;
	private FyApplication mApp;

	/**
	 * This handler is created with the activity, so it runs on the thread that constructs the
	 * activity. Any message, whatever its what value, scrolls the container to the origin. The
	 * null check covers a message that arrives before initView has looked the view up.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (scrollView != null) {
				scrollView.scrollTo(0, 0);
			}

		};
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.school_detail_profile);
		context = this;
		mApp = (FyApplication) getApplication();
		// The "school" extra may be absent; in that case school_id stays null and is still passed
		// to the fetch task in initData.
		school = (School) getIntent().getSerializableExtra("school");
		if (school != null) {
			school_id = school.getS_id();
		}
	}

	@Override
	protected void initView() {

		scrollView = findViewById(R.id.scrollView);

		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		// Only the right header button gets a listener here, and it opens settings.
		head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(SchoolProfileActivity.this,
						SettingActivity.class);
				startActivity(intent);
			}
		});

		// The WebView must be set up before initData's fetch can reach dealData, which loads HTML
		// into it.
		initWebView();
		// 基本信息
		imgv_logo = (ImageView) findViewById(R.id.imgv_logo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_praises = (TextView) findViewById(R.id.tv_praises);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_metro = (TextView) findViewById(R.id.tv_metro);
		tv_bus = (TextView) findViewById(R.id.tv_bus);

		logout = (Button) findViewById(R.id.logout);
		// 注销
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the positive button acts; onNegative is left empty.
				CustomDialogUtil.showCustomerDialog(
						SchoolProfileActivity.this.thisInstance,
						R.string.title_prompt, R.string.title_logout_comfirm,
						R.string.text_apply_submit, R.string.text_apply_cancel,
						new ConfirmDialogListener() {
							@Override
							public void onPositive(DialogInterface dialog) {
								// The username is kept but the password is stored as empty. The
								// in-memory user is cleared before the broadcast, so receivers
								// already see no current user.
								mApp.setUserPass(mApp.getUsername(), "");
								mApp.setUser(null);
								Intent intent = new Intent(
										ActionTag.INTENT_ACTION_LOGGED_OUT);
								context.sendBroadcast(intent);
								Intent login = new Intent(thisInstance,
										LoginActivity.class);
								// The login screen is started without finishing this activity.
								startActivity(login);
							}

							@Override
							public void onNegative(DialogInterface dialog) {
							}

						});
			}

		});

	}

	@Override
	protected void initData() {
		getSchoolDetailById();
		// 3 * 1000 = 3000 ms after the fetch is started, the container scrolls to the top, whether
		// or not the result has arrived.
		handler.sendEmptyMessageDelayed(0, 3 * 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 获得数据
	private void getSchoolDetailById() {
		// The task hands the fetched School to dealResult, which forwards it to dealData on this
		// screen.
		new GetUserDetailByIdTask(this, new DealResultListener<School>() {
			@Override
			public void dealResult(School result) {
				dealData(result);
			}
		}, school_id).execute();
	}

	// 处理数据
	private void dealData(School result) {
		// The School from the intent is replaced by the fetched one. Its getters are called
		// without a null check, so the callback must deliver a non-null School.
		school = result;
		// 基本信息
		setImage(imgv_logo, school.getThumb(), R.drawable.img_default, 1);
		tv_name.setText(school.getName());
		tv_praises.setText(school.getPraises());
		tv_address.setText(school.getAddress());
		tv_metro.setText(school.getMetro_station());
		tv_bus.setText(school.getBus_station());
		// A null or empty introduction leaves the WebView as it was. Otherwise the HTML string is
		// rendered directly from memory with a null base URL, not fetched from a page.
		if (!TextUtils.isEmpty(school.getIntroduction())) {
			webView.loadDataWithBaseURL(null, school.getIntroduction(),
					"text/html", "UTF-8", null);
		}
		// Resetting the scroll after the views are filled puts the newly sized content back at the
		// top.
		findViewById(R.id.scrollView).scrollTo(0, 0);
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		// 0 is a fully transparent color int, so the layout behind the WebView shows through.
		webView.setBackgroundColor(0); // 设置背景色
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true); // 设置可以支持显示javaScript
		webView.setWebViewClient(new WebViewClient() {

			/**
			 * 页面加载完成
			 */
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			// 点击网页里面的链接还是在当前的webview里跳转，图片链接除外
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				// Because && binds tighter than ||, this reads: a null hit result, or a type that
				// is none of the three image kinds. Only then is the URL loaded in this same
				// WebView. Returning true in every case keeps the system from handling the URL
				// elsewhere, so a tapped image link loads nothing.
				if (hitTestResult == null
						|| hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE
						&& hitTestResult.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE
						&& hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					view.loadUrl(url);
				}
				return true;
			}
		});

		// 触摸处理
		webView.setOnTouchListener(new View.OnTouchListener() {
			// 按下与抬起的时间，用来区分短按
			long upTime;
			// These fields live in the anonymous listener, so the values stored on ACTION_DOWN are
			// still there when ACTION_UP is compared.
			long downTime;
			// 按下时的绝对位置，抬起时比较
			float x = 0, y = 0;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 通过event.getXY()获取的是一个相对位置的坐标。
				// 通过event.getRawXY()获取的才是绝对位置。
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 当开始按的时候，获取当前的时间
					downTime = System.currentTimeMillis();
					// 将当前的位置绝对位置保存起来。
					x = (int) event.getRawX();
					// Raw coordinates are screen-absolute and are truncated to int before being
					// stored in the float fields.
					y = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					// 取得抬起时的时间。
					upTime = System.currentTimeMillis();
					WebView.HitTestResult hitTestResult = ((WebView) v)
							.getHitTestResult();
					// A short tap needs under 500 ms and under 5 px of movement on each axis.
					// Example: down at (100,200), up 300 ms later at (103,198) gives 300<500, 3<5
					// and 2<5, so it counts. A 600 ms press or a 5 px move does not.
					if ((upTime - downTime) < 500 && Math.abs(x - event.getRawX()) < 5
							&& Math.abs(y - event.getRawY()) < 5) {
						// 这是短按
						hitTestResult = ((WebView) v).getHitTestResult();
						if (hitTestResult != null
								&& (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
										|| hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitTestResult
											.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
							String tempURL = hitTestResult.getExtra()
									.toString();
						}
					}
					break;

				default:
					break;
				}
				// Returning false lets the WebView still process every touch event itself, so
				// scrolling and link taps keep working.
				return false;
			}
		});

	}

	@Override
	public void finish() {
		// The parent finish runs first. Then, only if the intent carries "is_apn" true and
		// ActivityUtil reports the menu screen is not in the foreground, the splash screen is
		// started.
		super.finish();
		// 判断是否是点击通知来开启的这个Activity,如果是且应用不在前台,则开启启动页
		if (getIntent() != null && getIntent().getBooleanExtra("is_apn", false)
				&& !ActivityUtil.isAppOnForeground(this, MenuActivity.class.getName())) {
			startActivity(new Intent(this, SplashActivity.class));
		}
	}

}
