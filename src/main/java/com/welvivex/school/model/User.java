/*
 * Bean for a user: an id, four name forms (username, fullname, realname, nickname), an avatar
 * string and a city, all plain strings with getters and setters. The u_ prefix is part of each
 * accessor's name, so the id is read with getU_id and not getId. Nothing is validated, and unset
 * fields are null.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class User extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String u_id;
	private String u_username;
	private String u_fullname;
	private String u_realname;
	private String u_nickname;
	private String u_avatar;
	private String city;

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_username() {
		return u_username;
	}

	public void setU_username(String u_username) {
		this.u_username = u_username;
	}

	public String getU_fullname() {
		return u_fullname;
	}

	public void setU_fullname(String u_fullname) {
		this.u_fullname = u_fullname;
	}

	public String getU_realname() {
		return u_realname;
	}

	public void setU_realname(String u_realname) {
		this.u_realname = u_realname;
	}

	public String getU_nickname() {
		return u_nickname;
	}

	public void setU_nickname(String u_nickname) {
		this.u_nickname = u_nickname;
	}

	public String getU_avatar() {
		return u_avatar;
	}

	public void setU_avatar(String u_avatar) {
		this.u_avatar = u_avatar;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
