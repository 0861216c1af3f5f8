/*
 * An empty bean with no fields beyond its serialVersionUID.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class FeaturedDataListBean extends BaseBean {
	private static final long serialVersionUID = 1L;
}
