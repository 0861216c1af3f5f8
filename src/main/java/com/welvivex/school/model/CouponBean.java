/*
 * Holds one record as strings: c_id, amount, duration, a signer's tel and name, the category and
 * school names, and a status kept twice, once as a raw value and once as display text.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class CouponBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String c_id;
	/**
	 * amount is text, so arithmetic on it needs parsing first.
	 */
	private String amount;
	private String duration;
	private String sign_tel;
	private String sign_name;
	private String category_name;
	private String school_name;
	/**
	 * status and status_str are stored independently; nothing here keeps the display text in step
	 * with the raw value.
	 */
	private String status;
	private String status_str;

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getSign_tel() {
		return sign_tel;
	}

	public void setSign_tel(String sign_tel) {
		this.sign_tel = sign_tel;
	}

	public String getSign_name() {
		return sign_name;
	}

	public void setSign_name(String sign_name) {
		this.sign_name = sign_name;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_str() {
		return status_str;
	}

	public void setStatus_str(String status_str) {
		this.status_str = status_str;
	}
}
