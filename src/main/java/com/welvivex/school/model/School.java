/*
 * Holds one school's data, all as strings: ID, title and name, thumbnail, praises, distance,
 * region, category, three flags, address, metro and bus stations, and introduction. Nothing is
 * parsed or checked, so every value stays exactly as it was set.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class School extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String s_id;
	/**
	 * title and name are separate fields, and each setter fills only its own.
	 */
	private String title;
	private String name;
	private String thumb;
	/**
	 * praises is text; increment it only after parsing.
	 */
	private String praises;
	/**
	 * distance is text, so ordering schools by it needs parsing first, because as strings "10"
	 * comes before "9".
	 */
	private String distance;
	private String region;
	private String category;
	/**
	 * is_certificated, has_discount and is_free are strings, not booleans; what counts as true is
	 * up to whoever compares them.
	 */
	private String is_certificated;
	private String has_discount;
	private String is_free;
	private String address;
	private String metro_station;
	private String bus_station;
	private String introduction;

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getPraises() {
		return praises;
	}

	public void setPraises(String praises) {
		this.praises = praises;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getIs_certificated() {
		return is_certificated;
	}

	public void setIs_certificated(String is_certificated) {
		this.is_certificated = is_certificated;
	}

	public String getHas_discount() {
		return has_discount;
	}

	public void setHas_discount(String has_discount) {
		this.has_discount = has_discount;
	}

	public String getIs_free() {
		return is_free;
	}

	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMetro_station() {
		return metro_station;
	}

	public void setMetro_station(String metro_station) {
		this.metro_station = metro_station;
	}

	public String getBus_station() {
		return bus_station;
	}

	public void setBus_station(String bus_station) {
		this.bus_station = bus_station;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
