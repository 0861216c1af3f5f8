/*
 * Holds four int point totals, totalpoint, totalexchangepoint, totaloverpoint and
 * totalusablepoint, behind plain accessors. Each reads 0 until set, and nothing here derives one
 * from the others or checks that they add up.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class PointTotalInfo extends BaseBean {

	private int totalpoint,totalexchangepoint,totaloverpoint,totalusablepoint;

	public int getTotalpoint() {
		return totalpoint;
	}

	public void setTotalpoint(int totalpoint) {
		this.totalpoint = totalpoint;
	}

	public int getTotalexchangepoint() {
		return totalexchangepoint;
	}

	public void setTotalexchangepoint(int totalexchangepoint) {
		this.totalexchangepoint = totalexchangepoint;
	}

	public int getTotaloverpoint() {
		return totaloverpoint;
	}

	public void setTotaloverpoint(int totaloverpoint) {
		this.totaloverpoint = totaloverpoint;
	}

	public int getTotalusablepoint() {
		return totalusablepoint;
	}

	public void setTotalusablepoint(int totalusablepoint) {
		this.totalusablepoint = totalusablepoint;
	}
	
	
}
