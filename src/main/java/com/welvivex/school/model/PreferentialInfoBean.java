/*
 * Holds one entry keyed by d_id with title, pubdate, thumbnail, views and content, all as strings.
 * Its date field is pubdate, where News and JobBean use addtime, so shared display code cannot
 * read all three through one getter name.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class PreferentialInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String d_id;
	private String title;
	private String pubdate;
	private String thumb;
	private String views;
	private String content;

	public String getD_id() {
		return d_id;
	}

	public void setD_id(String d_id) {
		this.d_id = d_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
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
