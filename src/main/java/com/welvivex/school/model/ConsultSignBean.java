/*
 * Carries four ID strings (s_id, c_id, cate_id and t_id) along with name, phone and message text.
 * Every setter stores its value as given, with no check for null or empty.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class ConsultSignBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String s_id;
	private String c_id;
	private String cate_id;
	private String t_id;
	/**
	 * name and real_name are separate fields, as are tel and cellphone; setting one never fills
	 * the other.
	 */
	private String name;
	private String tel;
	private String content;
	private String real_name;
	private String cellphone;

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getT_id() {
		return t_id;
	}

	public void setT_id(String t_id) {
		this.t_id = t_id;
	}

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

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
}
