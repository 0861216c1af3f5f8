/*
 * Shows a list of image URLs from the launching intent in a swipeable AlbumView, starting at a
 * given index, under a header bar with back and download buttons. The adapter is filled once from
 * piclist. The view's onChange callback keeps mPosition on the picture being shown, so the
 * download button saves that picture through SaveImageAsync. The onFullScreen callback fades the
 * header out or back in with two 500 ms alpha animations.
 */
package com.welvivex.school.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.adapter.BaseAlbumAdapter;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.util.FileUtil;
import cn.rick.core.view.AlbumView;

import com.welvivex.school.R;
import com.welvivex.school.model.Photo;
import com.welvivex.school.task.SaveImageAsync;

import java.util.List;

/**
 * 对图片进行全屏显示
 */
public class AblumFullScreenActivity extends BaseCommonActivity {

	public static final String INTENT_PICS = "pic_list";
	public static final String INTENT_POSITION = "position";
	private BaseAlbumAdapter adapter;
	private AlbumView albumView;
	private List<String> piclist;
	private AlphaAnimation showAnimation;
	private AlphaAnimation hideAnimation;
	private int mPosition;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ablum_fullscreen);
		// Both extras are read here, and the adapter and the download button rely on them.
		piclist = getIntent().getStringArrayListExtra(INTENT_PICS);
		// With no position extra, the album opens on the first picture.
		mPosition = getIntent().getIntExtra(INTENT_POSITION, 0);

	}

	@Override
	protected void initView() {

		findViewById(R.id.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();// 返回
					}
				});

		findViewById(R.id.download).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// mPosition follows each swipe through onChange, so this is the URL of the
						// picture on screen.
						String picurl = piclist.get(mPosition);

						long date = System.currentTimeMillis();
						// The millisecond timestamp keeps two saves from getting the same file
						// name.
						final String filename = "fgjsell" + date + ".jpg";

						Photo photoItem = new Photo(filename, picurl);

						if (FileUtil.isSDCARDMounted()) {

							new SaveImageAsync(AblumFullScreenActivity.this,
									filename).execute(photoItem);
						} else {
							showToast("SD卡不存在或不可用");
						}

					}
				});

		showAnimation = new AlphaAnimation(0.0f, 1.0f);
		// setFillAfter keeps the end alpha once the fade is over, so the header stays hidden or
		// shown instead of snapping back.
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(500);

		hideAnimation = new AlphaAnimation(1.0f, 0.0f);
		hideAnimation.setFillAfter(true);
		hideAnimation.setDuration(500);

		albumView = (AlbumView) findViewById(R.id.albumView);
		adapter = new BaseAlbumAdapter(this);
		adapter.setResBg(R.drawable.img_default_big);
		adapter.addAll(piclist);
		adapter.notifyDataSetChanged();
		albumView.setAdapter(adapter);
		albumView.setCurrentPosition(mPosition);
		albumView.setAlbumViewListener(new AlbumView.AlumViewListener() {

			@Override
			public void onFullScreen(boolean isFull, int position) {
				CorePreferences.DEBUG("onFullScreen: " + isFull);
				if (isFull) {
					findViewById(R.id.head_layout).startAnimation(
							hideAnimation);
					// Visibility is set as well as the animation, so the header's state does not
					// rest on the fill-after alpha alone.
					findViewById(R.id.head_layout).setVisibility(View.INVISIBLE);
				} else {
					findViewById(R.id.head_layout).startAnimation(
							showAnimation);
					findViewById(R.id.head_layout).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onChange(int position) {
				mPosition = position;
			}
		});
		albumView.setFullScreen(false);
	}

	@Override
	protected void initData() {

	}

}
