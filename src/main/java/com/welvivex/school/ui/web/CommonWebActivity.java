/*
 * preparedCreate reads the extras, initView wires the header, the WebView clients, and the share
 * and toolbar buttons, and initData loads the URL. That order matters because initView and
 * initData read the title and url fields set in the first step. One onClick handles every button,
 * matching the header's left button by identity and the others by id. The back key walks the
 * WebView's history before leaving the activity.
 */
package com.welvivex.school.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;

/**
 * 网页: loads INTENT_URL in a WebView under the title INTENT_TITLE (the page's own title when none is
 * given). INTENT_NO_SHARE hides the share button, INTENT_NO_TOOLBAR the back/forward/refresh bar.
 */
public class CommonWebActivity extends BaseCommonActivity implements View.OnClickListener {

	public static final String INTENT_TITLE = "title";
	public static final String INTENT_URL = "url";
	public static final String INTENT_NO_SHARE = "no_share";
	public static final String INTENT_NO_TOOLBAR = "no_toolbar";

	private HeadNavigateView head_view;
	private WebView webview;
	private ProgressBar web_progress;
	private String title;
	private String url;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_web);
		title = getIntent().getStringExtra(INTENT_TITLE);
		url = getIntent().getStringExtra(INTENT_URL);
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(this);
		if (!TextUtils.isEmpty(title)) {
			head_view.setTvTitleText(title);
		}
		web_progress = (ProgressBar) findViewById(R.id.web_progress);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load every link itself, so navigation stays
				// inside this activity.
				return false;
			}
		});
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				web_progress.setProgress(newProgress);
				// The bar hides at 100 and reappears when a new load reports lower progress.
				web_progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				// A title passed in the intent always wins; the page title is used only when none
				// was given, and it updates on each new page.
				if (TextUtils.isEmpty(title)) {
					head_view.setTvTitleText(pageTitle);
				}
			}
		});

		View share = findViewById(R.id.imgv_share);
		share.setOnClickListener(this);
		// Both extras default to false, so the share button and the toolbar show unless a caller
		// hides them.
		share.setVisibility(getIntent().getBooleanExtra(INTENT_NO_SHARE, false) ? View.GONE : View.VISIBLE);
		findViewById(R.id.bottom_tool).setVisibility(
				getIntent().getBooleanExtra(INTENT_NO_TOOLBAR, false) ? View.GONE : View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_forward).setOnClickListener(this);
		findViewById(R.id.refresh).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// With no url the WebView is left blank and nothing is reported.
		if (!TextUtils.isEmpty(url)) {
			webview.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == head_view.getBtn_left()) {
			finish();
		} else if (v.getId() == R.id.btn_back) {
			if (webview.canGoBack()) {
				webview.goBack();
			}
		} else if (v.getId() == R.id.btn_forward) {
			if (webview.canGoForward()) {
				webview.goForward();
			}
		} else if (v.getId() == R.id.refresh) {
			webview.reload();
		} else if (v.getId() == R.id.imgv_share) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// Shares the page currently shown, not necessarily the first one. Title "News" with
			// page u gives "News u", a null title gives just u, and an empty title gives " u".
			intent.putExtra(Intent.EXTRA_TEXT, (title == null ? "" : title + " ") + webview.getUrl());
			startActivity(Intent.createChooser(intent, "分享"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through WebView history first; only on the first page does the key reach the
		// activity's own handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
			webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// destroy frees the WebView's resources, and the view must not be used after this.
		webview.destroy();
		super.onDestroy();
	}
}
