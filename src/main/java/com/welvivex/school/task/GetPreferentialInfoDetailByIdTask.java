/*
 * Fetches a preferential info entry's detail by id and type as a headed result, with the loading
 * dialog text taken from R.string.loading. The id constructor builds a fresh PreferentialInfoBean
 * through the instance constructor, then stores id and type and calls
 * setNotShowSuccessError(true). With the instance constructor alone, both id and type stay null.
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
import com.welvivex.school.model.PreferentialInfoBean;
import com.welvivex.school.task.hashead.HasHeadAsyncTask;

public class GetPreferentialInfoDetailByIdTask extends HasHeadAsyncTask<PreferentialInfoBean> {

    private String id;
    private String type;

    public GetPreferentialInfoDetailByIdTask(Context context, DealResultListener<PreferentialInfoBean> dealResultListener, PreferentialInfoBean instanse) {

        super(context, R.string.loading, dealResultListener, instanse);

    }

    public GetPreferentialInfoDetailByIdTask(Context context, DealResultListener<PreferentialInfoBean> dealResultListener, String id,String type) {

        // Base setup runs first through the chained constructor; the fields and the flag are set
        // after it.
        this(context, dealResultListener, new PreferentialInfoBean());
        this.id = id;
        this.type = type;
        setNotShowSuccessError(true);
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

        // The request goes through getNewsDetailById with the stored id and type, and its result
        // fills a PreferentialInfoBean.
        return FyApplication.getInstance().getApi().getNewsDetailById(id,type);

    }

}
