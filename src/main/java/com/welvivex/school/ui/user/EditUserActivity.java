/*
 * Edits either the real name or the nickname of the current user, chosen by the edit_type extra.
 * initView shows only the matching layout, and initData fills both fields from the cached user.
 * submit checks the edited field's length and runs UpdateUserInfoTask, which sends only that
 * field. On a result of 1 the cached user is updated, a refresh broadcast goes out and the screen
 * closes.
 */
package com.welvivex.school.ui.user;

import android.content.Context;
import android.content.Intent;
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
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.User;
import com.welvivex.school.task.FYAsyncTask;
import com.welvivex.school.tools.InputUtil;

/**
 * 用户信息编辑
 * 
 */
public class EditUserActivity extends BaseCommonActivity {
	/**
	 * 编辑文本的类型(realname/nickname)
	 */
	public final static String INTENT_EDIT_TYPE_KEY = "edit_type";

	private HeadNavigateView head_view;
	// 编辑真实姓名
	private View layout_realname;
	// 编辑昵称
	private View layout_nickname;

	private EditText et_realname;
	private EditText et_nickname;

	/**
	 * Holds "realname" or "nickname". Any other value leaves both layouts as declared, skips
	 * validation and makes the task send nothing.
	 */
	private String editType;

	private FyApplication mApp;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_edit_user);

		mApp = (FyApplication) mApplication;

		editType = getIntent().getStringExtra(INTENT_EDIT_TYPE_KEY);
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

		layout_realname = findViewById(R.id.layout_realname);
		layout_nickname = findViewById(R.id.layout_nickname);

		et_realname = (EditText) findViewById(R.id.truename);
		et_nickname = (EditText) findViewById(R.id.et_nickname);

		if ("realname".equals(editType)) {
			head_view.setTvTitleText("修改姓名");
			layout_realname.setVisibility(View.VISIBLE);
			layout_nickname.setVisibility(View.GONE);
		} else if ("nickname".equals(editType)) {
			head_view.setTvTitleText("修改昵称");
			layout_realname.setVisibility(View.GONE);
			layout_nickname.setVisibility(View.VISIBLE);
		}

		// The limits passed here, 10 and 8, match the upper bounds that submit enforces.
		InputUtil.nameInputCheck(et_nickname,10);
		InputUtil.nameInputCheck(et_realname,8);

		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	@Override
	protected void initData() {
		// Both fields are filled whatever the edit type, so the hidden one still holds the user's
		// current value.
		User user = mApp.getCurrentUser();

		et_realname.setText(user.getU_realname());
		et_nickname.setText(user.getU_nickname());
	}

	private void submit() {
		// Values are trimmed before the checks. For example, " 张 " counts as one character and
		// fails the 2-8 rule.
		String realname = et_realname.getText().toString().trim();
		String nickname = et_nickname.getText().toString().trim();

		if ("realname".equals(editType)) {
			if (TextUtils.isEmpty(realname)) {
				ActivityUtil.showToast(this, "请输入真实姓名");
				return;
			} else {
				if (realname.length() < 2 || realname.length() > 8) {
					ActivityUtil.showToast(this, "姓名长度2-8个字符");
					return;
				}
			}
		}

		if ("nickname".equals(editType)) {
			if (TextUtils.isEmpty(nickname)) {
				ActivityUtil.showToast(this, "请输入昵称");
				return;
			} else {
				if (nickname.length() < 2 || nickname.length() > 10) {
					ActivityUtil.showToast(this, "昵称长度2-10个字符");
					return;
				}
			}
		}

		new UpdateUserInfoTask(EditUserActivity.this).execute();
	}

	/**
	 * Runs the update in the background with a submitting message. Both callbacks read the
	 * EditText again, with the same trim, rather than reusing the values submit checked.
	 */
	class UpdateUserInfoTask extends FYAsyncTask<CommonResultInfo> {
		public UpdateUserInfoTask(Context context) {
			super(context, R.string.text_submitting);
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			// A result other than 1 shows the server message and keeps the screen open. On success
			// the message is shown after finish() has been called.
			if (r != null) {
				if (r.getResult() == 1) {
					if ("realname".equals(editType)) {
						mApp.getCurrentUser().setU_realname(
								et_realname.getText().toString().trim());
					} else if ("nickname".equals(editType)) {
						mApp.getCurrentUser().setU_nickname(
								et_nickname.getText().toString().trim());
					}

					// 发送刷新UI的广播
					Intent intent = new Intent(
							"com.welvivex.action.refresh_user");
					EditUserActivity.this.sendBroadcast(intent);

					EditUserActivity.this.finish();
				}

				ActivityUtil.showToast(context, r.getMsg());
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			CommonResultInfo result = null;
			// Passes null for the field not being edited. With another edit type no call is made,
			// and the null result makes onAfterDoInBackgroup show the load error.
			if ("realname".equals(editType)) {
				result = mApp.getApi().updateUserInfo(
						et_realname.getText().toString().trim(), null);
			} else if ("nickname".equals(editType)) {
				result = mApp.getApi().updateUserInfo(null,
						et_nickname.getText().toString().trim());
			}
			return result;
		}
	}
}
