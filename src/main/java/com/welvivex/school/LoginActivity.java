/*
 * Runs the login screen. It fills in the stored credentials and auto-logs in when the application
 * allows it, otherwise it waits for the login button. Any login goes through login, which checks
 * for empty fields before starting LoginTask. On success LoginTask stores the user and
 * credentials. It then either broadcasts ACTION_LOGIN with the requested tab and closes (when
 * started with from "main") or opens MenuActivity. Clear buttons beside the fields follow focus
 * and text through a shared focus listener and text watcher. A registration-success broadcast
 * closes this screen.
 */
package com.welvivex.school;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.IntentUtil;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.LoginResultInfo;
import com.welvivex.school.ui.user.GetBackPwdActivity;
import com.welvivex.school.ui.user.RegisterActivity;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseCommonActivity implements
		View.OnClickListener {

	private EditText nameEditText;
	private EditText passwordEditText;
	private ImageView nameClearButton;
	private ImageView pwdClearButton;
	private TextView forgetPwdButton;
	private TextView registerButton;

	private boolean isFocus = false;

	private FyApplication mApp;
	/**
	 * Read from the launching intent in initData. Only the value "main" changes what happens after
	 * a successful login.
	 */
	private String from; // 登录页面启动来源
	/**
	 * Passed back in the ACTION_LOGIN broadcast so the main screen can select this tab.
	 */
	private String tab;
	public static final String INTENT_FROM = "from";
	
	private TextView txt_login_service_tel;
	private static final String SEVICE_TEL="400-0000-000";//客服电话

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		// Registered here and removed in onDestroy. While it is registered, a successful
		// registration elsewhere closes the login screen.
		registerReceiver(reg_success_rec, new IntentFilter(
				"com.welvivex.action.reg_success"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(reg_success_rec);
	}

	@Override
	protected void initView() {
		nameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		nameClearButton = (ImageView) findViewById(R.id.name_clear);
		pwdClearButton = (ImageView) findViewById(R.id.pwd_clear);
		forgetPwdButton = (TextView) findViewById(R.id.forget_password);
		// Both link texts are underlined through their paint flags rather than through markup.
		forgetPwdButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPwdButton.getPaint().setAntiAlias(true);

		registerButton = (TextView) findViewById(R.id.register);
		registerButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerButton.getPaint().setAntiAlias(true);
		
		//客服电话
		txt_login_service_tel = (TextView) findViewById(R.id.txt_login_service_tel);
		
		nameEditText.addTextChangedListener(textWatcher);
		passwordEditText.addTextChangedListener(textWatcher);
		nameClearButton.setOnClickListener(this);
		pwdClearButton.setOnClickListener(this);
		findViewById(R.id.login).setOnClickListener(this);
		nameEditText.setOnFocusChangeListener(focusChangeListener);
		passwordEditText.setOnFocusChangeListener(focusChangeListener);
		forgetPwdButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		txt_login_service_tel.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// mApp is first set here, so onResume and LoginTask depend on initData having run before
		// them.
		mApp = (FyApplication) mApplication;
		if (getIntent() != null) {
			from = getIntent().getStringExtra(INTENT_FROM);
			tab = getIntent().getStringExtra("tab");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Prefills both fields only when a stored username exists. The password is copied even if
		// it is empty.
		if (!TextUtils.isEmpty(mApp.getUsername())) {
			nameEditText.setText(mApp.getUsername());
			passwordEditText.setText(mApp.getPassword());
		}
		// Auto-login sends the stored credentials through login, so empty stored values give the
		// same empty-input toast as a manual attempt.
		if (mApp.canAutoLogin()) {
			// 自动登陆
			login(mApp.getUsername(), mApp.getPassword());
		}
	}

	private BroadcastReceiver reg_success_rec = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Marks that some field has gained or lost focus. Before this, the text watcher
			// ignores changes, for example the prefill in onResume.
			isFocus = true;
			switch (v.getId()) {
			case R.id.username:
				// A clear button is shown only while its field has focus and holds text. Losing
				// focus always hides it.
				if (hasFocus
						&& !TextUtils.isEmpty(nameEditText.getText()
								.toString())) {
					nameClearButton.setVisibility(View.VISIBLE);
				} else {
					nameClearButton.setVisibility(View.GONE);
				}
				break;
			case R.id.password:
				if (hasFocus
						&& !TextUtils.isEmpty(passwordEditText.getText()
								.toString())) {
					pwdClearButton.setVisibility(View.VISIBLE);
				} else {
					pwdClearButton.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only the focused field's clear button is updated. Tapping a clear button empties its
			// field, which comes back here and hides that button.
			if (isFocus) {
				if (nameEditText.isFocused()) {
					if (TextUtils.isEmpty(nameEditText.getText().toString())) {
						nameClearButton.setVisibility(View.GONE);
					} else {
						nameClearButton.setVisibility(View.VISIBLE);
					}
				} else if (passwordEditText.isFocused()) {
					if (TextUtils
							.isEmpty(passwordEditText.getText().toString())) {
						pwdClearButton.setVisibility(View.GONE);
					} else {
						pwdClearButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};

	private void login(String userName, String password) {
		// Both values must be non-empty. Otherwise no request is sent and a toast asks for input.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			new LoginTask(this, userName, password).execute();
		} else {
			ActivityUtil.showToast(LoginActivity.this,
					R.string.msg_login_input_null);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.name_clear:
			nameEditText.setText("");
			break;
		case R.id.pwd_clear:
			passwordEditText.setText("");
			break;
		case R.id.register:
			intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			break;

		case R.id.forget_password:
			intent = new Intent(LoginActivity.this, GetBackPwdActivity.class);
			startActivity(intent);
			break;

		case R.id.login:
			String userName = nameEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			login(userName, password);
			break;
			
		case R.id.txt_login_service_tel:
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The service number is dialled only when the SIM reports ready. Otherwise a toast
			// says the SIM is unavailable.
			if(tm.getSimState()==TelephonyManager.SIM_STATE_READY){
				if(!TextUtils.isEmpty(SEVICE_TEL)){
					startActivity(IntentUtil.getCallIntent(SEVICE_TEL));
				}else{
					ActivityUtil.showToast(this, "抱歉，号码为空！");
				}
			}else{
				ActivityUtil.showToast(this, "抱歉，sim卡不可用！");
			}
			break;

		default:
			break;
		}
	}

	class LoginTask extends CommonAsyncTask<LoginResultInfo> {
		private String userName;
		private String password;

		public LoginTask(Context context, String userName, String password) {
			super(context);
			// Sets the loading message resource, then clears it to 0 if the owning activity is
			// already finishing.
			loadingresid = R.string.msg_login_loading;
			initLoadDialog(loadingresid);
			this.userName = userName;
			this.password = password;
		}

		private void initLoadDialog(int resid) {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					loadingresid = 0;
				}
			}
		}

		@Override
		public LoginResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			return mApp.getApi().login(userName, password, false);
		}

		@Override
		public void onAfterDoInBackgroup(LoginResultInfo result) {
			// A null result is reported as a network error. A result code of 1 means success, and
			// any other code shows the server's message.
			if (result != null) {
				if (1 == result.getResult()) {
					mApp.setUser(result.getData());
					mApp.setUserPass(userName, password);
					LoginActivity.this.showToast("登录成功！");
					// When launched from the main screen, the login is announced by broadcast and
					// this screen simply closes. Otherwise MenuActivity is opened before closing.
					if (!TextUtils.isEmpty(from) && from.equals("main")) {
						Intent intent = new Intent("ACTION_LOGIN");
						intent.putExtra("tab", tab);
						sendBroadcast(intent);
						finish();
					} else {
						Intent intent = new Intent(LoginActivity.this,
								MenuActivity.class);
						startActivity(intent);
						finish();
					}

				} else {
					ActivityUtil.showToast(LoginActivity.this,
							result.getMsg());
				}
			} else {
				ActivityUtil.showToast(LoginActivity.this,
						R.string.net_error);
			}
		}

	}

}
