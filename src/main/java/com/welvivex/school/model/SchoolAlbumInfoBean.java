/*
 * Describes one album by its category ID and name, photo count and cover image, which
 * SchoolAlbumInfoListAdapter shows in each row.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class SchoolAlbumInfoBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String category_id;
	private String category_name;
	/**
	 * The only int field, so an unset count reads 0 and the row shows "0张".
	 */
	private int count;
	private String cover;

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}
}
