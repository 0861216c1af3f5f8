/*
 * Holds the WeChat app id that both share methods register before they touch the share singletons.
 */
package com.welvivex.school.ui.util;

public class ThirdKeys {
	public static final String WEIXIN_KEYID = "YOUR_WEIXIN_APP_ID"; // 填写自己的KEY
}
