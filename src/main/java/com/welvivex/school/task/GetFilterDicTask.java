/*
 * Fetches the filter dictionary for one type as a headed result; the type is stored at
 * construction and sent unchanged. The application is read from the context, so the context must
 * be an Activity.
 */
package com.welvivex.school.task;

import android.app.Activity;
import android.content.Context;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.FindFilterDic;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.hashead.HasHeadAsyncTask;

/**
 * 获取筛选字典
 *
 */
public class GetFilterDicTask extends HasHeadAsyncTask<FindFilterDic> {

    private FyApplication app;
    /**
     * Passed unchanged to getFilterDic on every run.
     */
    private String type;

    public GetFilterDicTask(Context context, FindFilterDic instanse, String type,
                            DealResultListener<FindFilterDic> dealResultListener) {
        super(context, dealResultListener, instanse);

        // Throws ClassCastException here if context is not an Activity.
        app = (FyApplication) ((Activity) context).getApplication();
        this.type = type;

    }

    @Override
    public HasHeadResult onDoInBackgroup()
            throws NetworkUnavailableException, HtppApiException,
            HttpParseException {

        return app.getApi().getFilterDic(type);

    }


}
