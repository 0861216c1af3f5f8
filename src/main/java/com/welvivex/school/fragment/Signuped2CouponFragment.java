/*
 * Lists the user's signed-up entries of type "coupon" in a pull-to-refresh list with paging.
 * Pulling the header reloads the list, and pulling the footer asks for more. Both paths set the
 * refresh flag on the shared refreshInfo and then start a GetListTask. The task passes refreshInfo
 * to the API call and receives the list view and adapter, so it can update them. A first reload
 * runs as soon as the view is created.
 */
package com.welvivex.school.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.pulltorefresh.PullToRefreshBase;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.adapter.SignupedInfoList2CouponAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.CouponBean;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.task.hashead.HasHeadListAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动券
 *
 */
public final class Signuped2CouponFragment extends Fragment{
    private SignupedInfoList2CouponAdapter adapter;
    /**
     * Starts empty, so the addAll in onCreateView adds nothing.
     */
    private List<CouponBean> signuped_list = new ArrayList<CouponBean>(0);
    private PullToRefreshListView listview;

    /**
     * 刷新状态
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    private FyApplication mApp;

    public static Signuped2CouponFragment newInstance() {
        return new Signuped2CouponFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mApp = (FyApplication) getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_inner_list, null);
         listview = (PullToRefreshListView) view.findViewById(R.id.list);
        listview.setFocusable(false);
        adapter = new SignupedInfoList2CouponAdapter(getActivity());
        adapter.addAll(signuped_list);
        listview.setAdapter(adapter);
        // Header pull reloads from scratch; footer pull fetches the next batch.
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }
            @Override
            public void onFooterRefresh() {
                getMore();
            }

        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Loads the first batch as soon as the view is built.
        refreshData();
        return view;
    }


    protected void getMore() {
        // false marks this load as a continuation of the current list.
        refreshInfo.setRefresh(false);
        new GetListTask(getActivity(), -1, listview, refreshInfo,
                adapter, new CouponBean()).execute();
    }

    protected void refreshData() {
        // true marks this load as a fresh start.
        refreshInfo.setRefresh(true);
        // Scrolls back to the top before the reload.
        listview.getActureListView().setSelection(0);
        new GetListTask(getActivity(), -1, listview, refreshInfo,
                adapter, new CouponBean()).execute();
    }

    class GetListTask extends HasHeadListAsyncTask<CouponBean> {
        public GetListTask(Context context, int loadingResId,
                           PullToRefreshListView listView, RefreshInfo listRefresh,
                           BaseListAdapter<CouponBean> adapter, CouponBean instance) {
            super(context, loadingResId, listView, listRefresh, adapter, instance);
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Sends refreshInfo with the request, and "coupon" selects which signed-up list the
            // server returns.
            return FyApplication.getInstance().getApi().getSignupedInfoByType(refreshInfo,"coupon");
        }
    }
}
