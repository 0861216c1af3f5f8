/*
 * Shows one job posting: initData takes the job id from the intent and getJobDetailById fetches
 * the detail in the background, then showContent fills the title and date and renders the HTML
 * body in the WebView. When the intent's job_type is "school", the right header button sends a
 * refresh request for the same id through RefreshJobTask and toasts the server's message. initView
 * reads job_type, which only preparedCreate assigns, so it relies on preparedCreate running first.
 * Closing a screen that was opened with the is_apn flag relaunches the app through SplashActivity
 * when MenuActivity is not in the foreground.
 */
package com.welvivex.school.ui.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.view.HeadNavigateView;
import cn.rick.core.view.MonitorableScrollView;

import com.welvivex.school.MenuActivity;
import com.welvivex.school.R;
import com.welvivex.school.SplashActivity;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.JobBean;
import com.welvivex.school.task.GetJobDetailByIdTask;
import com.welvivex.school.task.FYAsyncTask;

import java.io.UnsupportedEncodingException;

public class JobDetailActivity extends BaseCommonActivity implements MonitorableScrollView.OnScrollListener {
    public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";
    public static final String INTENT_JOB = "job";
    public static final String INTENT_JOB_ID = "job_id";
    private static final String TAG = "JobDetailActivity";
    /**
     * Set in initData and read by the refresh button only when it is clicked, so the click always
     * uses the id resolved there.
     */
    String job_id;
    private HeadNavigateView head_view;
    private TextView job_title;
    private WebView webView;
    private TextView job_date;
    private TextView job_views;
    private FyApplication mApp;
    private InputMethodManager imm;
    private MonitorableScrollView mScrollView;
    private Handler mHandler;
    private int imgWidth;
    private JobBean careerJobBean;
    /**
     * Taken from the "job_type" extra; only the exact value "school" turns on the refresh button.
     */
    String job_type;
    String share_thumb_pic;
    private int currY;

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.job_detail_layout);
        mApp = (FyApplication) getApplication();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        job_type = getIntent().getStringExtra("job_type");

    }


    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // super.finish() runs first, so the screen closes whatever the check below decides.
        super.finish();
        // A missing is_apn extra defaults to false, so ordinary in-app navigation never reaches
        // the splash launch.
        if (getIntent() != null && getIntent().getBooleanExtra("is_apn", false)) {
            if (!ActivityUtil.isAppOnForeground(JobDetailActivity.this, MenuActivity.class.getName())) {
                startActivity(new Intent(this, SplashActivity.class));
            }
        }
    }

    protected void initView() {
        mHandler = new Handler();
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobDetailActivity.this.finish();
            }
        });
        // Any other job_type, including null, gets a blank right button with no click listener.
        if ("school".equals(job_type)) {
            head_view.getBtn_right().setText("刷新");
            head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RefreshJobTask(thisInstance, job_id).execute();
                }
            });
        } else {
            head_view.getBtn_right().setText("");
        }

        job_title = (TextView) findViewById(R.id.job_title);
        initWebView();
        initQuickMenuView();

    }

    private void initQuickMenuView() {
        mScrollView = (MonitorableScrollView) findViewById(R.id.srcollView);
        mScrollView.setOnScrollListener(this);
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Always returns true, so the WebView never follows a link on its own: non-image
                // links load in this same view, and taps whose hit result is an image are consumed
                // without navigating.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                //如果是图片类型或者是带有图片链接的类型
                if (hitTestResult == null ||
                        (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE &&
                                //带有链接的图片；
                                hitTestResult.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE &&
                                //图片源带有链接
                                hitTestResult.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                        ) {
                    view.loadUrl(url);
                }

                return true;
            }

        });
        job_date = (TextView) findViewById(R.id.job_date);
        // Separates taps from scrolls: a release within 500 ms whose raw position moved less than
        // 5 px on both axes counts as a tap. Example: down at x 100.7 is stored as 100 by the int
        // cast, and up at 104.9 gives a difference of 4.9, which is still a tap. Returning false
        // always passes the event on, so the WebView keeps scrolling and handling links.
        webView.setOnTouchListener(new View.OnTouchListener() {
            long downTime;
            // 按下时的绝对位置，抬起时比较
            float x = 0, y = 0;
            long upTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        WebView.HitTestResult hitTestResult = ((WebView) v).getHitTestResult();
                        //容差5
                        if (upTime - downTime < 500 && Math.abs(x - event.getRawX()) < 5 && Math.abs(y - event.getRawY()) < 5) {
                            hitTestResult = ((WebView) v).getHitTestResult();
                            if (hitTestResult != null &&
                                    (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                                            hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                                            hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                String extra = hitTestResult.getExtra().toString();
                            }
                        }

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Calls refreshJob off the main thread and passes text_submiting to FYAsyncTask. A non-null
     * result toasts the server's message; null toasts the generic load error.
     */
    private class RefreshJobTask extends FYAsyncTask<HasHeadResult> {
        private String jobId;

        public RefreshJobTask(Context context, String jobId) {
            super(context, R.string.text_submiting);
            this.jobId = jobId;
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            if (result != null) {
                ActivityUtil.showToast(context, result.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.msg_load_error);
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            try {
                return mApp.getApi().refreshJob(jobId);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    protected void initData() {
        int screenWidth = mApplication.getScreenWidth();
        // screenWidth / 5 is integer division. Example: width 1080 and density 3.0 give (1080 -
        // 216) / 3.0 = 288.
        imgWidth = (int) ((screenWidth - screenWidth / 5) / mApplication.getDensity());
        careerJobBean = (JobBean) getIntent().getSerializableExtra(INTENT_JOB);
        job_id = getIntent().getStringExtra(INTENT_JOB_ID);
        // A serialized JobBean takes priority over the bare INTENT_JOB_ID extra. If neither is
        // present, job_id stays null and is passed to the task as is.
        if (careerJobBean != null) {
            job_id = careerJobBean.getJ_id();
        }
        // Only a starting value: showContent replaces it with the thumb of the loaded job.
        share_thumb_pic = getIntent().getStringExtra(INTENT_SHARE_THUMB_PIC);
        getJobDetailById();
    }


    private void showContent(JobBean job) {
        share_thumb_pic = job.getThumb();
        View contentView = findViewById(android.R.id.content);
        job_title.setText(job.getTitle());
        job_date.setText(job.getAddtime());
        // Title and date are always set, but an empty body skips loading, so the WebView stays
        // blank rather than rendering an empty document.
        if (!TextUtils.isEmpty(job.getContent())) {
            // A null base URL means relative links and images in the HTML have no origin to
            // resolve against.
            webView.loadDataWithBaseURL(null, job.getContent(), "text/html", "UTF-8", null);
        }
    }

    //根据job_id加载详情数据
    private void getJobDetailById() {
        new GetJobDetailByIdTask(this, new DealResultListener<JobBean>() {

            @Override
            public void dealResult(JobBean result) {
                showContent(result);
            }
        }, job_id).execute();
    }


    @Override
    public AnimBean getStartAnim() {
        // On entry the new screen slides in from the right while the one below stays fixed;
        // getFinishAnim mirrors this on exit.
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }


    @Override
    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    /**
     * Registered as the scroll listener in initQuickMenuView; none of the scroll callbacks reacts
     * to position yet.
     */
    @Override
    public void onScroll(int scrollY) {
    }

    @Override
    public void onHead() {

    }

    @Override
    public void onBottom() {

    }
}
