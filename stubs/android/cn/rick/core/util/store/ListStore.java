// Part of the stand-in for the maker's framework: the list storage behind SharedPreferencesUtil and CacheDBService.
package cn.rick.core.util.store;

import java.util.ArrayList;
import java.util.List;

import cn.rick.core.json.JSONArray;
import cn.rick.core.json.JSONException;
import cn.rick.core.json.JSONObject;
import cn.rick.core.reflect.ReflectException;
import cn.rick.core.reflect.ReflectUtil;

/** A list of beans kept as one JSON array text, oldest first; isSame is the identity. */
class ListStore {

	static String add(String text, SharedPreferencesDTO<?> item) {
		JSONArray array = parse(text);
		array.put(new JSONObject(item));
		return array.toString();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static boolean has(String text, SharedPreferencesDTO item) {
		try {
			for (Object stored : list(text, item)) {
				if (item.isSame(stored)) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static String remove(String text, SharedPreferencesDTO item) {
		JSONArray array = parse(text);
		JSONArray kept = new JSONArray();
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				if (!item.isSame(ReflectUtil.copy(item.getClass(), json))) {
					kept.put(json);
				}
			} catch (Exception e) {
				kept.put(array.opt(i));
			}
		}
		return kept.toString();
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> list(String text, T template) throws ReflectException, JSONException {
		List<T> list = new ArrayList<T>();
		if (text == null) {
			return list;
		}
		JSONArray array = new JSONArray(text);
		for (int i = 0; i < array.length(); i++) {
			list.add((T) ReflectUtil.copy(template.getClass(), array.getJSONObject(i)));
		}
		return list;
	}

	private static JSONArray parse(String text) {
		try {
			return text == null ? new JSONArray() : new JSONArray(text);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}
