/*
 * Holds a title and a praises count. praises is a string, so it needs parsing before any increment
 * or comparison.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class HomeDynamicBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String title;
	private String praises;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPraises() {
		return praises;
	}

	public void setPraises(String praises) {
		this.praises = praises;
	}
}
