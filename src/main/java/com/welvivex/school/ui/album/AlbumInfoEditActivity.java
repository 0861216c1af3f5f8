/*
 * Lets the user pick an album, take or choose a photo, and enter a title and description, then
 * submits these as one photo record. The photo is cropped into a fixed temp file and then
 * uploaded, and the upload's reply supplies the large and small image links held in imageInfo. The
 * album comes back from SelectAlbumListActivity and is kept in ablumInfo. The header's right
 * button submits only when the title, the album and an uploaded image are all present, and a
 * server result of 1 closes the screen.
 */
package com.welvivex.school.ui.album;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
 * 相册信息编辑和选择照片
 */
public class AlbumInfoEditActivity extends BaseCommonActivity {
	
	
	/**
	 * Request code for the album picker. Camera, gallery and crop use the ActionCode photo
	 * codes in onActivityResult.
	 */
	public final static  int REQUEST_SELECT_ALBUM=111;

	/**
	 * This one file, photo.jpg in the app temp folder, is reused for every attempt. The camera
	 * writes to it, the crop overwrites it, and UploadImgTask sends it.
	 */
	private File tempfile;
	private String tempfilepath;
	private HeadNavigateView head_view;
	private EditText et_title,et_content;
	private TextView tv_album;
	private View chose_album;
	private FyApplication app;
	private Context context;
	private ImageView upload_photo;
	/**
	 * Set only after an upload reply is parsed. While it is null, submitting is refused with a
	 * "choose a photo" toast.
	 */
	private CommonImageInfo imageInfo;
	/**
	 * The album returned by the picker. Its category id becomes the submitted photo's category.
	 */
	private SchoolAlbumInfoBean ablumInfo;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.upload_photo_info_edit_layout);
		context = this;
		app = (FyApplication) getApplication();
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
				String content = et_content.getText().toString();
				
				// StringUtils.isEmpty rejects only null or empty text, so a title made of spaces
				// passes. The content is never checked and may be empty.
				if (StringUtils.isEmpty(title)) {
					showToast("请输入标题");
				} else if (ablumInfo==null) {
					showToast("请选择相册");
				} else if (imageInfo==null) {
					showToast("请选择照片");
				} else {
					
					SchoolPhotoBean bean=new SchoolPhotoBean();
					bean.setTitle(title);bean.setContent(content);
					bean.setImageInfo(imageInfo);
					// The album is linked only through its category id. The category name is used
					// just for tv_album.
					bean.setCategory_id(ablumInfo.getCategory_id());
					doSubmit(bean);
					
				}
				
			}
		});

		et_title = (EditText) findViewById(R.id.et_title);
		et_content=(EditText) findViewById(R.id.et_content);

		chose_album = findViewById(R.id.chose_album);
		upload_photo = (ImageView) findViewById(R.id.upload_photo);
		tv_album = (TextView) findViewById(R.id.tv_album);
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		
	}
	
	
	@Override
	protected void initData() {
		
		
		// Because the path is fixed, each new photo replaces the previous one in the same file.
		tempfilepath = CorePreferences.getAppTmpSDPath() + "/photo.jpg";
		tempfile = new File(tempfilepath);
		
		chose_album.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, SelectAlbumListActivity.class);
				startActivityForResult(intent, REQUEST_SELECT_ALBUM);
			}
		});
		upload_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.showPhotoChooseDialog(context,
						new ActivityUtil.PhotoDialogOnChooseListener() {
							@Override
							public void choosePhoto(DialogInterface dialog) {

								// The camera is given tempfile as its output. Its result comes
								// back under ActionCode.PHOTO_CAMERA and is cropped in
								// onActivityResult.
								startActivityForResult(IntentUtil
										.getCameraIntent(tempfile), ActionCode.PHOTO_CAMERA);

							}

							@Override
							public void chooseAlbum(DialogInterface dialog) {
								// The gallery result carries the chosen image's Uri in its data.
								// That is why the PHOTO_ALBUM branch below needs a non-null
								// intent.
								startActivityForResult(
										IntentUtil.getAlbumIntent(), ActionCode.PHOTO_ALBUM);

							}
						});
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The album request is checked before the photo chain. Its request code is 111, apart from
		// the ActionCode photo codes.
		if(resultCode==RESULT_OK&&requestCode==REQUEST_SELECT_ALBUM){
			ablumInfo=(SchoolAlbumInfoBean) data.getSerializableExtra(SelectAlbumListActivity.RESULT_ALBUM);
			// Shows the picked album's name. The id is read only when the record is submitted.
			tv_album.setText(ablumInfo.getCategory_name());
		}
		
		// Flow: the camera result crops tempfile onto itself, the gallery result crops the chosen
		// image into tempfile, and the crop result uploads tempfile. Only the last two need data.
		if (resultCode == RESULT_OK) {
			if (requestCode == ActionCode.PHOTO_CAMERA) {
				startActivityForResult(IntentUtil.startPhotoZoom(
						Uri.fromFile(tempfile), Uri.fromFile(tempfile)), ActionCode.PHOTO_RESULT);
			} else if (data != null) {
				if (requestCode == ActionCode.PHOTO_ALBUM) {
					startActivityForResult(IntentUtil.startPhotoZoom(data.getData(), Uri.fromFile(tempfile)), ActionCode.PHOTO_RESULT);
				}
				if (requestCode == ActionCode.PHOTO_RESULT) {
					// The upload reads tempfile, which now holds the cropped image. On success it
					// fills imageInfo and the preview.
					new UploadImgTask(this, R.string.dialog_submiting).execute();
				}
			}
		}
	}
	
	
	
	/**
	 * Starts the network submit. The screen stays open unless the server returns result 1.
	 */
	private void doSubmit(SchoolPhotoBean bean) {
		new SubmitPhotoInfoTask(thisInstance,bean).execute();
		
	}
	
	/**
	 * 提交照片信息
	 */
	private class SubmitPhotoInfoTask extends FYAsyncTask<HasHeadResult> {
		private SchoolPhotoBean bean;
		/**
		 * bean already carries the title, content, image links and category id checked in the
		 * submit handler.
		 */
		public SubmitPhotoInfoTask(Context context,SchoolPhotoBean bean) {
			super(context, R.string.text_submiting);
			this.bean = bean;
		}
		
		@Override
		public void onAfterDoInBackgroup(HasHeadResult r) {
			// r is null when building the request threw UnsupportedEncodingException. A generic
			// load-error toast is shown in that case.
			if (r != null) {
				if (r.getResult()==1) {
					// The server's message is still shown after finish, for both success and
					// failure.
					finish();
				}
				ActivityUtil.showToast(context, r.getMsg());
				
			} else {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
		}

		@Override
		public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			HasHeadResult r;
			try {
				r = ((FyApplication) mApplication).getApi().submitSchoolPhoto(bean);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				r = null;
			}

			return r;
		}
	}
	
	
	/**
	 * 上传照片
	 */
	private class UploadImgTask extends CommonAsyncTask<CommonResultInfo> {
		public UploadImgTask(Context context, int resid) {
			super(context, resid);
		}
		@Override
		public void onAfterDoInBackgroup(CommonResultInfo v) {
			if (v.getResult() == 1) {
				try {
					// The reply's data is parsed as a JSON array. Only the first element's img_l
					// and img_s are used, and the small link becomes the preview.
					JSONArray jsonArray = new JSONArray(v.getData());
					imageInfo = new CommonImageInfo();
					imageInfo.setImg_l(jsonArray.getJSONObject(0).get("img_l").toString());
					imageInfo.setImg_s(jsonArray.getJSONObject(0).get("img_s").toString());
					// head_default is the placeholder shown in upload_photo while the small image
					// loads.
					setImage(upload_photo, imageInfo.getImg_s(), R.drawable.head_default, 1);
					showToast(v.getMsg());
				} catch (Exception e) {
					
					e.printStackTrace();
					// A reply without the image links leaves nothing to submit.
					imageInfo = null;
					showToast(R.string.text_http_parse_error);
				}
				
			} else {
				// On a result other than 1, imageInfo keeps what it held before, so an earlier
				// successful upload can still be submitted.
				showToast(v.getMsg());
			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			// tempfile holds the cropped image from the PHOTO_RESULT request.
			return ((FyApplication) mApplication).getApi().commonImgUpload(tempfile);
		}
	}
	
	
	
	

}
