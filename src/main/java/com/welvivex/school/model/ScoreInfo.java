/*
 * Serializable bean for one score record, held as four strings: a description, a date-time, a type
 * and the score itself. Each has a plain getter and setter, and no value is parsed or checked, so
 * the score is text, not a number.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class ScoreInfo extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String desc;
	private String datetime;
	private String type;
	private String score;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
