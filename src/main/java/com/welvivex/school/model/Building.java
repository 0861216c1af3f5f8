/*
 * An empty bean that declares no fields beyond its serialVersionUID.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class Building extends BaseBean {
	private static final long serialVersionUID = 1L;
}
