/*
 * Serializable bean that carries a single name string for a selectable entry, with a plain getter
 * and setter.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class SelectItem extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
