/*
 * Fetches the featured data list from the app's API as a headed result. HasHeadAsyncTask receives
 * the FeaturedDataListBean instance and the listener. The application is read from the context, so
 * the context must be an Activity.
 */
package com.welvivex.school.task;

import android.app.Activity;
import android.content.Context;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.FeaturedDataListBean;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.hashead.HasHeadAsyncTask;

/**
 * 获取精选数据列表
 *
 */
public class GetFeaturedDataListTask extends HasHeadAsyncTask<FeaturedDataListBean> {

    private static final String TAG = GetFeaturedDataListTask.class.getSimpleName();

    private FyApplication app;

    public GetFeaturedDataListTask(Context context, FeaturedDataListBean instanse,
                                   DealResultListener<FeaturedDataListBean> dealResultListener) {
        super(context, dealResultListener, instanse);

        // Throws ClassCastException at construction if context is not an Activity.
        app = (FyApplication) ((Activity) context).getApplication();

    }

    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {

        // Takes no parameters, so every run makes the same request.
        return app.getApi().getFeaturedDataList();

    }

}
