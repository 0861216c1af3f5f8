/*
 * Bean for one sign-up record, with fifteen string fields whose underscore names (s_id, r_id,
 * real_name, status_desc, appoint_time) are used as they stand, and accessors named to match, such
 * as getS_id and getReal_name. Every value, including ids, times and salary, is stored as text, so
 * any numeric or date handling falls to the caller. Nothing is validated or defaulted here, and an
 * unset field reads as null.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class SignupedCommonBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String s_id;
	private String r_id;
	private String title;
	private String name;
	private String real_name;
	private String tel;
	private String cellphone;
	private String content;
	private String type;
	/**
	 * status and status_desc are separate strings, and nothing in this class keeps the two
	 * consistent with each other.
	 */
	private String status;
	private String status_desc;
	/**
	 * salary is plain text; a caller doing arithmetic or sorting on it has to parse it first.
	 */
	private String salary;
	private String remarks;
	private String addtime;
	private String appoint_time;

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getR_id() {
		return r_id;
	}

	public void setR_id(String r_id) {
		this.r_id = r_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_desc() {
		return status_desc;
	}

	public void setStatus_desc(String status_desc) {
		this.status_desc = status_desc;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAppoint_time() {
		return appoint_time;
	}

	public void setAppoint_time(String appoint_time) {
		this.appoint_time = appoint_time;
	}
}
