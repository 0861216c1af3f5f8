// Stand-in for the maker's framework class cn.rick.core.application.BaseApplication.
package cn.rick.core.application;

import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.File;

import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.HttpAPIAdapter;
import cn.rick.core.util.ActivityUtil;
import cn.rick.core.util.store.CacheDBService;
import cn.rick.core.util.store.DiskCache;
import cn.rick.core.util.store.SharedPreferencesUtil;

/**
 * The application: preferences, the cache database, the image cache, screen metrics and the API,
 * made lazily. onAppCreate runs last in onCreate.
 */
public abstract class BaseApplication extends Application {

	private static final String KEY_ENABLE_IMG = "core_enable_img";
	private static final String KEY_ENABLE_PUSH = "core_enable_push";

	protected SharedPreferencesUtil sharedPrefsUtil;
	private CacheDBService cacheService;
	private DiskCache diskCache;
	private DisplayMetrics metrics;
	private volatile Location location;
	private HttpAPIAdapter api;

	@Override
	public void onCreate() {
		super.onCreate();
		CorePreferences.init(this);
		sharedPrefsUtil = new SharedPreferencesUtil(this);
		cacheService = new CacheDBService(this);
		diskCache = new DiskCache(new File(CorePreferences.getAppSDPath(), "imgcache"));
		metrics = getResources().getDisplayMetrics();
		registerActivityLifecycleCallbacks(ActivityUtil.tracker());
		onAppCreate();
	}

	@Override
	public void onTerminate() {
		onAppDestory();
		super.onTerminate();
	}

	protected abstract void onAppCreate();

	protected abstract void onAppDestory();

	public abstract void onAppCancel();

	protected abstract HttpAPIAdapter instanceApi();

	public synchronized HttpAPIAdapter getApi() {
		if (api == null) {
			api = instanceApi();
		}
		return api;
	}

	public CacheDBService getCacheService() {
		return cacheService;
	}

	public DiskCache getDiskCache() {
		return diskCache;
	}

	/** Deletes everything under the app's storage folder. */
	public void cleanAllFile() {
		delete(new File(CorePreferences.getAppSDPath()));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
				child.delete();
			}
		}
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		return metrics.heightPixels;
	}

	public float getDensity() {
		return metrics.density;
	}

	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The device's ANDROID_ID, never null. */
	public String getDeviceIdentifier() {
		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "";
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getCityName() {
		return "";
	}

	public boolean isEnableImg() {
		return sharedPrefsUtil.getBoolean(KEY_ENABLE_IMG, true);
	}

	public void enableImg(boolean enable) {
		sharedPrefsUtil.putBoolean(KEY_ENABLE_IMG, enable);
	}

	public boolean isEnablePushNotification() {
		return sharedPrefsUtil.getBoolean(KEY_ENABLE_PUSH, true);
	}

	public void enablePushNotification(boolean enable) {
		sharedPrefsUtil.putBoolean(KEY_ENABLE_PUSH, enable);
	}
}
