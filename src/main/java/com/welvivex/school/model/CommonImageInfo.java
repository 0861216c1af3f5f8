/*
 * Two image strings, img_l and img_s, held as given; SchoolPhotoBean carries one of these as its
 * imageInfo.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class CommonImageInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String img_l;
	private String img_s;

	public String getImg_l() {
		return img_l;
	}

	public void setImg_l(String img_l) {
		this.img_l = img_l;
	}

	public String getImg_s() {
		return img_s;
	}

	public void setImg_s(String img_s) {
		this.img_s = img_s;
	}
}
