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

	@Override
	public boolean isSame(KeyItemArray other) {
		String f1 = other.getArray();
		String f2 = this.getArray();
		return f2 != null && f2.equals(f1);
	}

	public String getArray() {
		return array;
	}

	public void setArray(String array) {
		this.array = array;
	}
}
