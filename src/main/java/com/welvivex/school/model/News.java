/*
 * Holds one news item as strings: n_id, title, add time, thumbnail, views, from and content.
 * NewsWelvivexFragment sends the tapped item to NewsDetailActivity as the "news" extra. That
 * putExtra call compiles only because BaseBean makes the class Serializable or Parcelable.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class News extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String n_id;
	private String title;
	private String addtime;
	private String thumb;
	private String views;
	private String from;
	private String content;

	public String getN_id() {
		return n_id;
	}

	public void setN_id(String n_id) {
		this.n_id = n_id;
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

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
