/*
 * Placeholder view that inflates the load-fail layout into itself and exposes a title, a failure
 * reason and a retry button. The reason and the retry button are made visible only when their
 * setters are called.
 */
package com.welvivex.school.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvivex.school.R;

public class EmptyView extends FrameLayout {
	private TextView reason, title;
	private Button retry;
	private Context context;

	public EmptyView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * The title is applied after init, because the TextView does not exist until the layout is
	 * inflated.
	 */
	public EmptyView(Context context, int titleId) {
		super(context);
		this.context = context;
		init();
		setFailTitle(titleId);
	}

	/**
	 * The layout is inflated into this FrameLayout, so the lookups below search the inflated
	 * children.
	 */
	private void init() {
		LayoutInflater.from(context).inflate(R.layout.loadfail_layout, this);
		title = (TextView) findViewById(R.id.tv_nodata);
		reason = (TextView) findViewById(R.id.fail_reason);
		retry = (Button) findViewById(R.id.retry);
	}

	/**
	 * Setting a reason also makes the reason view visible. Nothing here hides it again.
	 */
	public void setFailReason(String reason) {
		this.reason.setText(reason);
		this.reason.setVisibility(VISIBLE);
	}

	public void setFailReason(int reasonId) {
		this.reason.setText(getResources().getString(reasonId));
		this.reason.setVisibility(VISIBLE);
	}

	/**
	 * The retry button becomes visible only once a listener is attached.
	 */
	public void setFailRetryListener(View.OnClickListener listener) {
		retry.setVisibility(VISIBLE);
		retry.setOnClickListener(listener);
	}

	public void setFailTitle(int titleId) {
		// A titleId of 0 falls back to the default no-result text.
		if (titleId == 0)
			titleId = R.string.text_no_result;
		title.setText(getResources().getString(titleId));

	}

	public void setFailTitle(String text) {
		title.setText(text);
	}

}
