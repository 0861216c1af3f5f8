// Stand-in for the maker's analytics library cn.rick.app.analyse.HouseAnalyse: it only logs the event.
package cn.rick.app.analyse;

import android.content.Context;

import cn.rick.core.constant.CorePreferences;

public class HouseAnalyse {

	public static void onViewClick(Context context, String event, String page, String extra) {
		CorePreferences.DEBUG("analyse " + event + " " + page + " " + extra);
	}
}
