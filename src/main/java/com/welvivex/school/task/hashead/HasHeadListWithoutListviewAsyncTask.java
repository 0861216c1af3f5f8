/*
 * Runs a request whose response carries a result code, a message and a JSON array as text, and
 * turns that array into a typed list for a listener. onAfterDoInBackgroup handles the success case
 * by parsing the data into objects of the template instance's runtime class. A null result,
 * another code, a parse failure, no network or an HTTP error each end in the empty onLoadFail or
 * failResult hooks, which subclasses can override. setNotShowNetError turns off the failure
 * toasts.
 */
package com.welvivex.school.task.hashead;

import android.content.Context;
import android.text.TextUtils;

import cn.rick.core.json.JSONArray;
import cn.rick.core.reflect.ReflectUtil;
import cn.rick.core.util.ActivityUtil;

import com.welvivex.school.R;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.base.AngpiCommonAsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class HasHeadListWithoutListviewAsyncTask<T> extends AngpiCommonAsyncTask<HasHeadResult> {

    /**
     * When true, failure toasts are skipped; the onLoadFail and failResult hooks still run.
     */
    private boolean notShowNetError = false;
    /**
     * Template whose runtime class decides what each JSON element is copied into; with non-empty
     * data, a null template makes every parse fail.
     */
    private T instance;
    protected DealListResultListener<T> listener;

    public interface DealListResultListener<E> {
        void dealResult(List<E> result);
    }

    public HasHeadListWithoutListviewAsyncTask(Context context, int loadingResId, T instance) {
        super(context, loadingResId);
        this.instance = instance;
    }

    public HasHeadListWithoutListviewAsyncTask(Context context, int loadingResId, T instance, DealListResultListener<T> listener) {
        super(context, loadingResId);
        this.listener = listener;
        this.instance = instance;
    }

    public HasHeadListWithoutListviewAsyncTask(Context context, T instance, DealListResultListener<T> listener) {
        super(context);
        this.listener = listener;
        this.instance = instance;
    }

    public void setNotShowNetError(boolean notShowNetError) {
        this.notShowNetError = notShowNetError;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAfterDoInBackgroup(HasHeadResult result) {
        if (result != null) {
            // A code of 1 with no listener set also takes the else branch, so failResult runs and
            // the message is toasted.
            if (1 == result.getResult() && null != listener) {
                List<T> list = null;
                if (!TextUtils.isEmpty(result.getData())) {
                    try {
                        list = (List<T>) getWithList(result.getData(), instance);
                    } catch (Exception e) {
                        // list json data parse error
                        onParseError();
                        // Returning here keeps the listener from being called after onParseError
                        // has reported the failure through onLoadFail.
                        return;
                    }
                }
                // The list is null when data is empty, so listeners must accept null.
                listener.dealResult(list);
            } else {
                failResult(result);
                if (!notShowNetError) {
                    ActivityUtil.showToast(context, "" + result.getMsg());
                }
            }
        } else {
            // A null result means no response was produced, so only onLoadFail runs and failResult
            // does not.
            onLoadFail("");
            if (!notShowNetError)
                ActivityUtil.showToast(context, R.string.msg_load_error);
        }
    }

    @Override
    protected void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        // Passes a user-facing message asking the user to check the network, while the other
        // failures pass an empty string.
        onLoadFail("请检查一下：网络是否通畅？");
    }

    @Override
    protected void onHttpRequestError() {
        super.onHttpRequestError();
        onLoadFail("");
    }

    @Override
    protected void onParseError() {
        super.onParseError();
        onLoadFail("");
    }

    public void onLoadFail(String msg) {

    }

    public void failResult(HasHeadResult result) {
    }

    /**
     * Builds one object per element with ReflectUtil.copy, so a three-element array gives a
     * three-item list in the same order; any failure is rethrown with the raw text attached.
     */
    @SuppressWarnings("unchecked")
    private <T> List<T> getWithList(String result, T t) throws Exception {
        try {
            List<T> list = new ArrayList<T>();
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray != null) {
                T item;
                for (int i = 0; i < jsonArray.length(); i++) {
                    item = (T) ReflectUtil.copy(t.getClass(), jsonArray.getJSONObject(i));
                    list.add(item);
                }
                return list;
            }
            return list;
        } catch (Exception e) {
            throw new Exception("data parese  occurs exception:" + result, e);
        }
    }
}
