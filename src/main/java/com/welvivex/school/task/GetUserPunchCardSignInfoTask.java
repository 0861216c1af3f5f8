/*
 * Requests punch-card sign-in data for a pre_go2sign value in the background via
 * getPuchCardSignInfoById, passing R.string.loading and the listener to the base class. The String
 * constructor chains to the bean constructor with a fresh PunchCardSignInfoBean, then stores the
 * value and calls setNotShowSuccessError(true).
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
import com.welvivex.school.model.PunchCardSignInfoBean;
import com.welvivex.school.task.hashead.HasHeadAsyncTask;

/**
 * 课程签到
 */
public class GetUserPunchCardSignInfoTask extends HasHeadAsyncTask<PunchCardSignInfoBean> 
{
	/**
	 * Assigned only after this(...) has run, because the chained call must come first; the bean
	 * constructor leaves it null, so the request then sends null.
	 */
	private String pre_go2sign;

	public GetUserPunchCardSignInfoTask(Context context,
			DealResultListener<PunchCardSignInfoBean> listener,
			PunchCardSignInfoBean instance) {
		super(context, R.string.loading, listener, instance);
	}

	public GetUserPunchCardSignInfoTask(Context context,
			DealResultListener<PunchCardSignInfoBean> listener, String pre_go2sign) {
		this(context,listener,new PunchCardSignInfoBean());
		this.pre_go2sign=pre_go2sign;
		this.setNotShowSuccessError(true);
	}

	/**
	 * 在后台请求接口数据
	 */
	@Override
	public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException
	{
		return FyApplication.getInstance().getApi().getPuchCardSignInfoById( pre_go2sign);
	}
	
}
