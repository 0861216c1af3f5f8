/*
 * Requests a verification code for a mobile number and type, then drives the VerifyCodeCount from
 * the outcome. A result of 1 shows the server message and starts the count. Any other result, a
 * null result, or a network, HTTP or parse error ends the count through onFinish after a message
 * is shown.
 */
package com.welvivex.school.task;

import android.content.Context;

import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.tools.VerifyCodeCount;

/**
 * 获取验证码
 *
 */
public class GetVerifyCodeTask extends FYAsyncTask<CommonResultInfo>
{
	
	private String mobile;
	private int type;
	private VerifyCodeCount codeCount;


	/**
	 * 构造异步任务
	 * @param mobile 手机号码
	 */
	public GetVerifyCodeTask(Context context, String mobile, int type, VerifyCodeCount count)
	{
		super(context, R.string.msg_get_validate_loading);

		this.mobile = mobile;
		this.type = type;
		this.codeCount = count;
	}

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo result)
	{
		if (result != null)
		{
			if (result.getResult() == 1)
			{
				ActivityUtil.showToast(context, result.getMsg());
				codeCount.start();
				
			}
			else
			{

				ActivityUtil.showToast(context, result.getMsg());
				codeCount.onFinish();
			}
		}
		else
		{
			// A null result carries no message of its own, so the generic R.string.msg_load_error
			// is shown instead.
			ActivityUtil.showToast(context, R.string.msg_load_error);
			codeCount.onFinish();
		}
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException
	{
		return ( (FyApplication) mApplication).getApi().getVerifyCode(mobile, type);
	}
	
	@Override
	protected void onHttpRequestError() {
		// The base handling runs first, then onFinish, so a failed request ends the count the same
		// way a rejected one does.
		super.onHttpRequestError();
		codeCount.onFinish();
	}
	
	@Override
	protected void onNetworkUnavailable() {
		super.onNetworkUnavailable();
		codeCount.onFinish();
	}

	@Override
	protected void onParseError() {
		super.onParseError();
		codeCount.onFinish();
	}

}
