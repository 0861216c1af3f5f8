/*
 * Holds mutable app-wide statics: a shared context slot, edit-menu labels, a default phone number
 * and dictionary key names.
 */
package com.welvivex.school.constant;

import android.content.Context;

public class AppArrays {
	public static Context context;
	public static String[] editMenu = { "删除" };

	public static String default_tel = "400-0000-000";

	public static final String DICT_REGION = "house_region";
	public static final String DICT_HOME_TYPE = "home_type";
	public static final String DICT_BANK = "bank_list";
}
