// Stand-in for the maker's framework class cn.rick.core.util.PackageUtil.
package cn.rick.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

	/** The app's versionName. */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
