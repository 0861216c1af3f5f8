/*
 * Shows the full details of one course. The course's id comes from the Course object in the
 * launching intent, GetCourseDetailByIdTask fetches the full record, and dealData writes its
 * fields into the text views and renders its HTML description in a WebView. The course and
 * course_id fields are shared by the lifecycle hooks and the click handlers. dealData writes into
 * views that are looked up in initView, so those views must exist before the fetch result arrives.
 * The header's right button sends a refresh request through RefreshCourseTask for logged-in users
 * and opens the login screen for everyone else.
 */
package com.welvivex.school.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.LoginActivity;
import com.welvivex.school.MenuActivity;
import com.welvivex.school.R;
import com.welvivex.school.SplashActivity;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.Course;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.GetCourseDetailByIdTask;
import com.welvivex.school.task.FYAsyncTask;

import java.io.UnsupportedEncodingException;

public class CourseDetailActivity extends BaseCommonActivity {

	private Context context;
	private FyApplication mApp;
	private WebView webView;
	private HeadNavigateView head_view;
	private Course course;
	private String course_id;
	private TextView tv_title,tv_price,tv_startdate,tv_class_hours,tv_suit_level,tv_school,tv_address,tv_praises;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.course_detail);
		context = this;
		mApp = (FyApplication) getApplication();
		// If the extra is missing, course and course_id stay null, and the fetch in initData still
		// runs, passing a null id.
		course = (Course)getIntent().getSerializableExtra("course");
		if (course != null) {
			course_id = course.getC_id();
		}
	}

	@Override
	protected void initView() {
		initWebView();
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			  finish();
			}
		});
		head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The null check reads the course field, which dealData may have replaced,
						// but the id sent is always the one taken from the intent, because
						// dealData never updates course_id.
						if(mApp.isLogin()){
							if(course!=null){
								new RefreshCourseTask(thisInstance,course_id).execute();
							}
						}else{
							needLogin();
						}
					}
				});
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_startdate = (TextView) findViewById(R.id.tv_startdate);
		tv_class_hours = (TextView) findViewById(R.id.tv_class_hours);
		tv_suit_level = (TextView) findViewById(R.id.tv_suit_level);
		tv_school = (TextView) findViewById(R.id.tv_school);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_praises = (TextView) findViewById(R.id.tv_praises);
	}

	@Override
	protected void initData(){
		getCourseDetailById();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.webview);
		// Colour 0 is fully transparent ARGB, so the layout's background shows through behind the
		// HTML.
		webView.setBackgroundColor(0);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			 // Links that are not image hits load in this same WebView. Returning true tells the
			 // WebView the URL was handled here, so a tap on an image neither navigates nor is
			 // passed to another app.
			 @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) { 
                 WebView.HitTestResult hitTestResult = view.getHitTestResult(); 
                 // hitTestResult==null解决重定向问题 
                 if (hitTestResult == null || hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE && hitTestResult.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE && hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) { 
                     // 防止重定向 
                     view.loadUrl(url); 
                 } 
                 return true; // 需要return true， 		
              } 
		});
		// Returning false leaves every touch event to the WebView, so scrolling and link taps keep
		// working while this listener only times presses.
		webView.setOnTouchListener(new View.OnTouchListener() {
			long downTime, upTime;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = 0;
				float y = 0;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downTime = System.currentTimeMillis();
					x = (int) event.getRawX();
					y = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_UP:
					upTime = System.currentTimeMillis();
					WebView.HitTestResult hitResult = ((WebView) v)
							.getHitTestResult();
					// A press counts as a tap only when the up comes less than 500 ms after the
					// down recorded by this listener.
					if ((upTime - downTime) < 500 && (x - event.getX()) < 5
							&& (y - event.getY()) < 5) {
						// 如果HitTestResult 是一个null,或者不是图片类型，直接跳出
						if (hitResult == null
								|| (hitResult.getType() != WebView.HitTestResult.IMAGE_TYPE
										&& hitResult.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE && hitResult
										.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
							break;
						}

						hitResult.getExtra().toString();
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}
	/**
	 * The task hands the fetched Course to the listener, which passes it straight to dealData.
	 */
	private void getCourseDetailById(){
		new GetCourseDetailByIdTask(this,new DealResultListener<Course>(){

			@Override
			public void dealResult(Course result) {
				dealData(result);
			}
			
		},course_id).execute();
	}
	/**
	 * Expects a non-null result. The fetched record replaces the course taken from the intent.
	 */
	private void dealData(Course result){
		course = result;
		tv_title.setText(course.getTitle());
		tv_price.setText(course.getPrice());
		tv_startdate.setText(course.getStartdate());
		tv_class_hours.setText(course.getClass_hours());
		tv_suit_level.setText(course.getSuit_level());
		tv_school.setText(course.getSchool());
		tv_address.setText(course.getAddress());
		tv_praises.setText(course.getViews());
		if(!TextUtils.isEmpty(course.getDesc())){
			// The base URL and history URL are null and the text is decoded as UTF-8 HTML. A null
			// or empty description leaves the WebView as it was.
			webView.loadDataWithBaseURL(null,course.getDesc(), "text/html", "UTF-8", null);
		}
	}
	private void needLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}
	@Override
	public void finish() {
		super.finish();
		// When the launch intent carried is_apn set to true and ActivityUtil reports that
		// MenuActivity is not in the foreground, the app is reopened through SplashActivity rather
		// than simply closing.
		if (getIntent() != null && getIntent().getBooleanExtra("is_apn", false)) {
			if (!ActivityUtil.isAppOnForeground(this, MenuActivity.class.getName())) {
				Intent i = new Intent(this, SplashActivity.class);
				startActivity(i);
			}
		}
	}
    @Override
    protected void onDestroy() {
    	// The WebView is released before the activity's own teardown runs.
    	webView.destroy();
        super.onDestroy();
    }
    /**
     * Sends the refresh request for one course id and toasts the outcome. FYAsyncTask is given the
     * text_submiting string.
     */
    private class RefreshCourseTask extends FYAsyncTask<HasHeadResult> {
		private String courseId;

		public RefreshCourseTask(Context context,String courseId) {
			super(context, R.string.text_submiting);
			this.courseId = courseId;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult result) {
			if (result != null) {
				// Shows the server's message whether or not the refresh succeeded. A null result,
				// including the one produced by an encoding error, shows the generic load-error
				// text instead.
				ActivityUtil.showToast(context, result.getMsg());
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			HasHeadResult cr = null;
			try {
				cr = mApp.getApi().refreshCourse(courseId);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return cr;
		}
	}
}
