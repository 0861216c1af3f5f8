/*
 * Lets the user enter a teacher's name, qualification and introduction, attach one photo and
 * submit them. The photo goes from camera or album to a crop and then to an upload, and every step
 * writes the same temp file. Only a successful upload sets imageInfo, which submitting requires
 * together with a non-empty title. Submitting builds a Teacher and sends it with SubmitInfoTask.
 * On success it returns to TeacherListActivity, clearing the screens above it, and closes this
 * one.
 */
package com.welvivex.school.ui.teacher;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.json.JSONArray;
import cn.rick.core.json.JSONObject;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.IntentUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.constant.ActionCode;
import com.welvivex.school.model.CommonImageInfo;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.Teacher;
import com.welvivex.school.task.FYAsyncTask;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;

public class TeacherInfoEditActivity extends BaseCommonActivity {

    private HeadNavigateView head_view;
    private Context context;
    private EditText et_title;
    private ImageView upload_photo;
    public static final int REQUEST_SELECT_ALBUM = 111;
    private File tempfile;
    private String tempfilepath;
    private FyApplication app;
    /**
     * Set only after a successful upload; it holds the large and small image values taken from the
     * upload response.
     */
    private CommonImageInfo imageInfo;
    private String from;
    private EditText et_content;
    private EditText et_qualification;
    private InputMethodManager imm;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_info_edit_layout);
        this.context = this;
        app = (FyApplication) getApplication();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        from = getIntent().getStringExtra("from");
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

        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = et_title.getText().toString();
                String qualification = et_qualification.getText().toString();
                String content = et_content.getText().toString();
                // The title is checked first and then the photo, so one prompt shows per tap.
                // Qualification and introduction may be empty.
                if (StringUtils.isEmpty(title)) {
                    showToast("请输入标题");
                } else if (imageInfo == null) {
                    showToast("请选择照片");
                } else {
                    Teacher bean = new Teacher();
                    bean.setName(title);
                    bean.setQualification(qualification);
                    bean.setIntroduction(content);
                    // The single image object is wrapped in brackets to form a one-element JSON
                    // array string.
                    bean.setPic("[" + new JSONObject(imageInfo).toString() + "]");
                    doSubmit(bean);
                }
            }
        });

        et_title = (EditText) findViewById(R.id.et_title);
        et_qualification = (EditText) findViewById(R.id.et_qualification);
        et_content = (EditText) findViewById(R.id.et_content);
        upload_photo = (ImageView) findViewById(R.id.upload_photo);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Camera capture and crop output both use this one file, so each new photo overwrites the
        // last.
        tempfilepath = CorePreferences.getAppTmpSDPath() + "/photo.jpg";
        tempfile = new File(tempfilepath);
        upload_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.showPhotoChooseDialog(context,
                        new ActivityUtil.PhotoDialogOnChooseListener() {
                            @Override
                            public void choosePhoto(DialogInterface dialog) {
                                // The camera writes straight to tempfile, so its result needs no
                                // data intent.
                                startActivityForResult(IntentUtil.getCameraIntent(tempfile), ActionCode.PHOTO_CAMERA);
                            }

                            @Override
                            public void chooseAlbum(DialogInterface dialog) {
                                startActivityForResult(IntentUtil.getAlbumIntent(), ActionCode.PHOTO_ALBUM);
                            }
                        });

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen pauses; the title field's window token serves
        // every field on the screen.
        imm.hideSoftInputFromWindow(et_title.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed steps are ignored, leaving any earlier upload in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == ActionCode.PHOTO_CAMERA) {
                // Camera result: crop tempfile onto itself.
                startActivityForResult(
                        IntentUtil.startPhotoZoom(Uri.fromFile(tempfile), Uri.fromFile(tempfile)),
                        ActionCode.PHOTO_RESULT);
            } else if (data != null) {
                // Album result: crop the picked image's uri into tempfile, so both sources end in
                // the same file.
                if (requestCode == ActionCode.PHOTO_ALBUM) {
                    startActivityForResult(
                            IntentUtil.startPhotoZoom(data.getData(), Uri.fromFile(tempfile)),
                            ActionCode.PHOTO_RESULT);
                }

                // A crop result starts the upload of tempfile; it is handled only when data is
                // non-null.
                if (requestCode == ActionCode.PHOTO_RESULT) {
                    new UploadImgTask(this, R.string.dialog_submiting).execute();
                }
            }
        }
    }

    /**
     * Uploads tempfile in the background behind a progress dialog. On result 1 it reads the image
     * values from the first element of the returned JSON array and shows the small one as the
     * preview.
     */
    private class UploadImgTask extends CommonAsyncTask<CommonResultInfo> {

        public UploadImgTask(Context context, int resid) {
            super(context, resid);
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {

            return ((FyApplication) mApplication).getApi().commonImgUpload(tempfile);
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo v) {
            if (v.getResult() == 1) {
                try {
                    JSONArray jsonArray = new JSONArray(v.getData());
                    imageInfo = new CommonImageInfo();
                    imageInfo.setImg_l(jsonArray.getJSONObject(0).get("img_l").toString());
                    imageInfo.setImg_s(jsonArray.getJSONObject(0).get("img_s").toString());

                    TeacherInfoEditActivity.this.setImage(upload_photo, imageInfo.getImg_s(), R.drawable.head_default, 1);
                    // The server's message is shown on success and on failure alike; a parsing
                    // exception skips it and only logs.
                    TeacherInfoEditActivity.this.showToast(v.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                TeacherInfoEditActivity.this.showToast(v.getMsg());
            }

        }
    }


    private void doSubmit(Teacher bean) {
        // thisInstance comes from the base class and serves as the task's context.
        new SubmitInfoTask(this.thisInstance, bean).execute();
    }

    private class SubmitInfoTask extends FYAsyncTask<HasHeadResult> {
        private Teacher bean;

        public SubmitInfoTask(Context context, Teacher bean) {
            super(context, R.string.text_submiting);
            this.bean = bean;
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Stays null when encoding the request fails, which onAfterDoInBackgroup reports as a
            // load error.
            HasHeadResult r = null;
            try {
                r = ((FyApplication) mApplication).getApi().submitTeacherInfo(bean);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return r;
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult r) {
            if (r != null) {
                // Any other result code keeps the user on the form; the server message is toasted
                // in both cases.
                if (r.getResult() == 1) {
                    Intent intent = new Intent(TeacherInfoEditActivity.this.thisInstance, TeacherListActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing TeacherListActivity and
                    // closes the activities above it in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    TeacherInfoEditActivity.this.startActivity(intent);
                    TeacherInfoEditActivity.this.finish();
                }
                ActivityUtil.showToast(context, r.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.msg_load_error);
            }
        }
    }
}
