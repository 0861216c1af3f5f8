/*
 * Wraps a response as an int result code, a message and a raw data String, and parses data into
 * typed objects only when asked, using each method argument solely for its runtime class.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.json.JSONArray;
import cn.rick.core.json.JSONObject;
import cn.rick.core.reflect.ReflectUtil;

import java.util.ArrayList;
import java.util.List;

public class ReflectCommonResultInfo<T> extends BaseBean {

	/**
	 * result reads 0, which is RESULT_FAILURE, until set.
	 */
	public static final int RESULT_OK = 1;
	public static final int RESULT_FAILURE = 0;
	private int result;
	private String msg;

	private String data;
	private T t;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Any failure, including a null argument or data that is not a JSON object, prints its stack
	 * trace and returns null.
	 */
	@SuppressWarnings("unchecked")
	public T getData(T para) {
		try {
			para = (T) ReflectUtil.copy(para.getClass(), new JSONObject(data));
		} catch (Exception e) {
			e.printStackTrace();
			para = null;
		}
		return para;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Unlike getData, failures throw HttpParseException carrying the raw data; "[{},{}]" yields
	 * two copied elements.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getListData(T para) throws HttpParseException {
		try {
			JSONArray array = new JSONArray(data);
			List<T> list = new ArrayList<T>();
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					list.add((T) ReflectUtil.copy(para.getClass(),
							array.getJSONObject(i)));
				}
			}
			return list;
		} catch (Exception e) {
			throw new HttpParseException("data parese  occurs exception:"
					+ data, e);

		}
	}

}
