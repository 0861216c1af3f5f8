/*
 * Holds three int totals, totalsalary, waitsalary and getsalary, behind plain accessors; each
 * reads 0 until set, and no sum between them is computed or checked here.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class MoneyTotalInfo extends BaseBean {

	private int totalsalary,waitsalary,getsalary;

	public int getTotalsalary() {
		return totalsalary;
	}

	public void setTotalsalary(int totalsalary) {
		this.totalsalary = totalsalary;
	}

	public int getWaitsalary() {
		return waitsalary;
	}

	public void setWaitsalary(int waitsalary) {
		this.waitsalary = waitsalary;
	}

	public int getGetsalary() {
		return getsalary;
	}

	public void setGetsalary(int getsalary) {
		this.getsalary = getsalary;
	}

}
