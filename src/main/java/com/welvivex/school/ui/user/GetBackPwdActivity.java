/*
 * Resets a forgotten password: the user enters a phone number, a verification code and a new
 * password twice, and the request goes to the server on a background task. initData fills the
 * phone field from the current user's username, so it needs initView to have bound the fields
 * first. getVerifyCode checks the phone number, then starts GetVerifyCodeTask with a new
 * VerifyCodeCount tied to the code button. resetPassword checks the inputs in a fixed order and,
 * if all pass, runs GetBackPwdTask. On result 1 that task saves the phone and new password through
 * the application and closes the screen.
 */
package com.welvivex.school.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.RegexUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.User;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.task.GetVerifyCodeTask;
import com.welvivex.school.tools.InputUtil;
import com.welvivex.school.tools.VerifyCodeCount;

/**
 * 找回密码
 */
public class GetBackPwdActivity extends BaseCommonActivity implements View.OnClickListener {

	private HeadNavigateView head_view;
	private EditText phoneEditText;
	private EditText verifyCodeEditText;
	private EditText passwordEditText;
	private EditText confirmPwdEditText;
	private Button getVerifyCodeButton;
	
	private VerifyCodeCount verifyCodeCount;
	
	private FyApplication mApp;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_reset_password);
		// The cast throws ClassCastException unless the base class's mApplication is a
		// FyApplication; mApp is later used by initData and by the API call in GetBackPwdTask.
		mApp = (FyApplication) mApplication;
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phoneEditText = (EditText) findViewById(R.id.phone_num);
		verifyCodeEditText = (EditText) findViewById(R.id.verify_code);
		passwordEditText = (EditText) findViewById(R.id.password);
		confirmPwdEditText = (EditText) findViewById(R.id.confirm_password);

		getVerifyCodeButton = (Button) findViewById(R.id.get_verifycode);
		getVerifyCodeButton.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		InputUtil.passwordInputCheck(passwordEditText);
		InputUtil.passwordInputCheck(confirmPwdEditText);
	}

	@Override
	protected void initData() {
		User user = mApp.getCurrentUser();
		if (user != null) {
			phoneEditText.setText(user.getU_username());
		}
	}
	
	@Override
	public void onClick(View v) {
		// Both the submit view and the verification-code button route here, because initView
		// registers this activity as their click listener.
		switch (v.getId()) {
		case R.id.submit:
			resetPassword();
			break;
		case R.id.get_verifycode:
			getVerifyCode();
			break;
		default:
			break;
		}
	}

	/**
	 * 重置密码
	 */
	private void resetPassword() {
		String phone = phoneEditText.getText().toString();
		String code = verifyCodeEditText.getText().toString();
		String password = passwordEditText.getText().toString();
		String confirmPwd = confirmPwdEditText.getText().toString();
		// Checks run in sequence and only the first failing one shows a toast, so a user with
		// several mistakes sees them one at a time.
		if(TextUtils.isEmpty(phone)){
			ActivityUtil.showToast(this, "请填写您的手机号码");
		}else if(TextUtils.isEmpty(code)){
			ActivityUtil.showToast(this, "请填写您的验证码");
		}else if(TextUtils.isEmpty(password)){
			ActivityUtil.showToast(this, "请填写您的密码");
		}else if(password.length()<6 || password.length()>16){
			ActivityUtil.showToast(this, "密码长度不符（6-16个字符）");
		}else if(TextUtils.isEmpty(confirmPwd)){
			ActivityUtil.showToast(this, "请填写确认密码");
		}else if(!confirmPwd.equals(password)){
			ActivityUtil.showToast(this, "两次输入的密码不一致");
		}else {
			// Arguments go in the order phone, password, code, which the task constructor expects;
			// swapping them would send the code as the password.
			new GetBackPwdTask(this, phone, password, code).execute();
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		String mobile = phoneEditText.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ActivityUtil.showToast(this, R.string.msg_phone_empty);
			return;
		}
		if (!RegexUtil.isMobileNumber(mobile)) {
			ActivityUtil.showToast(this, R.string.msg_phone_invalidate);
			return;
		}
		// A fresh counter is built from 60 * 1000 and 1000 and the button on every accepted tap,
		// and the field is overwritten each time.
		verifyCodeCount = new VerifyCodeCount(60 * 1000, 1000, getVerifyCodeButton);
		new GetVerifyCodeTask(this, mobile, 2, verifyCodeCount).execute();
	}

	class GetBackPwdTask extends FYAsyncTask<CommonResultInfo> {

		private String phone;
		private String password;
		private String code;
		
		public GetBackPwdTask(Context context, String phone, String password, String code) {
			super(context, R.string.msg_reset_loading);
			this.phone = phone;
			this.password = password;
			this.code = code;
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			if (result != null) {
				// Only result 1 saves the credentials and finishes; any other result leaves the
				// screen open. In both cases the server's message is then shown as a toast.
				if (result.getResult()== 1) {
					mApp.setUserPass(phone, password);
					finish();
				}
				ActivityUtil.showToast(context, result.getMsg());
			} else {
				// A null result gets the generic load-error toast instead of a server message.
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return mApp.getApi().getBackPassword(phone, password, code);
		}
	}

}
