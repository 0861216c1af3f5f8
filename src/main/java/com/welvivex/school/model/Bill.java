/*
 * Holds one bill entry as four strings (description, add time, status and number), each set and
 * returned unchanged.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class Bill extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String descs;
	private String addtime;
	private String status;
	/**
	 * num is text, so any sum or comparison must parse it first.
	 */
	private String num;

	public String getDescs() {
		return descs;
	}

	public void setDescs(String descs) {
		this.descs = descs;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
