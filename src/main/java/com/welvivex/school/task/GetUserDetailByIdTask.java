/*
 * Loads one School record by id in the background through the application API, passing
 * R.string.loading and the listener to the base class. The String constructor chains to the School
 * constructor with a new empty School. It then stores the id that onDoInBackgroup sends and calls
 * setNotShowSuccessError(true).
 */
package com.welvivex.school.task;

import android.content.Context;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.School;
import com.welvivex.school.task.hashead.HasHeadAsyncTask;

/**
 * 根据Id获取一笔
 *
 */
public class GetUserDetailByIdTask extends HasHeadAsyncTask<School> 
{
	/**
	 * Set only by the String constructor, so a task built with the School constructor sends null
	 * to getUserInfoById.
	 */
	private String id;

	/**
	 * 构造一个异步任务
	 * @param context 
	 * @param listener 接受任务结果后的回调
	 * @param instance 
	 */
	public GetUserDetailByIdTask(Context context, 
			DealResultListener<School> listener, School instance) 
	{
		super(context, R.string.loading,listener, instance);
	}
	
	/**
	 * 在后台请求接口数据
	 */
	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException
	{
		return FyApplication.getInstance().getApi().getUserInfoById( id);
	}
	
	public GetUserDetailByIdTask( Context context,
			DealResultListener<School> listener, String s_id) {
		this(context,listener,new School());
		this.id=s_id;
		this.setNotShowSuccessError(true);
	}

	
}
