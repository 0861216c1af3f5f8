// Stand-in for the maker's framework class cn.rick.core.constant.CorePreferences.
package cn.rick.core.constant;

import android.content.Context;
import android.util.Log;

import java.io.File;

/** Logging, the page size and the app's storage folders. */
public class CorePreferences {

	private static final String TAG = "school";
	/** The page size sent as pagesize; a shorter page means there is no more. */
	public static int avgpage = 10;

	private static Context appContext;
	private static CorePreferences instance;
	private final CoreConfig config;

	private CorePreferences(Context context) {
		config = new CoreConfig(context);
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized CorePreferences getInstance(Context context) {
		if (instance == null) {
			instance = new CorePreferences(context.getApplicationContext());
		}
		return instance;
	}

	public CoreConfig getCoreConfig() {
		return config;
	}

	public static void DEBUG(String msg) {
		Log.d(TAG, "" + msg);
	}

	public static void ERROR(String msg) {
		Log.e(TAG, "" + msg);
	}

	public static void ERROR(Throwable t) {
		Log.e(TAG, "" + t, t);
	}

	public static void ERROR(String msg, Throwable t) {
		Log.e(TAG, "" + msg, t);
	}

	/** The app's storage folder, made when missing. */
	public static String getAppSDPath() {
		File dir = appContext.getExternalFilesDir(null);
		if (dir == null) {
			dir = appContext.getFilesDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getAppTmpSDPath() {
		File dir = new File(getAppSDPath(), "tmp");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
