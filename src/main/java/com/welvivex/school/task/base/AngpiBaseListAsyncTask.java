/*
 * Base for background tasks that load a flat list into a pull-to-refresh list, a plain ListView
 * with a footer, or no view, depending on the constructor used. onPreExecute shows an optional
 * loading dialog and prepares the list. doInBackground calls the subclass's onDoInBackgroup, maps
 * its three checked exceptions to result codes 1 to 3, and rolls the page back on a failed
 * load-more. onPostExecute dismisses the dialog and stops if the Activity is finishing. Otherwise
 * it either ends the pull refresh and calls an error hook, or hands the data to ViewUtil.
 */
package com.welvivex.school.task.base;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ListView;

import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.application.BaseApplication;
import cn.rick.core.bean.common.CommonTaskInfo;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.util.TimeUtil;
import cn.rick.core.util.ViewUtil;
import cn.rick.core.view.ListFooterView;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import cn.rick.core.view.LoadingDialog;

import java.util.List;

/**
 * 列表异步任务父类
 *
 */
public abstract class AngpiBaseListAsyncTask<T> extends
		AsyncTask<Object, Object, Object>
{

	protected Context context;
	// 加载框
	protected LoadingDialog loadingDialog;
	// 加载框资源Id
	protected int loadingresid;
	// 下拉刷新列表
	private PullToRefreshListView pullListView;
	// 刷新对象
	protected RefreshInfo listRefresh;
	// 适配器
	private BaseListAdapter adapter;
	// 页脚
	private ListFooterView footerView;
	// 程序实例
	protected BaseApplication mApplication;

	/**
	 * Plain ListView used together with footerView; only the footer constructor sets it, and it is
	 * used only when pullListView is null.
	 */
	private ListView listView;

	/**
	 * 构造滑动列表异步任务
	 * 
	 * @param context
	 *            用户上下文
	 * @param loadingresid
	 *            加载对话框资源Id
	 * @param pullListView
	 *            列表
	 * @param listRefresh
	 *            数据刷新参数对象
	 * @param adapter
	 *            要刷新的适配器
	 */
	public AngpiBaseListAsyncTask(Context context, int loadingresid,
			PullToRefreshListView pullListView, RefreshInfo listRefresh,
			BaseListAdapter adapter)
	{
		this.context = context;
		this.loadingresid = loadingresid;
		this.pullListView = pullListView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;

		mApplication = (BaseApplication) ((Activity) context).getApplication();
	}

	/**
	 * Leaves loadingresid at 0, so no loading dialog appears.
	 */
	public AngpiBaseListAsyncTask(Context context,
			PullToRefreshListView listView, RefreshInfo listRefresh,
			BaseListAdapter adapter)
	{
		this.context = context;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
		this.pullListView = listView;

		mApplication = (BaseApplication) ((Activity) context).getApplication();
	}

	
	
	// 使用新控件
	public AngpiBaseListAsyncTask(Context context, ListView listView,
			ListFooterView footer, RefreshInfo listRefresh, BaseListAdapter adapter)
	{
		this.context = context;
		this.listRefresh = listRefresh;
		this.footerView = footer;
		this.adapter = adapter;
		this.listView = listView;

		mApplication = (BaseApplication) ((Activity) context).getApplication();
	}
	
	// 不使用控件
	public AngpiBaseListAsyncTask(Context context)
	{
		this.context = context;

		mApplication = (BaseApplication) ((Activity) context).getApplication();
	}
		

	/**
	 * Lazily created and cached so show and dismiss act on one dialog instance.
	 */
	public LoadingDialog getLoadingDialog()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(context, R.style.dialog,
					loadingresid);
			loadingDialog.setCancelable(true);
		}

		return loadingDialog;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute()
	{
		if (loadingresid > 0)
		{
			getLoadingDialog().show();
		}

		// 加载数据
		if (listRefresh != null)
		{
			// pullListView decides which ViewUtil overload prepares the list; the same test picks
			// the completion overload after loading.
			if(pullListView != null)
			{
				// 使用pull列表控件
				ViewUtil.onPreLoadingListData(listRefresh, pullListView, adapter);
			}
			else
			{
				// 使用新控件
				ViewUtil.onPreLoadingListData(listRefresh, listView, footerView);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Object[])
	 */
	@Override
	protected CommonTaskInfo<List<T>> doInBackground(Object... param)
	{
		CommonTaskInfo<List<T>> ci = new CommonTaskInfo<List<T>>();
		// 0: 成功, 1: 网络不可用, 2: HTTP请求失败, 3: 解析失败
		ci.setResult(0);
		List<T> listData = null;
		// Set by any of the three catches so pageDecrement sees one flag instead of checking the
		// result code.
		boolean failed = false;
		
		try
		{
			listData = onDoInBackgroup();
		}
		catch (NetworkUnavailableException e)
		{
			CorePreferences.ERROR(e);
            failed = true;
			ci.setResult(1);
		}
		catch (HtppApiException e)
		{
			CorePreferences.ERROR(e);
			failed = true;
			ci.setResult(2);
		}
		catch (HttpParseException e)
		{
			CorePreferences.ERROR(e);
			failed = true;
			ci.setResult(3);
		}
		
		// Runs on the background thread before the result is returned, so the page is already
		// rolled back when onPostExecute runs.
		pageDecrement(failed);
		
		ci.setData(listData);

		return ci;
	}

	// 加载更多失败时回退页码
	private void pageDecrement(boolean failed) {
		// Only a failed load-more rolls back. For example, page 3 becomes 2. A refresh keeps its
		// page, and a task without listRefresh has none.
		if(failed&&listRefresh!=null&&!listRefresh.refresh){
		    listRefresh.page--;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result)
	{
		// Dismissed before the finishing check so the dialog closes even when nothing else runs.
		if (loadingresid > 0)
		{
			getLoadingDialog().dismiss();
		}

		if ((context instanceof Activity) && ((Activity) context).isFinishing())
		{
			return;
		}
		else
		{
			CommonTaskInfo<List<T>> ci = (CommonTaskInfo<List<T>>) result;

			// With a pull list, listRefresh must be non-null here, because its refresh field is
			// read directly in each error branch.
			if (ci.getResult() == 1)
			{
				// Only a pull list is told the load ended. A refresh also stamps the current time.
				if (pullListView != null && listRefresh.refresh)
				{
					pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
				}
				else if (pullListView != null)
				{
					pullListView.onRefreshComplete();
				}

				// A plain ListView gets no completion call on errors; only the overridable hook
				// runs.
				onNetworkUnavailable();
			}
			else if (ci.getResult() == 2)
			{
				if (pullListView != null && listRefresh.refresh)
				{
					pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
				}
				else if (pullListView != null)
				{
					pullListView.onRefreshComplete();
				}

				onHttpRequestError();
			}
			else if (ci.getResult() == 3)
			{
				if (pullListView != null && listRefresh.refresh)
				{
					pullListView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
				}
				else if (pullListView != null)
				{
					pullListView.onRefreshComplete();
				}

				onParseError();
			}
			else
			{
				// Code 0: the list, possibly null or empty, goes to the ViewUtil overload matching
				// the view in use.
				List<T> list = ci.getData();

				if (listRefresh != null)
				{
					// 回调数据
					if(pullListView != null)
					{
						// 使用pull列表控件
						ViewUtil.onListDataComplete(context, list, listRefresh,
								adapter, pullListView);
					}
					else
					{
						// 使用新控件
						ViewUtil.onListDataComplete(context, list, listRefresh,
								adapter, listView, footerView);
					}

					// onAfterRefresh runs only for a refresh, so a load-more never reaches it.
					if (listRefresh.isRefresh())
					{
						onAfterRefresh(list);
					}
				}
			}
		}

	}

	/**
	 * Null unless a constructor taking a PullToRefreshListView was used.
	 */
	public PullToRefreshListView getPullListView() {
		return pullListView;
	}
	
	/**
	 * 刷新后调用
	 * @param list
	 */
	protected void onAfterRefresh(List<T> list)
	{
	}

	/**
	 * 加载框取消、调用
	 */
	protected void onDialogCancel()
	{
	}

	/**
	 * 当网络无法连接时调用
	 */
	protected void onNetworkUnavailable()
	{
		// Default error hooks only toast a string resource; subclasses may override them, and any
		// pull refresh has already been ended before they run.
		ActivityUtil.showToast(context, R.string.text_network_unavailable);
	}

	/**
	 * HTTP请求失败时调用
	 */
	protected void onHttpRequestError()
	{
		ActivityUtil.showToast(context, R.string.text_http_request_error);
	}

	/**
	 * 数据解析失败时调用
	 */
	protected void onParseError()
	{
		ActivityUtil.showToast(context, R.string.text_http_parse_error);
	}

	/**
	 * 成员变量loadingresid大于零时，弹出加载对话框<br/>
	 * 
	 * 此方法将在<strong>后台</strong>执行，因此不能直接给控件填充数据
	 * 
	 * @throws NetworkUnavailableException
	 *             当网络连接失败时
	 * @throws HttpParseException
	 *             解析HTTP返回数据出错时
	 * @throws HtppApiException
	 *             接口返回错误信息时
	 */
	public abstract List<T> onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException;
}
