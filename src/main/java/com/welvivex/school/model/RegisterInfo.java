/*
 * Collects phone, code and password as strings; the setters store them as given, with no format or
 * length check.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class RegisterInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String phone;
	private String code;
	private String password;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
