/*
 * Shows a menu of publishing items and opens the matching edit or list screen when one is tapped.
 * initView looks up the four item views and makes this activity their single click listener, and
 * onClick picks the target screen by view id. Any id without its own case falls through to default
 * and starts nothing.
 */
package com.welvivex.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.rick.core.activity.BaseMenuActivity;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.ui.album.SchoolAlbumListActivity;
import com.welvivex.school.ui.job.JobInfoEditActivity;
import com.welvivex.school.ui.teacher.TeacherInfoEditActivity;

public class PublishActivity extends BaseMenuActivity implements View.OnClickListener {
	private Context context;
	private FyApplication mApp;

	private View news_item;
	private View job_item;
	private View teacher_item;
	private View album_item;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_publish);
		context = this;
		mApp = (FyApplication) getApplication();
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {
		news_item = this.findViewById(R.id.news_item);
		job_item = this.findViewById(R.id.job_item);
		teacher_item = this.findViewById(R.id.teacher_item);
		album_item = this.findViewById(R.id.album_item);
		// Must run after the lookups above, since it attaches the listener to those views.
		setListener();
	}

	@Override
	protected void initData() {
	}

	private void setListener() {
		news_item.setOnClickListener(this);
		job_item.setOnClickListener(this);
		teacher_item.setOnClickListener(this);
		album_item.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.teacher_item:
			intent = new Intent(thisInstance, TeacherInfoEditActivity.class);
			// Tells the teacher edit screen it was opened from this menu.
			intent.putExtra("from", "PublishActivity");
			startActivity(intent);
			break;

		case R.id.album_item:
			intent = new Intent(thisInstance, SchoolAlbumListActivity.class);
			startActivity(intent);
			break;
			
		case R.id.job_item:
			intent = new Intent(thisInstance, JobInfoEditActivity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
}
