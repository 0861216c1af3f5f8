/*
 * Subclasses supply the request, and this class decides in onAfterDoInBackgroup between a toast,
 * the parse-error path and the listener. The instance argument serves only as a type sample: its
 * runtime class is what ReflectUtil.copy builds. A null instance makes getClass throw, and the
 * catch turns that into onParseError.
 */
package com.welvivex.school.task.hashead;

import android.content.Context;

import cn.rick.core.json.JSONObject;
import cn.rick.core.reflect.ReflectUtil;
import cn.rick.core.util.ActivityUtil;

import com.welvivex.school.R;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.base.AngpiCommonAsyncTask;

/**
 * Base task for responses whose data is one object, copied into the instance's class (or handed on
 * as it is when the instance is a String). The listener gets only a parsed, non-null result; a
 * result code other than 1 toasts the server's message unless notShowSuccessError, and a failed
 * load toasts unless notShowNetError.
 */
public abstract class HasHeadAsyncTask<T> extends AngpiCommonAsyncTask<HasHeadResult> {

	/**
	 * Both flags start false, so every error is shown unless the caller turns it off before the
	 * task runs; notShowNetError also covers parse errors.
	 */
	private boolean notShowNetError = false;
	private boolean notShowSuccessError = false;
	private T instance;
	private DealResultListener<T> listener;

	public HasHeadAsyncTask(Context context, DealResultListener<T> listener, T instance) {
		super(context);
		this.listener = listener;
		this.instance = instance;
	}

	public HasHeadAsyncTask(Context context, int loadingResId, DealResultListener<T> listener, T instance) {
		super(context, loadingResId);
		this.listener = listener;
		this.instance = instance;
	}

	public void setNotShowNetError(boolean notShowNetError) {
		this.notShowNetError = notShowNetError;
	}

	public void setNotShowSuccessError(boolean notShowSuccessError) {
		this.notShowSuccessError = notShowSuccessError;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onAfterDoInBackgroup(HasHeadResult result) {
		if (result == null) {
			if (!notShowNetError) {
				ActivityUtil.showToast(context, R.string.msg_load_error);
			}
			return;
		}
		if (result.getResult() != 1) {
			if (!notShowSuccessError) {
				// The "" + prefix makes the message a string, so a null msg is shown as the text
				// "null".
				ActivityUtil.showToast(context, "" + result.getMsg());
			}
			return;
		}
		T t;
		try {
			// A String instance receives the raw data text unchanged. Any other instance has the
			// data parsed as one JSON object and copied into a new object of its class, and
			// malformed JSON or a failed copy lands in the catch.
			t = instance instanceof String ? (T) result.getData()
					: (T) ReflectUtil.copy(instance.getClass(), new JSONObject(result.getData()));
		} catch (Exception e) {
			onParseError();
			return;
		}
		// A null copy or a missing listener ends here silently, with no toast.
		if (t != null && listener != null) {
			listener.dealResult(t);
		}
	}

	@Override
	protected void onNetworkUnavailable() {
		if (!notShowNetError) {
			super.onNetworkUnavailable();
		}
	}

	@Override
	protected void onHttpRequestError() {
		if (!notShowNetError) {
			super.onHttpRequestError();
		}
	}

	@Override
	protected void onParseError() {
		// The parse-error toast is governed by notShowNetError, not notShowSuccessError.
		if (!notShowNetError) {
			super.onParseError();
		}
	}
}
