/*
 * Loads the advertisement list for one school from the app's API as a headed result. The Advertise
 * instance and the listener are handed to HasHeadListWithoutListviewAsyncTask. The context must be
 * an Activity because the application is read from it.
 */
package com.welvivex.school.task;

import android.app.Activity;
import android.content.Context;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.Advertise;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.hashead.HasHeadListWithoutListviewAsyncTask;

/**
 * 获取广告
 *
 */
public class GetSchoolADTask extends HasHeadListWithoutListviewAsyncTask<Advertise> {

	private static final String TAG = GetSchoolADTask.class.getSimpleName();
	
	private FyApplication app;
	
	/**
	 * Sent unchanged to getSchoolAD on every run.
	 */
	private String schoolId;
	
	
	public GetSchoolADTask(Context context, Advertise instanse,
			DealListResultListener<Advertise> dealResultListener,String schoolId) {
		super(context, instanse, dealResultListener);
		
		// Throws ClassCastException at construction if context is not an Activity.
		app = (FyApplication) ((Activity)context).getApplication();
		
		this.schoolId = schoolId;
	}

	@Override
	public HasHeadResult onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {
		
		return app.getApi().getSchoolAD(schoolId);
		
	}

}
