/*
 * Changes the signed-in user's phone number. The user enters the new number, a verification code
 * requested for it, and their password, and the server is asked to update the account. initData
 * shows the current username from the application's user. onClick routes taps to resetMobile or
 * getVerifyCode. ResetMobileTask runs the API call off the main thread. On success the in-memory
 * user and stored credentials switch to the new number, push is restarted when enabled, a
 * user-refresh action is broadcast and the screen closes.
 */
package com.welvivex.school.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.RegexUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.apn.PushServiceUtil;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.LoginResultInfo;
import com.welvivex.school.model.User;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.task.GetVerifyCodeTask;
import com.welvivex.school.tools.InputUtil;
import com.welvivex.school.tools.VerifyCodeCount;

/**
 * 更新手机号
 * 
 */
public class ResetMobileActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private EditText phoneEditText;
	private EditText verifyCodeEditText;

	private EditText passwordEditText;
	private FyApplication mApp;
	private Button getVerifyCodeButton;

	// 倒计时
	private VerifyCodeCount verifyCodeCount;
	private TextView tv_curr_phone;
	private HeadNavigateView head_view;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reset_mobile);
		mApp = (FyApplication) mApplication;
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		phoneEditText = (EditText) findViewById(R.id.phone_num);
		verifyCodeEditText = (EditText) findViewById(R.id.verify_code);

		passwordEditText = (EditText) findViewById(R.id.password);

		getVerifyCodeButton = (Button) findViewById(R.id.get_verifycode);
		tv_curr_phone = (TextView) findViewById(R.id.tv_curr_phone);

		getVerifyCodeButton.setOnClickListener(this);

		findViewById(R.id.submit).setOnClickListener(this);

		InputUtil.passwordInputCheck(passwordEditText);
	}

	@Override
	protected void initData() {
		// When no current user is set, the label keeps whatever text the layout gives it.
		User user = mApp.getCurrentUser();
		if (user != null) {
			tv_curr_phone.setText(user.getU_username());
		}
	}

	@Override
	public void onClick(View view) {
		// Only the submit and verification-code buttons are routed here; the back button has its
		// own listener.
		switch (view.getId()) {
		case R.id.submit:
			resetMobile();
			break;
		case R.id.get_verifycode:
			getVerifyCode();
			break;
		}
	}

	/**
	 * Fields are read without trimming and checked in the order phone, code, password. For the
	 * phone, only emptiness is checked here; its format is checked in getVerifyCode. The password
	 * must be 6 to 16 characters, so "abc12" fails and "abc123" passes.
	 */
	private void resetMobile() {
		String phone = phoneEditText.getText().toString();
		String code = verifyCodeEditText.getText().toString();
		String password = passwordEditText.getText().toString();

		if (TextUtils.isEmpty(phone)) {
			ActivityUtil.showToast(this, "请填写您的手机号码");
			return;
		} else if (TextUtils.isEmpty(code)) {
			ActivityUtil.showToast(this, "请填写您的验证码");
			return;
		} else if (TextUtils.isEmpty(password)) {
			ActivityUtil.showToast(this, "请填写您的密码");
			return;
		} else if (password.length() < 6 || password.length() > 16) {
			ActivityUtil.showToast(this, "密码长度不符（6-16个字符）");
			return;
		}

		new ResetMobileTask(this, phone, password, code).execute();
	}

	private void getVerifyCode() {
		final String mobile = phoneEditText.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ActivityUtil.showToast(this, R.string.msg_phone_empty);
			return;
		} else if (!RegexUtil.isMobileNumber(mobile)) {
			ActivityUtil.showToast(this, R.string.msg_phone_invalidate);
			return;
		} else {
			// Each valid request builds a new countdown of 60 000 ms ticking every 1 000 ms, which
			// the task receives along with the button.
			verifyCodeCount = new VerifyCodeCount(60 * 1000, 1000,
					getVerifyCodeButton);

			// 4: 更换手机号验证码
			new GetVerifyCodeTask(this, mobile,
					4, verifyCodeCount)
					.execute();
		}
	}

	/**
	 * Holds the new phone, code and password captured at submit time, so later edits to the fields
	 * do not affect the request.
	 */
	class ResetMobileTask extends FYAsyncTask<LoginResultInfo> {
		private String phone;
		private String code;
		private String password;

		public ResetMobileTask(Context context, String phone, String password,
				String code) {
			super(context, R.string.msg_reset_loading);
			this.phone = phone;
			this.password = password;
			this.code = code;
		}

		@Override
		public void onAfterDoInBackgroup(LoginResultInfo result) {
			if (result != null) {
				if (result.getResult() == 1) {
					showToast("更新成功");
					// The local user's username becomes the new number before the credentials are
					// stored under it. Later sign-ins then pair the new phone with the entered
					// password.
					mApp.getCurrentUser().setU_username(phone);
					mApp.setUserPass(phone, password);
					// Push is restarted only when enabled, removing the old pull service manager
					// first.
					if (mApp.isEnablePushNotification()) {
						mApp.removePullServiceManager();
						PushServiceUtil pushServiceUtil = new PushServiceUtil();
						pushServiceUtil.startPNService(context,
								((FyApplication) context.getApplicationContext()));
					}

					// The refresh broadcast is sent before finish so receivers can reload user
					// data showing the new number.
					Intent intent = new Intent("com.welvivex.action.refresh_user");
					sendBroadcast(intent);

					finish();
				} else {
					ActivityUtil.showToast(context, result.getMsg());
				}

			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public LoginResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {

			return mApp.getApi().updateUserMobile(phone, password, code);
		}
	}
}
