/*
 * Collects a friend's name, phone number and study content and submits them as a report. Submit
 * first checks for a logged-in user with a non-empty id and sends the user to LoginActivity if
 * there is none. Otherwise the three fields are checked for emptiness and packed into an
 * EarnTuitionBean, which ReportEarnTutionReportTask sends in the background. The form is cleared
 * only on result code 1, and the server message is shown either way. onPause hides the soft
 * keyboard using the imm obtained in preparedCreate.
 */
package com.welvivex.school.ui.tuition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.LoginActivity;
import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.EarnTuitionBean;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.FYAsyncTask;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;

public class EarnTuitionReportActivity extends BaseCommonActivity {
	private HeadNavigateView head_view;

	private EditText et_name;
	private EditText et_cellphone;
	private EditText et_content;
	private View tvbtn_submit;
	
	private FyApplication mApp;

	private InputMethodManager imm;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_earn_tuition_report);
		// The base class's application instance, cast so the API and current user can be reached.
		mApp = (FyApplication)mApplication;
		imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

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
		
		et_name = (EditText)findViewById(R.id.et_name);
		et_cellphone=(EditText)findViewById(R.id.et_cellphone);
		et_content = (EditText)findViewById(R.id.et_content);
		
		tvbtn_submit = findViewById(R.id.tvbtn_submit);
		tvbtn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null user or an empty user id both count as not logged in, and no field checks
				// run in that case.
				if (mApp.getCurrentUser() == null || StringUtils.isEmpty(mApp.getCurrentUser().getU_id())) {
					needLogin();
				}else {
					String name = et_name.getText().toString();
					String tel = et_cellphone.getText().toString();
					String content = et_content.getText().toString();
					
					// Checks run in the order phone, name, content, and only the first empty field
					// gets a toast. With all three empty, only the phone prompt shows. Only
					// emptiness is tested, so whitespace or a phone of any length passes.
					if (StringUtils.isEmpty(tel)) {
						showToast("请输入好友11位手机号码");
					}else if (StringUtils.isEmpty(name)) {
						showToast("请输入好友真实姓名");
					}else if (StringUtils.isEmpty(content)) {
						showToast("请输入好友的求学内容");
					}else {
						EarnTuitionBean bean = new EarnTuitionBean();
						bean.setName(name);
						bean.setTel(tel);
						bean.setContent(content);
						doSubmit(bean);
					}
				}
			}
		});

	}
	

	/**
	 * Nothing is loaded up front, because the screen starts as an empty form.
	 */
	@Override
	protected void initData() {

	}
	
	private void needLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
    	startActivity(intent);
	}
	
	private void doSubmit(EarnTuitionBean bean) {
		new ReportEarnTutionReportTask(thisInstance, bean).execute();
	}
	
	private class ReportEarnTutionReportTask extends FYAsyncTask<HasHeadResult> {

		private EarnTuitionBean bean;
		public ReportEarnTutionReportTask(Context context, EarnTuitionBean bean) {
			super(context, R.string.text_submiting);
			this.bean = bean;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult r) {
			if(r != null) {
				// Code 1 is the only result that clears the fields, so after any other reply the
				// user can resubmit with the input intact.
				if (r.getResult() == 1) {
					et_name.setText("");
					et_cellphone.setText("");
					et_content.setText("");
				}
				ActivityUtil.showToast(context, r.getMsg());
			} else {
				// Null means the request failed or threw UnsupportedEncodingException.
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			HasHeadResult result = null;
			try {
				// Only UnsupportedEncodingException is caught here. The other declared exceptions
				// go to the task base class.
				result = mApp.getApi().reportEarnTuitionStudentInfo(bean);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Any view in the window supplies a usable token, and flag 0 means no special hide
		// conditions.
		imm.hideSoftInputFromWindow(et_name.getWindowToken(), 0);
	}
}
