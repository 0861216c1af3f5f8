/*
 * Lets a new user register with a phone number, an SMS verification code and a password typed
 * twice. Each field is checked locally before the registration request is sent. preparedCreate
 * inflates the layout and caches the application object. initView wires the views so that onClick
 * routes taps to submit, getVerifyCode or the service agreement page. RegisterTask makes the API
 * call off the main thread. On success it stores the returned user and credentials in the
 * application, restarts push when it is enabled, broadcasts a registration-success action and
 * closes the screen.
 */
package com.welvivex.school.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welvivex.school.model.RegisterInfo;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.task.GetVerifyCodeTask;
import com.welvivex.school.tools.InputUtil;
import com.welvivex.school.tools.VerifyCodeCount;
import com.welvivex.school.ui.web.CommonWebActivity;

/**
 * 注册
 */
public class RegisterActivity extends BaseCommonActivity implements
		View.OnClickListener {

	public static final int REQUEST_SELECT_CITY = 1;

	public static final int REQUEST_SELECT_COMPANY = 2;

	public static final int REQUEST_SELECT_STORE = 3;
	private EditText phoneEditText;
	private EditText codeEditText;
	private EditText passwordEditText;
	private EditText confirmPwdEditText;
	private Button getVerifyCodeButton;

	// 倒计时
	private VerifyCodeCount verifyCodeCount;

	private FyApplication mApp;
	private TextView tv_xieyi;
	private HeadNavigateView head_view;
	private CheckBox checkbox_xieyi;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		// The base class's application object is cast once here so the task below can reach the
		// API client and the user store through mApp.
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

		phoneEditText = (EditText) findViewById(R.id.phone);
		codeEditText = (EditText) findViewById(R.id.verify_code);
		passwordEditText = (EditText) findViewById(R.id.password);
		confirmPwdEditText = (EditText) findViewById(R.id.confirm_password);
		getVerifyCodeButton = (Button) findViewById(R.id.get_verifycode);
		getVerifyCodeButton.setOnClickListener(this);

		findViewById(R.id.submit).setOnClickListener(this);

		InputUtil.passwordInputCheck(passwordEditText);

		checkbox_xieyi = (CheckBox) findViewById(R.id.checkbox_xieyi);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tv_xieyi.getPaint().setAntiAlias(true); // 抗锯齿
		tv_xieyi.setOnClickListener(this);

		InputUtil.passwordInputCheck(confirmPwdEditText);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View view) {
		// Taps are dispatched by view id; the back button in the header is handled by its own
		// listener instead.
		if (view.getId() == R.id.submit) {
			submit();
		} else if (view.getId() == R.id.get_verifycode) {
			getVerifyCode();
		} else if (view.getId() == R.id.tv_xieyi) {
			// The agreement page opens in the shared web screen with its share and toolbar options
			// turned off through the extras.
			Intent intent = new Intent(this, CommonWebActivity.class);
			intent.putExtra(CommonWebActivity.INTENT_TITLE, "服务协议");
			intent.putExtra(CommonWebActivity.INTENT_URL, "http://www.school-portal.example/touch.php?c=about&m=xieyi");
			intent.putExtra(CommonWebActivity.INTENT_NO_SHARE, true);
			intent.putExtra(CommonWebActivity.INTENT_NO_TOOLBAR, true);
			startActivity(intent);
		}
	}

	/**
	 * Checks run in the order phone, code, password, confirmation, agreement checkbox. Each
	 * failure shows a toast and returns, so only the first problem is reported. RegisterTask
	 * starts only when every check passes. Every field is trimmed first, so input made only of
	 * spaces counts as empty.
	 */
	private void submit() {
		RegisterInfo info = new RegisterInfo();

		String mobilephone = phoneEditText.getText().toString().trim();
		String code = codeEditText.getText().toString().trim();
		final String password = passwordEditText.getText().toString().trim();
		String confirmPwd = confirmPwdEditText.getText().toString().trim();

		if (TextUtils.isEmpty(mobilephone)) {
			ActivityUtil.showToast(this, "请输入手机号码");
			return;
		} else if (!RegexUtil.isMobileNumber(mobilephone)) {
			ActivityUtil.showToast(this, R.string.msg_phone_invalidate);
			return;
		}
		info.setPhone(mobilephone);

		if (TextUtils.isEmpty(code)) {
			ActivityUtil.showToast(this, "请输入验证码");
			return;
		}
		info.setCode(code);

		if (TextUtils.isEmpty(password)) {
			ActivityUtil.showToast(this, "请输入密码");
			return;
		} else if (password.length() < 6 || password.length() > 16) {
			ActivityUtil.showToast(this, "密码长度不符（6-16个字符）");
			return;
		}

		if (TextUtils.isEmpty(confirmPwd)) {
			ActivityUtil.showToast(this, "请输入确认密码");
			return;
		} else if (!confirmPwd.equals(password)) {
			ActivityUtil.showToast(this, "两次输入的密码不一致");
			return;
		}

		// The password goes into info only after the confirmation matches; on any earlier return
		// the info object is simply dropped.
		info.setPassword(password);

		// The agreement check comes last, so its toast appears only once all fields are valid.
		if (!checkbox_xieyi.isChecked()) {
			showToast("只有同意《服务协议》才能注册哦！");
		} else {
			new RegisterTask(this, info).execute();
		}
	}

	/**
	 * Unlike submit, the number is not trimmed here, so surrounding spaces reach the regex check
	 * as typed.
	 */
	private void getVerifyCode() {
		final String mobile = phoneEditText.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ActivityUtil.showToast(this, R.string.msg_phone_empty);
			return;
		} else if (!RegexUtil.isMobileNumber(mobile)) {
			ActivityUtil.showToast(this, R.string.msg_phone_invalidate);
			return;
		} else {
			// A fresh countdown of 60 000 ms in 1 000 ms steps (60 ticks) is built for each valid
			// request. It is handed to the task together with the button it drives.
			verifyCodeCount = new VerifyCodeCount(60 * 1000, 1000,
					getVerifyCodeButton);

			// 1: 注册验证码
			new GetVerifyCodeTask(this, mobile, 1,
					verifyCodeCount).execute();
		}
	}

	/**
	 * The background step calls the register API with the collected info. The result step treats
	 * null as a load error and a result code of 1 as success. Any other code shows the server's
	 * message and keeps the screen open so the user can retry.
	 */
	class RegisterTask extends FYAsyncTask<LoginResultInfo> {

		private RegisterInfo info;

		public RegisterTask(Context context, RegisterInfo info) {
			super(context, R.string.msg_register_loading);
			this.info = info;

		}

		@Override
		public void onAfterDoInBackgroup(LoginResultInfo result) {
			if (result != null) {
				if (result.getResult() == 1) {
					mApp.setUser(result.getData());

					// The submitted phone and password are saved as the stored credentials
					// alongside the user data returned by the server.
					mApp.setUserPass(info.getPhone(), info.getPassword());

					// When push is enabled, the existing pull service manager is removed before a
					// new push service is started for the newly set user.
					if (mApp.isEnablePushNotification()) {
						mApp.removePullServiceManager();
						PushServiceUtil pushServiceUtil = new PushServiceUtil();
						pushServiceUtil.startPNService(context,
								((FyApplication) context.getApplicationContext()));
					}

					// The success broadcast is sent before finish so that registered receivers
					// learn of the new account.
					Intent intent = new Intent("com.welvivex.action.reg_success");
					sendBroadcast(intent);

					Toast.makeText(context, result.getMsg(), Toast.LENGTH_LONG)
							.show();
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

			return mApp.getApi().register(info);
		}
	}
}
