/*
 * Builds a school photo entry from a title, optional content, an album and an uploaded image, and
 * then submits it. The album comes from SelectAlbumListActivity through startActivityForResult.
 * The image comes from the camera or the gallery and is cropped into one temp file. When cropping
 * finishes, UploadImgTask uploads the file right away and keeps the returned links in imageInfo.
 * The header's right button checks the title, album and image in that order before
 * SubmitPhotoInfoTask sends a SchoolPhotoBean. The screen closes only when the server returns
 * result 1.
 */
package com.welvivex.school.ui.album;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.json.JSONArray;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.IntentUtil;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.constant.ActionCode;
import com.welvivex.school.model.CommonImageInfo;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.SchoolAlbumInfoBean;
import com.welvivex.school.model.SchoolPhotoBean;
import com.welvivex.school.task.FYAsyncTask;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.commons.lang.StringUtils;

/**
 * 编辑相册信息并上传图片
 */
public class UploadPhotoInfoEditActivity extends BaseCommonActivity {

	/**
	 * Stays null until an upload reply parses. Submitting is refused while it is null.
	 */
	private CommonImageInfo imageInfo;//上传成功后服务器返回的图片信息
	private HeadNavigateView head_view;
	private EditText et_title,et_content;
	private View chose_album;
	private ImageView upload_photo;
	private TextView tv_album;
	private Context context;
	private FyApplication app;
	/**
	 * A single fixed file serves as the camera's output, the crop's input and output, and the
	 * upload's source. Each new photo overwrites it.
	 */
	private File tempfile;
	private String tempfilepath;
	private InputMethodManager imm;
	/**
	 * Set only from the album picker's result, and required before submitting.
	 */
	private SchoolAlbumInfoBean ablumInfo;
	/**
	 * Must stay distinct from the ActionCode.PHOTO_* codes used below for camera, gallery and
	 * crop.
	 */
	public static final int REQUEST_SELECT_ALBUM = 111;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.upload_photo_info_edit_layout);
		context = this;
		app  = (FyApplication) getApplication();
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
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
				// The content may be empty. Only the title is checked.
				String content = et_content.getText().toString();
				// The checks run in a fixed order, and only the first failure is reported. With an
				// empty title, for example, the album and image are not checked.
				if (StringUtils.isEmpty(title)) {
					showToast("请输入标题");
				} else if(ablumInfo==null){
					showToast("请选择相册");
				}else if(imageInfo==null){
					showToast("请选择照片");
				} else {
					SchoolPhotoBean bean = new SchoolPhotoBean();
					bean.setTitle(title);bean.setContent(content);
					bean.setImageInfo(imageInfo);
					// Only the chosen album's category id goes into the submitted bean.
					bean.setCategory_id(ablumInfo.getCategory_id());
					doSubmit(bean);
				}
			}
		});

		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		chose_album = findViewById(R.id.chose_album);
		upload_photo = (ImageView) findViewById(R.id.upload_photo);
		tv_album = (TextView) findViewById(R.id.tv_album);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the keyboard on pause, using the title field's window token to identify the
		// window.
		imm.hideSoftInputFromWindow(et_title.getWindowToken(), 0);
	}

	@Override
	protected void initData() {
		// The camera intent and both crop steps all rely on this single path.
		tempfilepath = CorePreferences.getAppTmpSDPath()+"/photo.jpg";
		tempfile = new File(tempfilepath);
		chose_album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UploadPhotoInfoEditActivity.this,SelectAlbumListActivity.class);
				// The result arrives in onActivityResult under REQUEST_SELECT_ALBUM.
				startActivityForResult(intent, REQUEST_SELECT_ALBUM);
			}
		});
		upload_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.showPhotoChooseDialog(context, new ActivityUtil.PhotoDialogOnChooseListener() {
					public void chooseAlbum(DialogInterface dialog) {
						startActivityForResult(IntentUtil.getAlbumIntent(), ActionCode.PHOTO_ALBUM);
					}
					public void choosePhoto(DialogInterface dialog) {
						startActivityForResult(IntentUtil.getCameraIntent(tempfile), ActionCode.PHOTO_CAMERA);
					}
				});
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled before the result-code check. Afterwards, 111 matches none of the photo codes, so
		// nothing more happens for it.
		if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_ALBUM) {
			ablumInfo = (SchoolAlbumInfoBean) data.getSerializableExtra(SelectAlbumListActivity.RESULT_ALBUM);
			tv_album.setText(ablumInfo.getCategory_name());
		}
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == ActionCode.PHOTO_CAMERA) {// 拍照
			// The camera has already written to tempfile, which is why this branch does not need
			// data. The crop reads from and writes to the same file.
			startActivityForResult(IntentUtil.startPhotoZoom(Uri.fromFile(tempfile), Uri.fromFile(tempfile)), ActionCode.PHOTO_RESULT);
		} else {
			// Results from the gallery and from the crop need the returned intent, so both are
			// skipped when it is missing.
			if (data != null) {
				if (requestCode == ActionCode.PHOTO_ALBUM) {// 相册
					// The gallery image's Uri is the crop's input, and tempfile receives the
					// cropped result.
					startActivityForResult(IntentUtil.startPhotoZoom(data.getData(), Uri.fromFile(tempfile)), ActionCode.PHOTO_RESULT);
				}
				// PHOTO_RESULT means the crop finished. tempfile now holds the image to upload.
				if (requestCode == ActionCode.PHOTO_RESULT) {
					// The image is uploaded immediately after cropping, before the form is
					// submitted. Picking again re-uploads and replaces imageInfo.
					new UploadImgTask(this, R.string.dialog_submiting).execute();
				}
			}
		}
	}
	
	private void doSubmit(SchoolPhotoBean bean) {
		new SubmitPhotoInfoTask(thisInstance, bean).execute();
	}
	
	private class UploadImgTask extends CommonAsyncTask<CommonResultInfo> {
		public UploadImgTask(Context context, int resid) {
			super(context, resid);
		}
		@Override
		public void onAfterDoInBackgroup(CommonResultInfo v) {
			// Result 1 counts as success. The data is parsed as a JSON array, and the links are
			// taken from its first element.
			if (v.getResult() == 1) {
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray(v.getData());
					imageInfo = new CommonImageInfo();
					imageInfo.setImg_l(jsonArray.getJSONObject(0).get("img_l").toString());
					imageInfo.setImg_s(jsonArray.getJSONObject(0).get("img_s").toString());
					// The preview shows the small image, with the default drawable as fallback.
					setImage(upload_photo, imageInfo.getImg_s(), R.drawable.head_default, 1);
					showToast(v.getMsg());
				} catch (Exception e) {
					e.printStackTrace();
					// A reply without the image links leaves nothing to submit.
					imageInfo = null;
					showToast(R.string.text_http_parse_error);
				}
			}else{
				showToast(v.getMsg());
			}
		}
		@Override
		public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// Uploads whatever tempfile holds at that moment, which is the latest crop output.
			return ((FyApplication) mApplication).getApi().commonImgUpload(tempfile);
		}
	}
	/**
	 * 提交当前学校照片信息异步任务
	 */
	private class SubmitPhotoInfoTask extends FYAsyncTask<HasHeadResult> {

		private SchoolPhotoBean bean;

		public SubmitPhotoInfoTask(Context context, SchoolPhotoBean bean) {
			super(context, R.string.text_submiting);
			this.bean = bean;
		}

		@Override
		public void onAfterDoInBackgroup(HasHeadResult r) {
			if (r != null) {
				// Only result 1 closes the screen. The server's message is shown in both cases, so
				// a rejected submit keeps the form for another try.
				if (r.getResult() == 1) {
					finish();
				}
				ActivityUtil.showToast(context, r.getMsg());
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			try {
				return ((FyApplication) mApplication).getApi().submitSchoolPhoto(bean);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Reached only after the encoding exception. The null result then shows the load-error
			// toast.
			return null;
		}
	}
}
