/*
 * Base for tasks that attach a CustomProgressDialog showing the text resource given to the
 * constructor. No dialog is attached when that resource is 0, or when the context is an Activity
 * that is already finishing.
 */
package com.welvivex.school.task;

import android.app.Activity;
import android.content.Context;

import cn.rick.core.task.CommonAsyncTask;

import com.welvivex.school.R;
import com.welvivex.school.ui.view.CustomProgressDialog;

@SuppressWarnings("rawtypes")
abstract public class FYAsyncTask<V> extends CommonAsyncTask<V> {

	/**
	 * Built by a field initializer, which runs after the base constructor returns and before the
	 * rest of this constructor.
	 */
	CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

	public FYAsyncTask(Context context,int resid) {
		super(context);

		loadingresid = resid;

		initLoadDialog(this.loadingresid);

	}

	private void initLoadDialog(int resid) {
		if (context instanceof Activity) {
			Activity act = (Activity) context;

			if (act.isFinishing()) {
				// Zeroing loadingresid makes the check below skip attaching the dialog.
				loadingresid = 0;
			}
		}

		if (loadingresid != 0) {
			dialog.setResId(resid);

			setLoadingDialog(dialog);
		}
	}
}
