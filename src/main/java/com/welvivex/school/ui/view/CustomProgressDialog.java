/*
 * Loading dialog with three icons that animate in a loop and a frame animation on a character
 * image. onCreate binds the views, starts the frame animation and posts the first handler message.
 * Each message restarts the three icon animations and posts the next one 600 ms later. dismiss and
 * cancel remove pending messages, which ends the loop. cancel also finishes the hosting Activity.
 */
package com.welvivex.school.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rick.core.view.LoadingDialog;

import com.welvivex.school.R;

public class CustomProgressDialog extends LoadingDialog {

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the dialog. It uses the
	 * icon fields, so its first message must come after onCreate has bound them.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loading_icon1
					.startAnimation(AnimationUtils.loadAnimation(context,
							R.anim.loading_icon1_translate));
			loading_icon2
					.startAnimation(AnimationUtils.loadAnimation(context,
							R.anim.loading_icon2_translate));
			loading_icon3
					.startAnimation(AnimationUtils.loadAnimation(context,
							R.anim.loading_icon3_aphla));
			// This re-post keeps the loop running until a dismiss or cancel call removes message
			// 0.
			handler.sendEmptyMessageDelayed(0, 600);
		}
	};
	/**
	 * The context is kept for loading the animations and, in cancel, for finishing the Activity.
	 */
	public CustomProgressDialog(Context context) {
		super(context);
		this.context = context;
		setResLayout(R.layout.anim_dialog);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setResLayout(R.layout.anim_dialog);
	}

	Context context;
	int resId;

	/**
	 * resid is kept as the text resource that onCreate puts in the loading label.
	 */
	public CustomProgressDialog(Context context, int theme, int resid) {
		super(context, theme, resid);
		this.context = context;
		resId = resid;
		setResLayout(R.layout.anim_dialog);
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	/**
	 * The window is centred with no offset. Touching outside does not close it, but the back key
	 * can cancel it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.anim_dialog);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		Window mWindow = getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.CENTER;
		mWindow.setAttributes(lp);

		TextView tv = (TextView) findViewById(R.id.loading_text);
		// A resId of 0 leaves the label text from the layout unchanged.
		if (resId != 0) {
			tv.setText(resId);
		}
		loading_icon1 = (ImageView) findViewById(R.id.loading_icon1);
		loading_icon2 = (ImageView) findViewById(R.id.loading_icon2);
		loading_icon3 = (ImageView) findViewById(R.id.loading_icon3);
		loading_char = (ImageView) findViewById(R.id.loading_char);
		// The background of loading_char must be an AnimationDrawable, or this cast throws.
		charAnimation = (AnimationDrawable) loading_char.getBackground();
		handler.sendEmptyMessage(0);
		charAnimation.setOneShot(false);
		// AnimationDrawable.start() does nothing while the animation is already running. Stopping
		// it first makes start() begin again from the first frame.
		if (charAnimation.isRunning()) {
			charAnimation.stop();
		}
		charAnimation.start();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void cancel() {
		// Pending messages are removed first so that the icon loop cannot run after the views are
		// gone. Cancelling also finishes the Activity, so the context must be an Activity.
		handler.removeMessages(0);
		dismiss();
		((Activity) context).finish();
		super.cancel();
	}

	/**
	 * Messages are removed after the super call as well, so a plain dismiss also stops the icon
	 * loop.
	 */
	public void dismiss() {
		super.dismiss();
		handler.removeMessages(0);
	}

	AnimationDrawable charAnimation;
	ImageView loading_icon1, loading_icon2, loading_icon3, loading_char;
}
