/*
 * Abstract layer over CommonAsyncTask that only forwards the framework's two constructors, giving
 * the app's tasks a shared parent type; V is the result type passed through to the framework.
 */
package com.welvivex.school.task.base;

import android.content.Context;

import cn.rick.core.task.CommonAsyncTask;

/**
 * 异步任务父类: the framework's task; a loading dialog shows while loadingresid > 0.
 */
public abstract class AngpiCommonAsyncTask<V> extends CommonAsyncTask<V> {

	public AngpiCommonAsyncTask(Context context) {
		super(context);
	}

	public AngpiCommonAsyncTask(Context context, int loadingresid) {
		super(context, loadingresid);
	}
}
