/*
 * A plain holder with no logic: nothing checks that ad_type is one of the constants, or that
 * ad_url and related are filled in for the chosen type.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

/**
 * Advertisement entry. ad_type picks how it opens, as one of the TYPE_ constants below; related
 * carries the ID of the linked resource.
 */
public class Advertise extends BaseBean {

	public static final int TYPE_URL = 1;// 跳到url页面

	public static final int TYPE_HOUSE_DETAIL = 2;// 跳到楼盘详情

	private String ad_title;// 简介

	private String ad_img;// 图片

	private String ad_url;// 内部为opennewpageurl,http:url

	private String related;// 相关资源的ID
	/**
	 * Holds TYPE_URL or TYPE_HOUSE_DETAIL; any other value matches neither constant.
	 */
	private int ad_type;

	public String getAd_title() {
		return ad_title;
	}

	public void setAd_title(String ad_title) {
		this.ad_title = ad_title;
	}

	public String getAd_img() {
		return ad_img;
	}

	public void setAd_img(String ad_img) {
		this.ad_img = ad_img;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public String getRelated() {
		return related;
	}

	public void setRelated(String related) {
		this.related = related;
	}

	/**
	 * An ad_type that was never set reads 0, which equals neither TYPE_URL nor TYPE_HOUSE_DETAIL.
	 */
	public int getAd_type() {
		return ad_type;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

}
