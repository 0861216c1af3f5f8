/*
 * Holds one entry with j_id, title, add time, thumbnail, views and content. It is laid out like
 * News but keyed by j_id, with no from field.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class JobBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String j_id;
	private String title;
	private String addtime;
	private String thumb;
	/**
	 * views is a string, so raising it means parsing it and writing the result back as text.
	 */
	private String views;
	private String content;

	public String getJ_id() {
		return j_id;
	}

	public void setJ_id(String j_id) {
		this.j_id = j_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
