/*
 * Holds five Strings, p_name, p_thumb, p_url, p_area and p_layout, each behind a plain getter and
 * setter with no checks, so every one is null until set; House keeps a list of these in h_types.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class HouseTypeInfo extends BaseBean {

	private String p_name,p_thumb,p_url,p_area,p_layout;

	public String getP_name() {
		return p_name;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}

	public String getP_thumb() {
		return p_thumb;
	}

	public void setP_thumb(String p_thumb) {
		this.p_thumb = p_thumb;
	}

	public String getP_url() {
		return p_url;
	}

	public void setP_url(String p_url) {
		this.p_url = p_url;
	}

	public String getP_area() {
		return p_area;
	}

	public void setP_area(String p_area) {
		this.p_area = p_area;
	}

	public String getP_layout() {
		return p_layout;
	}

	public void setP_layout(String p_layout) {
		this.p_layout = p_layout;
	}
	
}
