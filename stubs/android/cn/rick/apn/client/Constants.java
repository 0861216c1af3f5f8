// Stand-in for the maker's push client class cn.rick.apn.client.Constants.
package cn.rick.apn.client;

import android.content.Context;

public class Constants {

	/** The broadcast that hands the client a new PullAccount. */
	public static String getActionPullaccountChange(Context context) {
		return context.getPackageName() + ".ACTION_PULLACCOUNT_CHANGE";
	}
}
