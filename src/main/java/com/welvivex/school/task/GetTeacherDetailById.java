/*
 * Fetches a teacher's detail by id as a headed result, with the loading dialog text taken from
 * R.string.loading. The id constructor builds a fresh Teacher through the instance constructor,
 * then stores the id in t_id and calls setNotShowSuccessError(true). With the instance constructor
 * alone, t_id stays null.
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
import com.welvivex.school.model.Teacher;
import com.welvivex.school.task.hashead.HasHeadAsyncTask;

/**
 * 获取教师详情
 */
public class GetTeacherDetailById extends HasHeadAsyncTask<Teacher> {

    private String t_id;

    public GetTeacherDetailById(Context context, DealResultListener<Teacher> dealResultListener, Teacher instanse) {

        super(context, R.string.loading, dealResultListener, instanse);

    }

    public GetTeacherDetailById(Context context, DealResultListener<Teacher> dealResultListener, String id) {

        // Base setup runs first through the chained constructor; t_id and the flag are set after
        // it.
        this(context, dealResultListener, new Teacher());
        this.t_id = id;
        setNotShowSuccessError(true);
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

        // The API comes from FyApplication.getInstance(), so no Activity cast of the context
        // happens here.
        return FyApplication.getInstance().getApi().getTeacherDetailById(t_id);

    }

}
