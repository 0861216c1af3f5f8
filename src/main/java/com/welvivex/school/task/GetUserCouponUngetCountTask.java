/*
 * Fetches the count from getCouponUngetCount as a headed result typed as String. The String passed
 * in serves as the result instance for HasHeadAsyncTask. The context must be an Activity because
 * the application is read from it.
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

public class GetUserCouponUngetCountTask extends HasHeadAsyncTask<String> {

    private static final String TAG = GetUserCouponUngetCountTask.class.getSimpleName();

    private FyApplication app;

    public GetUserCouponUngetCountTask(Context context, String instanse, DealResultListener<String> dealResultListener) {
        super(context, dealResultListener, instanse);
        // Throws ClassCastException at construction if context is not an Activity.
        app = (FyApplication) ((Activity) context).getApplication();
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

        return app.getApi().getCouponUngetCount();

    }

}
