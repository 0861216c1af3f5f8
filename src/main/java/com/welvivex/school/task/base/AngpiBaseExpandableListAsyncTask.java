/*
 * Base for background tasks that fill a pull-to-refresh expandable list with groups. onPreExecute
 * shows an optional loading dialog and prepares the list through ViewUtil. doInBackground calls
 * the subclass's onDoInBackgroup and turns its three checked exceptions into result codes 1 to 3
 * in a CommonTaskInfo. onPostExecute dismisses the dialog and does nothing more if the Activity is
 * finishing. Otherwise it either ends the refresh and calls an overridable error hook, or passes
 * the groups to ViewUtil and, on a refresh, to onAfterRefresh.
 */
package com.welvivex.school.task.base;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.rick.core.adapter.BaseExpandableListAdapter;
import cn.rick.core.application.BaseApplication;
import cn.rick.core.bean.Group;
import cn.rick.core.bean.common.CommonTaskInfo;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.util.TimeUtil;
import cn.rick.core.util.ViewUtil;
import cn.rick.core.view.pulltorefresh.PullToRefreshExpandableListView;

import com.welvivex.school.R;
import cn.rick.core.view.LoadingDialog;

import java.util.List;

/**
 * 可展开列表异步任务父类
 *
 */
public abstract class AngpiBaseExpandableListAsyncTask<T, E> extends
		AsyncTask<Object, Object, Object>
{

	protected Context context;
	// 加载框
	protected LoadingDialog loadingDialog;
	// 加载框资源Id
	protected int loadingresid;
	// 下拉刷新列表
	private PullToRefreshExpandableListView listView;
	// 刷新对象
	protected RefreshInfo listRefresh;
	// 适配器
	private BaseExpandableListAdapter adapter;
	// 程序实例
	protected BaseApplication mApplication;

	/**
	 * 构造滑动列表异步任务
	 * 
	 * @param context
	 *            用户上下文
	 * @param loadingresid
	 *            加载对话框资源Id
	 * @param listView
	 *            列表
	 * @param listRefresh
	 *            数据刷新参数对象
	 * @param adapter
	 *            要刷新的适配器
	 */
	public AngpiBaseExpandableListAsyncTask(Context context, int loadingresid,
			PullToRefreshExpandableListView listView, RefreshInfo listRefresh,
			BaseExpandableListAdapter adapter)
	{
		this.context = context;
		this.loadingresid = loadingresid;
		this.listView = listView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;

		// Each constructor casts the context to Activity to reach the Application, so any other
		// Context throws ClassCastException.
		mApplication = (BaseApplication) ((Activity) context).getApplication();
	}

	/**
	 * This overload leaves loadingresid at 0, so no loading dialog is shown or dismissed.
	 */
	public AngpiBaseExpandableListAsyncTask(Context context,
			PullToRefreshExpandableListView listView, RefreshInfo listRefresh,
			BaseExpandableListAdapter adapter)
	{
		this.context = context;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
		this.listView = listView;

		mApplication = (BaseApplication) ((Activity) context).getApplication();
	}

	/**
	 * Created lazily and cached, so the show in onPreExecute and the dismiss in onPostExecute act
	 * on the same dialog.
	 */
	public LoadingDialog getLoadingDialog()
	{
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(context, R.style.dialog, loadingresid);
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
			// List preparation happens only when a RefreshInfo was given; listView itself is not
			// null-checked here.
			ViewUtil.onPreLoadingExpandableListData(listRefresh, listView);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(Object[])
	 */
	@Override
	protected CommonTaskInfo<List<Group<T, E>>> doInBackground(Object... param)
	{
		CommonTaskInfo<List<Group<T, E>>> ci = new CommonTaskInfo<List<Group<T, E>>>();
		// 0: 成功, 1: 网络不可用, 2: HTTP请求失败, 3: 解析失败
		ci.setResult(0);
		// Stays null when onDoInBackgroup throws, so an error result carries no data.
		List<Group<T, E>> listData = null;

		try
		{
			listData = onDoInBackgroup();
		}
		catch (NetworkUnavailableException e)
		{
			CorePreferences.ERROR(e);

			ci.setResult(1);
		}
		catch (HtppApiException e)
		{
			CorePreferences.ERROR(e);

			ci.setResult(2);
		}
		catch (HttpParseException e)
		{
			CorePreferences.ERROR(e);

			ci.setResult(3);
		}

		ci.setData(listData);

		return ci;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result)
	{
		if (loadingresid > 0)
		{
			// Dismissed before the finishing check so the dialog closes even when the Activity is
			// going away and nothing else runs.
			getLoadingDialog().dismiss();
		}

		if ((context instanceof Activity) && ((Activity) context).isFinishing())
		{
			return;
		}
		else
		{
			// doInBackground always returns a CommonTaskInfo of this element type, so the
			// unchecked cast holds.
			CommonTaskInfo<List<Group<T, E>>> ci = (CommonTaskInfo<List<Group<T, E>>>) result;

			if (ci.getResult() == 1)
			{
				// Error branches use listView without a null check, so it must be set. A refresh
				// also stamps the current time (seconds since epoch).
				if (listRefresh != null && listRefresh.refresh)
				{
					listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
				}
				else
				{
					listView.onRefreshComplete();
				}

				// The default hook shows a toast; a subclass override replaces it, and the refresh
				// has already been ended above.
				onNetworkUnavailable();
			}
			else if (ci.getResult() == 2)
			{
				if (listRefresh != null && listRefresh.refresh)
				{
					listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
				}
				else
				{
					listView.onRefreshComplete();
				}

				onHttpRequestError();
			}
			else if (ci.getResult() == 3)
			{
				if (listRefresh != null && listRefresh.refresh)
				{
					listView.onRefreshComplete(TimeUtil.toDateAndTime(System.currentTimeMillis() / 1000));
				}
				else
				{
					listView.onRefreshComplete();
				}

				onParseError();
			}
			else
			{
				// Code 0 is success; the list may still be null or empty and is passed to ViewUtil
				// as it is.
				List<Group<T, E>> list = ci.getData();

				// Without listRefresh a successful load updates no view and calls no hook here.
				if (listRefresh != null)
				{
					// 回调数据
					ViewUtil.onExpandableListDataComplete(context, list,
							listRefresh, adapter, listView);

					// onAfterRefresh runs only when isRefresh() is true, so a load-more does not
					// trigger it.
					if (listRefresh.isRefresh())
					{
						onAfterRefresh(list);
					}
				}
			}
		}

	}

	/**
	 * 刷新后调用
	 * 
	 * @param list
	 */
	protected void onAfterRefresh(List<Group<T, E>> list)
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
		// Default handlers only show a string-resource toast; subclasses override them to add
		// their own handling.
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
	public abstract List<Group<T, E>> onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException;
}
