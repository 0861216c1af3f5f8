/*
 * Serves as the app-wide Application: it keeps one static instance, the logged-in user, the
 * located address and the push service manager in memory, and reads and writes login credentials,
 * the chosen city and per-city search history through the inherited shared-preferences helper.
 * onAppCreate must run before getInstance or the city methods are used, since it sets the static
 * instance and initializes CityManager before fetching it. City-dependent lookups all start from
 * getCity, so changing the city with setCity also switches which search-history list is read.
 */
package com.welvivex.school.application;

import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.rick.apn.client.PullServiceManager;
import cn.rick.core.application.BaseApplicationWithMapService;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.json.JSONException;
import cn.rick.core.reflect.ReflectException;

import com.welvivex.school.api.HttpApi;
import com.welvivex.school.model.CacheHouseXieyi;
import com.welvivex.school.model.KeyItemArray;
import com.welvivex.school.model.User;
import com.welvivex.school.tools.CityManager;

import java.util.List;

public class FyApplication extends BaseApplicationWithMapService<HttpApi> {

	/**
	 * Preference keys for the remembered login; the getters read them with an empty-string
	 * default, so a missing entry counts as absent in canAutoLogin.
	 */
	private static final String PREFERENCE_USERNAME = "username";
	private static final String PREFERENCE_PASSWORD = "password";
	private static final String PREFERENCE_REM_PASSWORD = "rem_password";
	// 全局的Application 如果你多进程 那么会多个Application
	private static FyApplication instance;
	// 用户信息
	private User user;
	// 当前城市
	public final String KEY_CITY = "city";
	public final String KEY_APICACHE = "apicache_";
	public final String KEY_LAST_DATE = "last_request_date_";
	private final String PREFERENCE_KEYSEARCH_HISTORY = "keysearch";
	private final String SPLIT_CHAR = "_";
	public final int CACHE_MAX_SIZE = 50;

	public final String KEY_REG_XIEYI = "cache_reg_xieyi";

	private PullServiceManager pullServiceManager = null;
	private CityManager mCityManager = null;
	// 定位城市名   地址名称
	private String[] addressInfo = new String[2];

	@Override
	protected void onAppCreate() {
		// 获取Application
		instance = this;
		// initializeInstance has to come before getInstance, which returns the manager used by
		// getCityName and getCityKey.
		CityManager.initializeInstance(this);
		mCityManager = CityManager.getInstance();
		// Resets both the located city and the address to null until setAddressInfo fills them.
		addressInfo = new String[2];
		setLocation(null);
	}

	/**
	 * Returns null until onAppCreate has run.
	 */
	public static FyApplication getInstance() {
		return instance;
	}

	@Override
	protected void onAppDestory() {

	}

	@Override
	public void onAppCancel() {

	}

	@Override
	protected HttpApi instanceApi() {
		return new HttpApi(sharedPrefsUtil, this);
	}


	public void setAddressInfo(String cityName, String addressName) {
		addressInfo[0] = cityName;
		addressInfo[1] = addressName;
	}

	public String getLocationCity() {
		return addressInfo[0];
	}

	public String getAddress() {
		return addressInfo[1];
	}

	/**
	 * 判断是否登陆
	 * 
	 * @return true 登陆 false 未登陆
	 */
	public boolean isLogin() {
		// Logged in means a user object is set and its id is non-empty, so setUser(null) counts as
		// logged out.
		return user != null && !TextUtils.isEmpty(user.getU_id());
	}

	/**
	 * 获取Pull Service
	 * 
	 * @return
	 */
	public PullServiceManager getPullServiceManager() {
		return pullServiceManager;
	}

	/**
	 * 设置Pull Service
	 * 
	 * @param psService
	 */
	public void setPullServiceManager(PullServiceManager psService) {
		pullServiceManager = psService;
	}

	/**
	 * 移除Pull Service
	 */
	public void removePullServiceManager() {
		// Stopping and then nulling makes a second call a no-op.
		if (pullServiceManager != null) {
			pullServiceManager.stopService();
			pullServiceManager = null;
		}
	}

	/**
	 * 清除缓存
	 */
	public void clearPrefsCache() {
		// Search-history keys built by getKeyWordsSearch also begin with KEY_APICACHE, so they
		// fall under the same cleanContain call.
		sharedPrefsUtil.cleanContain(KEY_APICACHE);
	}

	/**
	 * 设置用户
	 * 
	 * @param user
	 */
	public void setUser(User user) {
		this.user = user;
	}

	public User getCurrentUser() {
		return user;
	}

