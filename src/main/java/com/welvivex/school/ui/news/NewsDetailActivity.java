/*
 * Shows one news item. initData reads the intent extras and hands the id and type to
 * GetNewsDetailByIdTask, whose result goes to showContent. showContent fills the title, date and
 * source and loads the HTML body into a JavaScript-enabled WebView. Link taps load in the same
 * WebView, except taps on images. When the screen was opened with the "is_apn" extra and
 * MenuActivity is not in the foreground, finishing it also launches SplashActivity. The scroll
 * view reports scroll events to this activity, which takes no action on them.
 */
package com.welvivex.school.ui.news;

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
import com.welvivex.school.model.News;
import com.welvivex.school.task.GetNewsDetailByIdTask;

import org.apache.commons.lang.StringUtils;

/**
 * NewsDetailActivity 新闻详情
 * */
public class NewsDetailActivity extends BaseCommonActivity implements
        MonitorableScrollView.OnScrollListener {
    private static final boolean DEBUG = true;
    /**
     * Extra keys for the intent that launches this screen. A serialized News under INTENT_NEWS
     * takes priority over INTENT_NEWS_ID for the id.
     */
    public static final String INTENT_NEWS = "news";
    public static final String INTENT_NEWS_ID = "news_id";
    public static final String INTENT_CHANNEL = "channel";
    public static final String INTENT_SHARE_THUMB_PIC = "share_thumb_pic";
    public static final String INTENT_NEWS_TYPE = "news_type";
    private static final String TAG = "NewsDetailActivity";
    private HeadNavigateView head_view;
    private News news;
    String news_id;
    String news_type;
    int channel;
    String share_thumb_pic;
    private TextView news_title, news_date, news_source, news_views;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.news_detail_layout);
        // Input-method manager obtained at creation time.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private InputMethodManager imm;

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class tears the activity down.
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

        // getBooleanExtra defaults to false, so a launch without the "is_apn" flag never triggers
        // the splash restart. When the flag is set and MenuActivity is not in front,
        // SplashActivity is started after this screen closes.
        if (getIntent() != null
                && getIntent().getBooleanExtra("is_apn",
                false)
                && !ActivityUtil.isAppOnForeground(this,
                MenuActivity.class.getName())) {
            Intent it = new Intent(NewsDetailActivity.this,
                    SplashActivity.class);
            startActivity(it);
        }
    }

    @Override
    protected void initView() {
        mHandler = new Handler();
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                NewsDetailActivity.this.finish();
            }
        });

        news_title = (TextView) findViewById(R.id.news_title);

        // The WebView must be set up here, before initData starts the fetch whose callback loads
        // content into it.
        initWebView();
        initQuickMenuView();
    }

    private MonitorableScrollView mScrollView;

    private void initQuickMenuView() {
        mScrollView = (MonitorableScrollView) findViewById(R.id.srcollView);
        // 注册监听事件
        mScrollView.setOnScrollListener(this);
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // Also binds the date and source labels used later by showContent.
        webView = (WebView) findViewById(R.id.webview);
        webView.setBackgroundColor(0); // 透明
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null hit result is treated as a normal link.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();

                // 点击图片时不跳转
                if (hitTestResult == null
                        || (hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE
                        && hitTestResult.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE && hitTestResult
                        .getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    // Returning true in every case means the WebView never handles navigation
                    // itself. Non-image links are loaded here explicitly, and image taps go
                    // nowhere.
                    view.loadUrl(url);
                }

                return true;
            }
        });

        news_date = (TextView) findViewById(R.id.news_date);
        news_source = (TextView) findViewById(R.id.news_source);
        webView.setOnTouchListener(new View.OnTouchListener() {

            // Kept on the listener instance so the press time recorded on ACTION_DOWN is still
            // available on ACTION_UP.
            long downTime, upTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float x = 0f;
                float y = 0f;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        WebView.HitTestResult hitTestResult = ((WebView) v)
                                .getHitTestResult();
                        // A release within 500 ms of the last press counts as a tap. For example,
                        // a press at 1000 ms and a release at 1300 ms qualifies.
                        if (upTime - downTime < 500) {
                            if (x - event.getX() < 5 && y - event.getY() < 5) {
                                // 处理单击逻辑
                                WebView.HitTestResult hittestresult = ((WebView) v)
                                        .getHitTestResult();
                                // The tap branch reads the tapped URL only when the hit is one of
                                // the three image hit types.
                                if (hittestresult != null
                                        && (hittestresult.getType() == WebView.HitTestResult.IMAGE_TYPE
                                        || hittestresult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hittestresult
                                        .getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                                    String urli = hittestresult.getExtra()
                                            .toString();
                                }
                            }
                        }

                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;

                }
                // Returning false lets the WebView still receive every touch for scrolling and
                // link handling.
                return false;
            }
        });
    }

    private Handler mHandler;// 发送消息的hander

    @Override
    protected void initData() {

        // Target image width in density-independent units: 4/5 of the screen width divided by
        // density. For example, 1080 px at density 3 gives 1080 − 216 = 864, and 864 / 3 = 288.
        int width = mApplication.getScreenWidth();
        width = width - (width / 5);
        imgWidth = (int) (width / mApplication.getDensity());

        news = (News) getIntent().getSerializableExtra(INTENT_NEWS);
        news_id = getIntent().getStringExtra(INTENT_NEWS_ID);
        news_type = getIntent().getStringExtra(INTENT_NEWS_TYPE);
        // A serialized News object overrides the separate id extra, so callers may pass either
        // one.
        if (news != null) {
            news_id = news.getN_id();
        }
        // A missing channel extra defaults to 0.
        channel = getIntent().getIntExtra(INTENT_CHANNEL, 0);
        share_thumb_pic = getIntent().getStringExtra(INTENT_SHARE_THUMB_PIC);
        getNewsDetailById();
    }

    private WebView webView;
    private int currY;
    private int imgWidth;

    /**
     * Replaces share_thumb_pic with the fetched item's thumbnail, so the intent value is only kept
     * until the detail arrives.
     */
    private void showContent(News news) {

        share_thumb_pic = news.getThumb();

        findViewById(android.R.id.content);
        news_title.setText(news.getTitle());
        news_date.setText(news.getAddtime());
        // The source line is shown only for "welvivex_news". An empty source falls back to the fixed
        // school name.
        if ("welvivex_news".equals(news_type)) {
            news_source.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(news.getFrom())) {
                news_source.setText(news.getFrom());
            } else {
                news_source.setText("星河教育");
            }
        } else {
            news_source.setVisibility(View.GONE);
        }

        // Empty content leaves the WebView as it was. Otherwise the HTML string is loaded as UTF-8
        // with no base URL.
        if (!TextUtils.isEmpty(news.getContent())) {
            webView.loadDataWithBaseURL(null, news.getContent(), "text/html",
                    "UTF-8", null);
        }

    }

    /**
     * Fetches the item by news_id and news_type; both are read from the intent in initData before
     * this call.
     */
    private void getNewsDetailById() {
        new GetNewsDetailByIdTask(this, new DealResultListener<News>() {

            @Override
            public void dealResult(News result) {
                showContent(result);
            }
        }, news_id, news_type).execute();
    }

    /**
     * Enter transition: slides in from the right over a fixed previous screen. getFinishAnim
     * reverses it for closing.
     */
    public AnimBean getStartAnim() {
        return new AnimBean(R.anim.slide_in_right, R.anim.slide_fix);
    }

    public AnimBean getFinishAnim() {
        return new AnimBean(R.anim.slide_fix, R.anim.slide_out_right);
    }

    @Override
    public void onHead() {

    }

    @Override
    public void onBottom() {

    }

    /**
     * Scroll callbacks registered in initQuickMenuView; onHead, onBottom and onScroll are all
     * empty.
     */
    @Override
    public void onScroll(int scrollY) {

    }
}
