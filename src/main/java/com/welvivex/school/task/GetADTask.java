/*
 * Loads the advertisement list from the app's API as a headed result. The Advertise instance and
 * the DealListResultListener are handed to HasHeadListWithoutListviewAsyncTask, and this class
 * supplies only the request.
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
public class GetADTask extends HasHeadListWithoutListviewAsyncTask<Advertise> {

	private static final String TAG = GetADTask.class.getSimpleName();

	private FyApplication app;

	public GetADTask(Context context, Advertise instanse,
			DealListResultListener<Advertise> dealResultListener) {
		super(context, instanse, dealResultListener);

		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException when the task is built.
		app = (FyApplication) ((Activity) context).getApplication();

	}

	@Override
	public HasHeadResult onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {

		// Reads app, so it relies on the constructor having set it.
		return app.getApi().getAD();

	}

}
