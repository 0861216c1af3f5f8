/*
 * Holds one record of contact details, a status description, salary, remarks and a datetime, all
 * as strings stored unchanged by their setters.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class EarnTuitionBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String name;
	private String tel;
	private String content;
	private String cellphone;
	/**
	 * Only a description of the status is kept, with no raw status code, unlike CouponBean's
	 * status and status_str pair.
	 */
	private String status_desc;
	/**
	 * salary and datetime are text; compare or compute with them only after parsing.
	 */
	private String salary;
	private String remarks;
	private String datetime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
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

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}
}
