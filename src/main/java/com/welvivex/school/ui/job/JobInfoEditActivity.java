/*
 * Form for posting a job with a title and a description. The right header button checks that both
 * fields are non-empty, then SubmitInfoTask sends them to submitJob off the main thread. A result
 * code of 1 returns to JobHomeActivity, and the server's message is toasted whether the post
 * succeeds or fails. A null result, which includes an encoding failure, toasts the generic load
 * error.
 */
package com.welvivex.school.ui.job;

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

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.SchoolPhotoBean;
import com.welvivex.school.task.FYAsyncTask;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;

public class JobInfoEditActivity extends BaseCommonActivity {
    private Context context;
    private FyApplication app;
    private InputMethodManager imm;
    private HeadNavigateView head_view;
    private EditText et_title;
    private EditText et_content;

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.job_info_edit_layout);
        context = this;
        app = (FyApplication) getApplication();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobInfoEditActivity.this.finish();
            }
        });
        // StringUtils.isEmpty rejects only null or "", so a title of just spaces passes the check
        // and is submitted as typed. Each empty field stops the submit with its own toast.
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = et_title.getText().toString();
                String content = et_content.getText().toString();
                if (StringUtils.isEmpty(title)) {
                    showToast("请输入招聘标题");
                    return;
                }
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入招聘描述");
                    return;
                }
                SchoolPhotoBean bean = new SchoolPhotoBean();
                bean.setTitle(title);
                bean.setContent(content);
                doSubmit(title, content);
            }
        });

        // Looked up after the listeners are attached. This works because the fields are read only
        // when the button is clicked, not when the listener is created.
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A window token hides the keyboard for the whole window, so this works whichever of the
        // two fields has focus.
        imm.hideSoftInputFromWindow(et_title.getWindowToken(), 0); // 强制隐藏键盘

    }

    private void doSubmit(String title, String content) {
        new SubmitInfoTask(thisInstance, title, content).execute();
    }

    private class SubmitInfoTask extends FYAsyncTask<HasHeadResult> {
        private String title;
        private String content;

        public SubmitInfoTask(Context context, String title, String content) {
            super(context, R.string.text_submiting);
            this.title = title;
            this.content = content;
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            if (result != null) {
                // Any other result code keeps the form open with the user's text intact, so they
                // can correct it and submit again.
                if (result.getResult() == 1) {
                    // 跳转到招聘列表
                    Intent intent = new Intent(thisInstance, JobHomeActivity.class);
                    // 列表已在下方时关闭并重建，以显示新发布的招聘
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//flag设置
                    startActivity(intent);
                    finish();
                }
                // Runs after finish() on success too, so the toast is still shown as the list
                // screen appears.
                ActivityUtil.showToast(context, result.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.msg_load_error);
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            try {
                // An encoding failure is turned into null so onAfterDoInBackgroup shows
                // msg_load_error. Network, API and parse exceptions are left to FYAsyncTask.
                return ((FyApplication) mApplication).getApi().submitJob(title, content);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

}
