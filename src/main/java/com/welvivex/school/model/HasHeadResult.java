/*
 * Adds only a serialVersionUID; NewsWelvivexFragment's task returns it from the news API call.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.common.CommonResultInfo;

/** The reply envelope {result, msg, data}; data stays raw JSON text. */
public class HasHeadResult extends CommonResultInfo {
	private static final long serialVersionUID = 1L;
}
