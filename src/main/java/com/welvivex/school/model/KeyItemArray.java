/*
 * Wraps one string for storage through SharedPreferencesDTO, with isSame deciding identity by that
 * string alone.
 */
package com.welvivex.school.model;

import cn.rick.core.util.store.SharedPreferencesDTO;

/**
 * One saved search keyword; the stored history list tells entries apart by array.
 */
public class KeyItemArray extends SharedPreferencesDTO<KeyItemArray> {
	private static final long serialVersionUID = 1L;

	private String array;

	public KeyItemArray() {
		super();
	}

	public KeyItemArray(String array) {
		super();
		this.array = array;
	}

	/**
	 * Null never matches, not even another null. "math" against "math" gives true, but two entries
	 * built with the no-argument constructor are never the same.
	 */
	@Override
	public boolean isSame(KeyItemArray other) {
		return array != null && array.equals(other.getArray());
	}

	public String getArray() {
		return array;
	}

	public void setArray(String array) {
		this.array = array;
	}
}
