/*
 * Pairs a pid with a citykey and, as a SharedPreferencesDTO, overrides isSame so two entries match
 * only when both values are equal.
 */
package com.welvivex.school.model;

import cn.rick.core.util.store.SharedPreferencesDTO;

public class CacheHouseXieyi extends SharedPreferencesDTO<CacheHouseXieyi> {
	private String pid, citykey;

	public CacheHouseXieyi() {
		super();
	}

	public CacheHouseXieyi(String pid, String citykey) {
		super();
		this.pid = pid;
		this.citykey = citykey;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCitykey() {
		return citykey;
	}

	public void setCitykey(String citykey) {
		this.citykey = citykey;
	}

	@Override
	public boolean isSame(CacheHouseXieyi other) {

		// Calls equals on the other entry's values, so its citykey and pid must be non-null; a
		// null value here simply fails to match.
		return other.getCitykey().equals(citykey)
				&& other.getPid().equals(pid);
	}
}
