/*
 * Fetches a course's detail by id as a headed result, with the loading dialog text taken from
 * R.string.loading. The id constructor chains to the instance constructor with a fresh Course,
 * then stores the id and calls setNotShowSuccessError(true). When the instance constructor is used
 * directly, id stays null.
 */
package com.welvivex.school.task;

import android.content.Context;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.Course;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.hashead.HasHeadAsyncTask;

public class GetCourseDetailByIdTask extends HasHeadAsyncTask<Course> {

    private String id;

    public GetCourseDetailByIdTask(Context context, DealResultListener<Course> dealResultListener, Course instanse) {

        super(context, R.string.loading, dealResultListener, instanse);

    }

    public GetCourseDetailByIdTask(Context context, DealResultListener<Course> dealResultListener, String id) {

        // Base setup runs first through the chained constructor; id and the flag are set after it.
        this(context, dealResultListener, new Course());
        this.id = id;
        setNotShowSuccessError(true);
    }

    @Override
    public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {

        // Reaches the API through FyApplication.getInstance(), so this method needs no Activity
        // cast of the context.
        return FyApplication.getInstance().getApi().getCourseDetailById(id);

    }

}
