/*
 * Collects the integer request codes and intent action strings that components share for photo
 * picking, enabling GPS and broadcasts; sender and receiver match only when they use the same
 * constant.
 */
package com.welvivex.school.constant;

public class ActionCode {
	/**
	 * Photo codes tell camera, album and result callbacks apart, and PHOTO_NONE marks that no
	 * photo was chosen.
	 */
	public static final int PHOTO_NONE = 0;// 无照片
	public static final int PHOTO_CAMERA = 12;// 拍照
	public static final int PHOTO_ALBUM = 13;// 相册
	public static final int PHOTO_RESULT = 14;// 结果


	public static final int OPEN_GPS = 1;
	
	/**
	 * Android's system boot-completed action, so a receiver registered for it runs after device
	 * startup.
	 */
	public static final String ACTION_SYS_BOOT = "android.intent.action.BOOT_COMPLETED";
	public static final String ACTION_ALARM_BORADCAST = "com.welvivex.alarm";
	public static final String ACTION_CHANGE_CITY = "com.welvivex.action.CHANGE_CITY";
	public static final String ACTION_LOCATION_FINISHED = "com.welvivex.action.CHANGE_TAB";

	/**
	 * Custom action strings carry the app package prefix, and receivers filter on these exact
	 * values.
	 */
	public static final String ACTION_TREND_REFRESH = "com.welvivex.action.refresh_trend";
	public static final String ACTION_REFRESH_TAB = "com.welvivex.action.refresh_tab";
	public static final String ACTION_DAILY_LIST_REFRESH = "com.welvivex.action.refresh_daily_list";
	public static final String ACTION_CARD_LIST_REFRESH = "com.welvivex.action.refresh_card_list";
	public static final String ACTION_HOUSE_DETAIL_REFRESH = "com.welvivex.action.refresh_house_detail";
	public static final String ACTION_CUSTOMER_DETAIL_REFRESH = "com.welvivex.action.refresh_customer_DETAIL";
	public static final String ACTION_ALARM_LIST_REFRESH = "com.welvivex.action.refresh_alarm_detail";
	public static final String ACTION_CUSTOMER_REFRESH = "com.welvivex.action.refresh_customer";
	public static final String ACTION_USER_REFRESH = "com.welvivex.action.refresh_user";
	public static final String ACTION_REG_SUCCESS = "com.welvivex.action.reg_success";

	public static final String ACTION_CHANGE_TAB = "com.welvivex.action.CHANGE_TAB";
	public static final String ACTION_SCHOOL_DETAIL_CLASS_CATEGORY_CHANGED = "com.welvivex.action.SCHOOL_DETAIL_CLASS_CATEGORY_CHANGED";
}
