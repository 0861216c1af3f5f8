/*
 * Holds one course as text fields: ID, title, thumbnail, hours, price, distance, views, address,
 * start date, level, school and description. Numbers such as price, class_hours, distance and
 * views stay strings exactly as set. Sorting or math on them needs parsing, because as text "10"
 * sorts before "9".
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class Course extends BaseBean {
	private static final long serialVersionUID = 1L;

	/**
	 * c_id is the only ID field here; ConsultSignBean and CouponBean use the same name, but
	 * nothing in this class links them.
	 */
	private String c_id;
	private String title;
	private String thumb;
	private String class_hours;
	private String price;
	private String distance;
	private String views;
	private String address;
	private String startdate;
	private String suit_level;
	/**
	 * school is a plain string here, not a School object.
	 */
	private String school;
	private String desc;

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getClass_hours() {
		return class_hours;
	}

	public void setClass_hours(String class_hours) {
		this.class_hours = class_hours;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getSuit_level() {
		return suit_level;
	}

	public void setSuit_level(String suit_level) {
		this.suit_level = suit_level;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
