/*
 * Loads the photos of one album category from the server and shows them in a swipeable AlbumView.
 * The header shows a position counter, and the shown photo's title and description appear below.
 * initData starts GetDataTask, and on its return dealData rebuilds piclist from each photo's thumb
 * URL, refills the adapter and fills in the texts. The onChange callback keeps mPosition, the
 * counter and the texts on the photo being shown. The header's right button saves the current
 * picture through SaveImageAsync. piclist and schoolPhotoList are built in the same order, so one
 * index picks the same photo in both.
 */
package com.welvivex.school.ui.album;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.adapter.BaseAlbumAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;
import cn.rick.core.util.FileUtil;
import cn.rick.core.view.AlbumView;
import cn.rick.core.view.HeadNavigateView;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.Photo;
import com.welvivex.school.model.ReflectCommonResultInfo;
import com.welvivex.school.model.SchoolPhotoBean;
import com.welvivex.school.task.SaveImageAsync;

import java.util.ArrayList;
import java.util.List;

/**
 * 对图片进行全屏显示
 */
public class SchoolAlbumImageFullScreenViewActivity extends BaseCommonActivity {

	public static final String INTENT_PICS = "pic_list";
	public static final String INTENT_POSITION = "position";
	public static final String INTENT_CATEGORY_ID = "category_id";
	private BaseAlbumAdapter adapter;
	private AlbumView albumView;
	/**
	 * Starts as an empty list so the save button and the counter work before data arrives.
	 * dealData clears and refills this same list.
	 */
	private List<String> piclist=new ArrayList<String>(0);
	private int mPosition;
	private HeadNavigateView headView;
	private TextView tv_desc;
	private TextView tv_title;
	private FyApplication mApp;
	private  List<SchoolPhotoBean> schoolPhotoList;
	private String category_id;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_image);
		mApp=(FyApplication) getApplication();
		
		 if (getIntent()!=null) {
			 // Picks the album to load. It stays null when the extra is missing, and null is then
			 // passed to the request.
			 category_id= getIntent().getStringExtra(INTENT_CATEGORY_ID);
		}
	}

	@Override
	protected void initView() {
		headView = (HeadNavigateView) findViewById(R.id.head_view);
		headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();// 返回
			}
		});

		headView.getBtn_right().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Nothing to save while the album is empty, loading or failed to load.
						if (piclist.isEmpty()) {
							return;
						}
						// mPosition indexes piclist and is updated through onChange.
						String picurl = piclist.get(mPosition);
						long date = System.currentTimeMillis();
						final String filename = "welvivex_school_" + date + ".jpg";
						
						Photo photoItem = new Photo(filename, picurl);
						if (FileUtil.isSDCARDMounted()) {
							new SaveImageAsync(SchoolAlbumImageFullScreenViewActivity.this, filename).execute(photoItem);
						} else {
							showToast("SD卡不存在或不可用");
						}
					}
				});
		
		
		
		tv_desc=(TextView) findViewById(R.id.tv_desc);
		tv_title=(TextView) findViewById(R.id.tv_title);
		albumView = (AlbumView) findViewById(R.id.albumView);
		adapter = new BaseAlbumAdapter(this);
		adapter.setResBg(R.drawable.img_default_big);
		adapter.setInitialMaxZoom(3);
		// dealData later clears the adapter and refills it from piclist.
		adapter.addAll(piclist);
		adapter.notifyDataSetChanged();
		albumView.setAdapter(adapter);
		albumView.setCurrentPosition(mPosition);
		albumView.setAlbumViewListener(new AlbumView.AlumViewListener() {

			@Override
			public void onFullScreen(boolean isFull, int position) {

			}

			@Override
			public void onChange(int position) {
				mPosition = position;
				// The counter counts from 1, so index 2 of 5 photos shows "3/5".
				headView.setTvTitleText((mPosition+1)+"/"+piclist.size());
				
				// schoolPhotoList stays null until a load succeeds, so before that only the
				// counter changes.
				if (schoolPhotoList!=null) {
					SchoolPhotoBean info=schoolPhotoList.get(mPosition);
					
					
					if (!TextUtils.isEmpty(info.getTitle())) {
						tv_title.setText(info.getTitle());
					}else {
						// An empty value is written out so the previous photo's title does not
						// linger.
						tv_title.setText("");
					}
					if (!TextUtils.isEmpty(info.getContent())) {
						tv_desc.setText(info.getContent());
					}else {
						tv_desc.setText("");
					}
				}
				
				
			}
		});
		
		
	}

	@Override
	protected void initData() {
		new GetDataTask(thisInstance).execute();
		// The counter and the description start blank until dealData fills them.
		headView.setTvTitleText("0/0");
		tv_desc.setText("");
		
	}
	
	/**
	 * result is null when the server did not answer RESULT_OK. piclist and the adapter are then
	 * emptied, and with mPosition 0 the counter reads "1/0".
	 */
	protected void dealData(List<SchoolPhotoBean> result) {
		this.schoolPhotoList=result;
		piclist.clear();
		if (result!=null&&result.size()>0) {
			for (SchoolPhotoBean schoolPhotoBean : result) {
				piclist.add(schoolPhotoBean.getThumb());
			}
		}
		adapter.clear();
		adapter.addAll(piclist);
		adapter.notifyDataSetChanged();
		// Shows the first photo of the new list. mPosition itself changes only through onChange.
		albumView.setCurrentPosition(0);
		headView.setTvTitleText((mPosition+1)+"/"+piclist.size());
		// no photo to describe when loading failed or the album is empty
		if (schoolPhotoList==null||mPosition>=schoolPhotoList.size()) {
			return;
		}
		SchoolPhotoBean info=schoolPhotoList.get(mPosition);
		
		
		if (!TextUtils.isEmpty(info.getTitle())) {
			tv_title.setText(info.getTitle());
		}else {
			tv_title.setText("");
		}
		if (!TextUtils.isEmpty(info.getContent())) {
			tv_desc.setText(info.getContent());
		}else {
			tv_desc.setText("");
		}
	}
	
	class GetDataTask extends CommonAsyncTask<List<SchoolPhotoBean>> {

		public GetDataTask(Context context) {
			super(context);
		}
		
		@Override
		public List<SchoolPhotoBean> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
			ReflectCommonResultInfo<List<SchoolPhotoBean>> result=mApp.getApi().getSchoolPhotoList(category_id);
			// Any result other than RESULT_OK becomes null, which dealData shows as an empty
			// album.
			return result.getResult()==ReflectCommonResultInfo.RESULT_OK?result.getListData(new SchoolPhotoBean()):null;

		}
		
		@Override
		public void onAfterDoInBackgroup(List<SchoolPhotoBean> r) {
			dealData(r);
		}
	}

}
