/*
 * Holds the web page addresses the app opens, most built by appending a path and query to one
 * private common base so they share a host.
 */
package com.welvivex.school.constant;

public class Links {
	/**
	 * Stands alone rather than using the common base.
	 */
	public static final String TOUCH_BASE_URL = "http://203.0.113.10";
	private static final String COMMON_SERVER_IP_BASE_URL = "http://www.school-site.example/";
	public static final String AD_SELL_URL = COMMON_SERVER_IP_BASE_URL
			+ "school.php?method=advert.getWeb";

	public static final String REG_XIEYI = COMMON_SERVER_IP_BASE_URL + "touch.php?c=about&m=xieyi";

	public static final String TEAM_INVITE = COMMON_SERVER_IP_BASE_URL
			+ "index.php?m=touch&c=rule&a=team";
	public static final String DONWLOAD = COMMON_SERVER_IP_BASE_URL
			+ "index.php?m=touch&c=download";
	public static final String ABOUT = COMMON_SERVER_IP_BASE_URL
			+ "touch.php?c=about&c=about";
	public static final String BRING = COMMON_SERVER_IP_BASE_URL
			+ "index.php?m=touch&c=rank&a=bring";
	public static final String CREDIT = COMMON_SERVER_IP_BASE_URL
			+ "index.php?m=touch&c=rule&a=credit";
	public static final String POINT = COMMON_SERVER_IP_BASE_URL
			+ "index.php?m=touch&c=rule&a=point";
	/**
	 * Ends at pid=, so callers append the id value themselves; SHARE works the same way.
	 */
	public static final String REPORT_XIEYI = COMMON_SERVER_IP_BASE_URL
			+ "index.php?m=touch&c=xieyi&a=project&pid=";
	public static final String SHARE = COMMON_SERVER_IP_BASE_URL
			+ "index.php?m=touch&c=share&a=project&pid=";
	public static final String SIGN_RULE_URL = COMMON_SERVER_IP_BASE_URL
			+ "school.php?method=user.signRule";

	/**
	 * Uses its own host, not the common base.
	 */
	public static final String EXAM_CALENDAR_PRE_URL = "http://m.school-site.example/touch.php?c=exam";
}
