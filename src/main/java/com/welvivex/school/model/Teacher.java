/*
 * Bean for a teacher record: an id, a name, two image strings (thumb and pic), a qualification and
 * an introduction, all held as text with plain getters and setters. No field is checked or
 * defaulted, so an unset one reads as null.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class Teacher extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String t_id;
	private String name;
	/**
	 * thumb and pic are independent fields; neither is derived from the other here.
	 */
	private String thumb;
	private String qualification;
	private String introduction;
	private String pic;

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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
