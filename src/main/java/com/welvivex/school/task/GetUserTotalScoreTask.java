/*
 * Fetches the user's total score as a String in the background through the application API, with
 * the listener passed to the base class. The constructor takes the FyApplication from the Activity
 * once, and onDoInBackgroup reuses it for the request.
 */
package com.welvivex.school.task;

import android.app.Activity;
import android.content.Context;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.hashead.HasHeadAsyncTask;

/**
 * 获取学分
 *
 */
public class GetUserTotalScoreTask extends HasHeadAsyncTask<String> 
{
	private static final String TAG = "GetUserBalanceTask";
	private FyApplication app;

	/**
	 * 构造一个异步任务
	 * 
	 * @param context
	 * @param instance
	 * @param listener 接受任务结果后的回调
	 */
	public GetUserTotalScoreTask(Context context, String instance,
			DealResultListener<String> listener) {
		super(context, listener, instance);
		// Context must be an Activity; any other Context makes this cast throw ClassCastException.
		app = (FyApplication) ((Activity) context).getApplication();
	}

	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException
	{
		return app.getApi().getTotalScore();
	}
	
}
