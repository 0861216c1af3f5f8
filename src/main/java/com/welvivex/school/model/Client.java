/*
 * Holds one client's ids, phones, description, int flags, a list of House entries and a LogData
 * record, with plain accessors and no logic beyond isSame. Extending SharedPreferencesDTO, it
 * overrides isSame so two clients match by c_id alone; every other field, the houses list
 * included, plays no part in that match.
 */
package com.welvivex.school.model;

import cn.rick.core.util.store.SharedPreferencesDTO;

import java.util.List;

public class Client extends SharedPreferencesDTO<Client> {
	private String c_id;
	private String c_name;
	private String c_phone;
	private String c_phone2;
	/**
	 * Null until set; getC_houses returns this same List, so changes made through it change the
	 * client.
	 */
	private List<House> c_houses;
	private String c_desc;
	/**
	 * These int fields read 0 until set, so an unset value can't be told from an explicit 0.
	 */
	private int c_status;
	private int sex;
	private int c_isfocus;
	private int c_isread;
	private String c_prjname;
	private String zongjia;
	private String quyu;
	private String huxing;
	private LogData c_log;

	@Override
	public boolean isSame(Client other) {
		// Calls equals on the other client's c_id, so that must be non-null; two clients with c_id
		// "7" match even when their names and phones differ.
		return other.getC_id().equals(this.getC_id());
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getC_phone() {
		return c_phone;
	}

	public void setC_phone(String c_phone) {
		this.c_phone = c_phone;
	}

	public List<House> getC_houses() {
		return c_houses;
	}

	public void setC_houses(List<House> c_houses) {
		this.c_houses = c_houses;
	}

	public int getC_isfocus() {
		return c_isfocus;
	}

	public void setC_isfocus(int c_isfocus) {
		this.c_isfocus = c_isfocus;
	}

	public String getC_desc() {
		return c_desc;
	}

	public void setC_desc(String c_desc) {
		this.c_desc = c_desc;
	}

	public int getC_isread() {
		return c_isread;
	}

	public void setC_isread(int c_isread) {
		this.c_isread = c_isread;
	}

	public String getC_prjname() {
		return c_prjname;
	}

	public void setC_prjname(String c_prjname) {
		this.c_prjname = c_prjname;
	}

	public String getC_phone2() {
		return c_phone2;
	}

	public void setC_phone2(String c_phone2) {
		this.c_phone2 = c_phone2;
	}

	public String getZongjia() {
		return zongjia;
	}

	public void setZongjia(String zongjia) {
		this.zongjia = zongjia;
	}

	public String getQuyu() {
		return quyu;
	}

	public void setQuyu(String quyu) {
		this.quyu = quyu;
	}

	public String getHuxing() {
		return huxing;
	}

	public void setHuxing(String huxing) {
		this.huxing = huxing;
	}

	public LogData getC_log() {
		return c_log;
	}

	public void setC_log(LogData c_log) {
		this.c_log = c_log;
	}


	public int getC_status() {
		return c_status;
	}

	public void setC_status(int c_status) {
		this.c_status = c_status;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
