/*
 * A login reply holding a result code, a message and data. Unlike HasHeadResult, its data is
 * already a User object rather than raw text.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class LoginResultInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private int result;
	private String msg;
	private User data;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public User getData() {
		return data;
	}

	public void setData(User data) {
		this.data = data;
	}
}
