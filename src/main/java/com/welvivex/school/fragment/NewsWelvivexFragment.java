/*
 * Shows welvivex news in a pull-to-refresh list and opens a tapped item in NewsDetailActivity.
 * Building the view wires the adapter and the pull and click listeners, then starts the first
 * load. Both refreshData and getMore set the flag in one shared RefreshInfo and then run a
 * GetListTask, whose background step hands that same object to the API. So the flag must be set
 * before execute, and two loads started together share one flag.
 */
package com.welvivex.school.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.welvivex.school.adapter.NewsListAdapter;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.News;
import com.welvivex.school.task.hashead.HasHeadListAsyncTask;
import com.welvivex.school.ui.news.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh list of news of the "welvivex_news" type. A header pull reloads it from the start
 * and a footer pull loads more.
 */
public final class NewsWelvivexFragment extends Fragment{
    private NewsListAdapter adapter;
    /**
     * Starts empty, so the adapter.addAll in onCreateView adds nothing; rows arrive only through
     * GetListTask.
     */
    private List<News> schools = new ArrayList<News>(0);
    private PullToRefreshListView listview;

    /**
     * 刷新状态
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    private FyApplication mApp;

    /**
     * Takes no arguments, so every instance is alike; the news type is fixed in the class rather
     * than passed in.
     */
    public static NewsWelvivexFragment newInstance() {
        return new NewsWelvivexFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mApp = (FyApplication) getActivity().getApplicationContext();
        // Inflated with a null root, so layout_ attributes on the layout's top view are ignored
        // and the view is not attached here; it is returned for the fragment manager to attach.
        View view = inflater.inflate(R.layout.fragment_inner_list, null);
         listview = (PullToRefreshListView) view.findViewById(R.id.list);
        listview.setFocusable(false);
        // The same "welvivex_news" type string goes to the adapter, the detail screen and the API
        // call, so all three must change together.
        adapter = new NewsListAdapter(getActivity(), "welvivex_news");
        adapter.addAll(schools);
        listview.setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){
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

                Intent intent = new Intent(getActivity(),
                        NewsDetailActivity.class);
                // The adapter item at the clicked position is cast to News and sent as the "news"
                // extra, so every adapter item must be a News.
                intent.putExtra("news",
                        (News) adapter.getItem(position));
                intent.putExtra("news_type", "welvivex_news");
                getActivity().startActivity(intent);

            }
        });
        // The first load starts as soon as the view is built, without waiting for a pull.
        refreshData();
        return view;
    }


    protected void getMore() {
        // The flag lives in the shared refreshInfo that both the task and the API call read, so it
        // is set before execute. False marks a load-more request.
        refreshInfo.setRefresh(false);
        // The -1 and the blank News go straight to the HasHeadListAsyncTask constructor, which
        // decides what they control.
        new GetListTask(getActivity(), -1, listview, refreshInfo,
                adapter, new News()).execute();
    }

    protected void refreshData() {
        // True marks a reload from the start. The list is scrolled back to its first row before
        // the request goes out.
        refreshInfo.setRefresh(true);
        listview.getActureListView().setSelection(0);
        // Uses the same arguments as getMore, so the two loads differ only in the refresh flag.
        new GetListTask(getActivity(), -1, listview, refreshInfo,
                adapter, new News()).execute();
    }

    /**
     * Loads one page through the shared refreshInfo and hands the result to the list and adapter
     * given to the constructor.
     */
    class GetListTask extends HasHeadListAsyncTask<News> {
        /**
         * Only forwards its arguments; the list view, refreshInfo and adapter passed in are the
         * fragment's own fields.
         */
        public GetListTask(Context context, int loadingResId,
                           PullToRefreshListView listView, RefreshInfo listRefresh,
                           BaseListAdapter<News> adapter, News instance) {
            super(context, loadingResId, listView, listRefresh, adapter, instance);
        }

        /**
         * Network and parse failures are declared here and left to the base task to handle. The
         * result is the HasHeadResult envelope returned by the news API call.
         */
        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Reads the same refreshInfo field the callers just set.
            return FyApplication.getInstance().getApi().getNewsList(refreshInfo,"", "welvivex_news");
        }
    }
}
