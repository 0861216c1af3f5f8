// Stand-in for the maker's framework class cn.rick.core.task.CommonAsyncTask.
package cn.rick.core.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.rick.core.application.BaseApplication;
import cn.rick.core.bean.common.CommonTaskInfo;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.view.LoadingDialog;

import com.welvivex.school.R;

/**
 * A background call: onDoInBackgroup on a worker thread, then onAfterDoInBackgroup with its result,
 * or one of the three error hooks, on the UI thread. A loading dialog shows while loadingresid > 0.
 * Nothing is called back once the activity is finishing.
 */
public abstract class CommonAsyncTask<V> extends AsyncTask<Object, Object, Object> {

	private static final int OK = 0, NETWORK = 1, HTTP = 2, PARSE = 3;

	protected Context context;
	protected int loadingresid;
	protected BaseApplication mApplication;
	private Dialog loadingDialog;

	public CommonAsyncTask(Context context) {
		this(context, 0);
	}

	public CommonAsyncTask(Context context, int loadingresid) {
		this.context = context;
		this.loadingresid = loadingresid;
		this.mApplication = (BaseApplication) context.getApplicationContext();
	}

	public abstract V onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException;

	public void onAfterDoInBackgroup(V result) {
	}

	protected void onNetworkUnavailable() {
		ActivityUtil.showToast(context, R.string.text_network_unavailable);
	}

	protected void onHttpRequestError() {
		ActivityUtil.showToast(context, R.string.text_http_request_error);
	}

	protected void onParseError() {
		ActivityUtil.showToast(context, R.string.text_http_parse_error);
	}

	protected void onDialogCancel() {
	}

	public void setLoadingDialog(Dialog dialog) {
		loadingDialog = dialog;
	}

	private boolean finishing() {
		return context instanceof Activity && ((Activity) context).isFinishing();
	}

	@Override
	protected void onPreExecute() {
		if (loadingresid <= 0 || finishing()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context, R.style.dialog, loadingresid);
		}
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onDialogCancel();
			}
		});
		loadingDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		CommonTaskInfo<V> info = new CommonTaskInfo<V>();
		try {
			info.setData(onDoInBackgroup());
			info.setResult(OK);
		} catch (NetworkUnavailableException e) {
			CorePreferences.ERROR(e);
			info.setResult(NETWORK);
		} catch (HtppApiException e) {
			CorePreferences.ERROR(e);
			info.setResult(HTTP);
		} catch (HttpParseException e) {
			CorePreferences.ERROR(e);
			info.setResult(PARSE);
		} catch (RuntimeException e) {
			CorePreferences.ERROR(e);
			info.setResult(PARSE);
		}
		return info;
	}

	private void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		dismissDialog();
		if (finishing()) {
			return;
		}
		CommonTaskInfo<V> info = (CommonTaskInfo<V>) result;
		switch (info.getResult()) {
		case NETWORK:
			onNetworkUnavailable();
			break;
		case HTTP:
			onHttpRequestError();
			break;
		case PARSE:
			onParseError();
			break;
		default:
			onAfterDoInBackgroup(info.getData());
		}
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}
}
