/*
 * Holds three int values, totalcash, waitcash and getcash, behind plain accessors; each reads 0
 * until set, and nothing here computes or checks a relation among them.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class CashTotalInfo extends BaseBean {

	private int totalcash,waitcash,getcash;

	public int getTotalcash() {
		return totalcash;
	}

	public void setTotalcash(int totalcash) {
		this.totalcash = totalcash;
	}

	public int getWaitcash() {
		return waitcash;
	}

	public void setWaitcash(int waitcash) {
		this.waitcash = waitcash;
	}

	public int getGetcash() {
		return getcash;
	}

	public void setGetcash(int getcash) {
		this.getcash = getcash;
	}
	
}
