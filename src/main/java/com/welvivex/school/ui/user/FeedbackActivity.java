/*
 * Collects free-text feedback and sends it to the server through FeedbackTask, which shows a
 * loading dialog while the request runs. A result of 1 closes the screen and the server message is
 * shown either way. A null result shows the network error text.
 */
package com.welvivex.school.ui.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.ui.view.CustomProgressDialog;

public class FeedbackActivity extends BaseCommonActivity {

	private HeadNavigateView head_view;
	private Button btn_shensu;
	private EditText ed_content;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_shensu  = (Button) findViewById(R.id.btn_shensu);
		// ed_content is looked up just after this listener is set, before any click can arrive, so
		// the listener sees the field.
		btn_shensu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a completely empty box is rejected; whitespace-only text passes and is sent
				// untrimmed.
				if (ed_content.getText().toString().equals("")) {
					Toast.makeText(FeedbackActivity.this, "请填写返回内容", Toast.LENGTH_SHORT).show();
				} else {
					new FeedbackTask(FeedbackActivity.this ,ed_content.getText().toString()).execute();
				}
			}
		});
		ed_content  = (EditText) findViewById(R.id.et_content);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}
	class FeedbackTask extends CommonAsyncTask<CommonResultInfo>{

		private CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
		private String remark;
		public FeedbackTask(Context context, String remark) {
			super(context);
			this.loadingresid = R.string.text_loading_apply;
			this.context=context;
			this.remark=remark;
			initLoadDialog(loadingresid);
			
		}
		
		/**
		 * When the owning activity is already finishing, loadingresid becomes 0, so no dialog is
		 * attached to a closing window.
		 */
		private void initLoadDialog(int resid) {
			if (context instanceof Activity) {
				if ((((Activity) context).isFinishing()))
					loadingresid = 0;
			}
			if (loadingresid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}
		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			if (result != null) {
				if(result.getResult()==1){
					FeedbackActivity.this.finish();
				}
				FeedbackActivity.this.showToast(result.getMsg());
			} else {
				FeedbackActivity.this.showToast(R.string.net_error);
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			// Runs on the background thread; network, API and parse exceptions propagate to
			// CommonAsyncTask.
			return ((FyApplication)mApplication).getApi().feedback(remark);
		}

	}
}
