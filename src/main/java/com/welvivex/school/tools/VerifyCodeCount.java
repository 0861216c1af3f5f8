/*
 * Ties one Button to a CountDownTimer. The caller builds it with the total time and the tick
 * interval in milliseconds and then calls start(), and the button's state lives only in the view.
 */
package com.welvivex.school.tools;

import android.os.CountDownTimer;
import android.widget.Button;

import com.welvivex.school.R;

/**
 * 验证码倒计时: while it runs the button is disabled and shows the seconds left; at the end (or when
 * the request fails) the button can be tapped again.
 */
public class VerifyCodeCount extends CountDownTimer {

	private Button button;

	public VerifyCodeCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	/**
	 * CountDownTimer delivers a first tick right after start(), so the button is disabled at once.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Whole seconds, truncated: 59800 ms left shows 59.
		button.setText(button.getContext().getString(R.string.text_get_again, (int) (millisUntilFinished / 1000)));
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(R.string.text_get_verifycode);
	}
}
