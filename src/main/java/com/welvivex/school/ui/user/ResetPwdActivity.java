/*
 * Changes the signed-in user's password. The old password and a new one typed twice are checked
 * locally and then sent to the server through ResetPwdTask. preparedCreate inflates the layout and
 * caches the application. initView wires the submit button to this activity's onClick.
 * resetPassword starts the task only when every check passes. On a result code of 1 the stored
 * credentials are updated with the current username and the new password, and the screen closes.
 * The server's message is shown whether the change succeeded or not.
 */
package com.welvivex.school.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.tools.InputUtil;

public class ResetPwdActivity extends BaseCommonActivity implements
        View.OnClickListener {

    private EditText oldPasswordEditText;
    private EditText passwordEditText;
    private EditText confirmPwdEditText;
    private FyApplication mApp;
    private HeadNavigateView head_view;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_getback_password);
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

        oldPasswordEditText = (EditText) findViewById(R.id.old_password);
        passwordEditText = (EditText) findViewById(R.id.password);
        confirmPwdEditText = (EditText) findViewById(R.id.confirm_password);
        findViewById(R.id.submit).setOnClickListener(this);

        InputUtil.passwordInputCheck(passwordEditText);
        InputUtil.passwordInputCheck(confirmPwdEditText);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches taps by view id; submit leads to resetPassword.
        switch (view.getId()) {
            case R.id.submit:
                resetPassword();
                break;
            case R.id.get_verifycode:
                getVerifyCode();
                break;
        }
    }

    /**
     * Checks run in the order old password, new password, confirmation, with no trimming. Each
     * failure shows a toast and returns early. The old password only has to be non-empty; no
     * length limit applies to it here.
     */
    private void resetPassword() {
        String oldpassword = oldPasswordEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String confirmPwd = confirmPwdEditText.getText().toString();

        if (TextUtils.isEmpty(oldpassword)) {
            ActivityUtil.showToast(this, R.string.text_hint_old_password);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ActivityUtil.showToast(this, "请填写您的密码");
            return;
        } else if (password.length() < 6 || password.length() > 16) {
            ActivityUtil.showToast(this, "密码长度不符（6-16个字符）");
            return;
        }

        // 校验两次密码是否一致
        if (TextUtils.isEmpty(confirmPwd)) {
            ActivityUtil.showToast(this, "请填写确认密码");
            return;
        } else if (!confirmPwd.equals(password)) {
            ActivityUtil.showToast(this, "两次输入的密码不一致");
            return;
        }

        new ResetPwdTask(this, oldpassword, password).execute();
    }

    private void getVerifyCode() {
        final String mobile = oldPasswordEditText.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ActivityUtil.showToast(this, R.string.msg_phone_empty);
        } else if (!RegexUtil.isMobileNumber(mobile)) {
            ActivityUtil.showToast(this, R.string.msg_phone_invalidate);
        }
    }

    /**
     * Carries the old and new passwords captured at submit time into the background request.
     */
    class ResetPwdTask extends FYAsyncTask<CommonResultInfo> {
        private String oldpassword;
        private String password;

        public ResetPwdTask(Context context, String oldpassword,
                              String password) {
            super(context, R.string.msg_reset_loading);
            this.password = password;
            this.oldpassword = oldpassword;
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            // A null result gets the generic load-error toast. Otherwise the server's message is
            // toasted after the success branch, so it appears on both success and failure.
            if (result != null) {
                if (result.getResult() == 1) {
                    // Only the password changes, so the username already held by the application
                    // is reused when saving the credentials.
                    mApp.setUserPass(mApp.getUsername(), password);
                    finish();
                }
                ActivityUtil.showToast(context, result.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.msg_load_error);
            }
        }

        @Override
        public CommonResultInfo onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {

            // Sends old and new passwords to the API; network, API and parse failures surface as
            // the declared exceptions.
            return mApp.getApi().resetPassword(oldpassword, password);
        }
    }
}
