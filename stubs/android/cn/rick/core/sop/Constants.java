// Stand-in for the maker's share library cn.rick.core.sop.Constants.
package cn.rick.core.sop;

public class Constants {

	private static String weixinAppId;

	public static void setWEIXIN_APP_ID_Direct(String appId) {
		weixinAppId = appId;
	}
}
