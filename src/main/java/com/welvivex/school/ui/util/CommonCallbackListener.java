/*
 * Callback contract that hands one CommonResultInfo back to the caller.
 */
package com.welvivex.school.ui.util;

import cn.rick.core.bean.common.CommonResultInfo;

public interface CommonCallbackListener {
	void callback(CommonResultInfo result);
}
