// Stand-in for the maker's framework configuration behind CorePreferences.getCoreConfig().
package cn.rick.core.constant;

import android.content.Context;

/** The app's tag: its package name. */
public class CoreConfig {

	private final String appTag;

	CoreConfig(Context context) {
		appTag = context.getPackageName();
	}

	public String getAppTag() {
		return appTag;
	}
}
