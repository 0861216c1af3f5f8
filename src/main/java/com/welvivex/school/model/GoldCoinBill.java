/*
 * One entry held as four strings: g_desc, addtime, g_type and g_num.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class GoldCoinBill extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String g_desc;
	private String addtime;
	private String g_type;
	/**
	 * g_num is text and g_type has no checked set of values; callers interpret both.
	 */
	private String g_num;

	public String getG_desc() {
		return g_desc;
	}

	public void setG_desc(String g_desc) {
		this.g_desc = g_desc;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getG_type() {
		return g_type;
	}

	public void setG_type(String g_type) {
		this.g_type = g_type;
	}

	public String getG_num() {
		return g_num;
	}

	public void setG_num(String g_num) {
		this.g_num = g_num;
	}
}
