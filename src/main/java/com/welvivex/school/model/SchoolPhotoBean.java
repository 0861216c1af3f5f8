/*
 * Holds one photo: category_id, thumb, title, content and a CommonImageInfo with large and small
 * image strings.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class SchoolPhotoBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String category_id;
	private String thumb;
	private String title;
	private String content;
	/**
	 * Null until setImageInfo is called, so reading img_l or img_s through it needs a null check;
	 * thumb is a separate string kept beside it.
	 */
	private CommonImageInfo imageInfo;

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public CommonImageInfo getImageInfo() {
		return imageInfo;
	}

	public void setImageInfo(CommonImageInfo imageInfo) {
		this.imageInfo = imageInfo;
	}
}
