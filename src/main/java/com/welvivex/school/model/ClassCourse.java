/*
 * Groups a course category's ID and name with its list of courses;
 * SchoolDetailClassCategoryListAdapter shows only the name.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

import java.util.List;

public class ClassCourse extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String category_id;
	private String category_name;
	private List<Course> courses;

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

	public List<Course> getCourses() {
		return courses;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show through
	 * getCourses.
	 */
	public void setCourses(List<Course> courses) {
		this.courses = courses;
	}
}
