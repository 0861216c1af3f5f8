/*
 * Fetches the city list from the API and keeps CityManager's city data filled either way. A
 * non-null list replaces the data, and a null list falls back to ensureCityDataLoaded. Network,
 * HTTP or parse failures load the local city data instead. The optional finish listener is
 * notified after both non-failure branches, but none of the error hooks calls it.
 */
package com.welvivex.school.task;

import android.content.Context;

import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.task.CommonAsyncTask;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.CityInfo;
import com.welvivex.school.tools.CityManager;

import java.util.List;

/**
 * 获取城市列表
 * 
 * 
 */
public class GetCityTask extends CommonAsyncTask<List<CityInfo>> {

	/**
	 * Optional; when null, completion is simply not reported.
	 */
	private GetCityFinishListener getCityFinishListener;

	public GetCityFinishListener getCityFinishListener() {
		return getCityFinishListener;
	}

	public void setCityFinishListener(
			GetCityFinishListener getCityFinishListener) {
		this.getCityFinishListener = getCityFinishListener;
	}

	private CityManager mCityManager;

	public GetCityTask(Context context) {
		super(context);

		// Both constructors take the shared CityManager from getInstance(), so data set here is
		// what other callers of getInstance() see.
		mCityManager = CityManager.getInstance();
	}

	public GetCityTask(Context context, int loadingresid) {
		super(context, loadingresid);

		mCityManager = CityManager.getInstance();
	}

	@Override
	public void onAfterDoInBackgroup(List<CityInfo> t) {

		// 如果请求通信成功
		if (t != null) {
			mCityManager.setCityData(t);
			if (getCityFinishListener != null) {
				getCityFinishListener.onFinish();
			}
		} else {
			// A null result still gets data in place through ensureCityDataLoaded before the
			// listener runs.
			mCityManager.ensureCityDataLoaded();
			if (getCityFinishListener != null) {
				getCityFinishListener.onFinish();
			}
		}

	}

	@Override
	public List<CityInfo> onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {

		// mApplication is cast to FyApplication to reach the API.
		return ((FyApplication) mApplication).getApi().getCityConfig();

	}

	@Override
	protected void onNetworkUnavailable() {
		// Each failure hook falls back to locally stored city data and does not notify the finish
		// listener.
		mCityManager.loadLocalCityData();
	}

	@Override
	protected void onHttpRequestError() {
		mCityManager.loadLocalCityData();
	}

	@Override
	protected void onParseError() {
		mCityManager.loadLocalCityData();
	}

	/**
	 * 获取城市列表完成的监听器
	 * 
	 * 
	 */
	public static interface GetCityFinishListener {

		/**
		 * Takes no arguments; it runs once city data has been set or ensured.
		 */
		public void onFinish();

	}

}