	/**
	 * 通用的保存用户名和密码的方法
	 * 
	 * @param username
	 * @param password
	 */
	public void setUserPass(String username, String password) {
		setUserPass(sharedPrefsUtil.getSharedPreferences(), username, password);
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUsername() {
		return getUsername(sharedPrefsUtil.getSharedPreferences());
	}

	/**
	 * 获取密码
	 * 
	 * @return
	 */
	public String getPassword() {
		return getPassword(sharedPrefsUtil.getSharedPreferences());
	}

	/**
	 * 设置用户和密码
	 * 
	 * @param username
	 * @param password
	 */
	private static void setUserPass(SharedPreferences sp, String username,
			String password) {
		// commit writes synchronously, and its boolean result is ignored.
		sp.edit().putString(PREFERENCE_USERNAME, username)
				.putString(PREFERENCE_PASSWORD, password).commit();
	}

	/**
	 * 获取用户名
	 * 
	 * @param sp
	 * @return
	 */
	private static String getUsername(SharedPreferences sp) {
		return sp.getString(PREFERENCE_USERNAME, "");
	}

	/**
	 * 获取密码
	 * 
	 * @param sp
	 * @return
	 */
	private static String getPassword(SharedPreferences sp) {
		return sp.getString(PREFERENCE_PASSWORD, "");
	}

	/**
	 * 判断是否 可以自动登录
	 * @return
	 */
	public boolean canAutoLogin() {
		// True only when both stored values are non-empty; it does not check them against the
		// server.
		return !TextUtils.isEmpty(getUsername())
				&& !TextUtils.isEmpty(getPassword());
	}

	@Override
	public String getCityName() {
		// City data must be loaded before the stored full name can be mapped to its short name.
		mCityManager.ensureCityDataLoaded();
		return mCityManager.getNameByFullname(getCity());
	}
	/**
	 * 取出本地的当前城市 缺省是"nanjing"
	 * 
	 * @return
	 */
	public String getCity() {
		// Falls back to a fixed default city when none has been stored.
		return sharedPrefsUtil.getString(KEY_CITY, "nanjing");
	}

	public String getCityKey() {
		return mCityManager.getKeyByFullname(getCity());
	}

	/**
	 * 设置+保存当前城市
	 * 
	 * @param city
	 */
	public void setCity(String city) {
		CorePreferences.ERROR("===" + city);
		sharedPrefsUtil.putString(KEY_CITY, city);
	}

	public boolean hasAddedRegXieyi(CacheHouseXieyi xieyi) {
		// Kept in the cache service list, not in sharedPrefsUtil like the search history.
		return getCacheService().hasListItem(KEY_REG_XIEYI, xieyi);
	}

	public void addRegXieyi(CacheHouseXieyi xieyi) {
		getCacheService().addListItem(KEY_REG_XIEYI, xieyi);
	}

	private String getKeyWordsSearch(String search_type) {
		// Builds a per-city, per-type key: city beijing and type house give
		// apicache_beijing_house_keysearch.
		String key = KEY_APICACHE + getCity() + SPLIT_CHAR + search_type
				+ SPLIT_CHAR;
		return key + PREFERENCE_KEYSEARCH_HISTORY;
	}

	public void cleanKeySearchHistroy(String search_type) {
		sharedPrefsUtil.clean(getKeyWordsSearch(search_type));
	}

	public boolean hasKeyHistory(KeyItemArray histroy, String search_type) {
		return sharedPrefsUtil.hasListItem(getKeyWordsSearch(search_type),
				histroy);
	}

	public void delKeyHistory(KeyItemArray histroy, String search_type) {
		sharedPrefsUtil.removeListItem(getKeyWordsSearch(search_type), histroy);
	}

	public List<KeyItemArray> getKeySearchHistory(String search_type) throws ReflectException, JSONException {
		return sharedPrefsUtil.getListWithCast(new KeyItemArray(),getKeyWordsSearch(search_type));
	}

	public void addKeySearchHistroy(KeyItemArray histroy, String search_type) {
		// Removing an existing equal entry first moves it to the end instead of storing a
		// duplicate.
		if (hasKeyHistory(histroy, search_type)) {
			delKeyHistory(histroy, search_type);
		}

		int hcount = 0;
		List<KeyItemArray> histroys = null;
		// If reading fails, hcount stays 0 and histroys stays null, so the trim below is skipped
		// and the entry is still appended.
		try {
			histroys = sharedPrefsUtil.getListWithCast(new KeyItemArray(),getKeyWordsSearch(search_type));
			hcount = histroys.size();
		} catch (ReflectException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Caps the list at ten: with ten stored, the oldest entry at index 0 is dropped before
		// appending, leaving ten.
		if (hcount >= 10) {
			sharedPrefsUtil.removeListItem(getKeyWordsSearch(search_type),histroys.get(0));
		}
		sharedPrefsUtil.addListItem(getKeyWordsSearch(search_type), histroy);
	}

}
