// Stand-in for the maker's framework class cn.rick.core.json.JSONObject: wraps org.json.
package cn.rick.core.json;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class JSONObject {

	final org.json.JSONObject json;

	public JSONObject() {
		json = new org.json.JSONObject();
	}

	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public JSONObject(String text) throws JSONException {
		try {
			json = new org.json.JSONObject(text == null ? "" : text.trim());
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage(), e);
		}
	}

	/** A bean as JSON: one key for each field of the class and its superclasses, null fields left out. */
	public JSONObject(Object bean) {
		json = new org.json.JSONObject();
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || json.has(f.getName())) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object v = wrap(f.get(bean));
					if (v != null) {
						json.put(f.getName(), v);
					}
				} catch (Exception e) {
					// a field that can't be read is left out
				}
			}
		}
	}

	static Object wrap(Object v) {
		if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean) {
			return v;
		}
		if (v instanceof Character || v instanceof Enum) {
			return v.toString();
		}
		if (v instanceof JSONObject) {
			return ((JSONObject) v).json;
		}
		if (v instanceof JSONArray) {
			return ((JSONArray) v).array;
		}
		if (v instanceof org.json.JSONObject || v instanceof org.json.JSONArray) {
			return v;
		}
		if (v instanceof Collection) {
			org.json.JSONArray a = new org.json.JSONArray();
			for (Object o : (Collection<?>) v) {
				a.put(wrap(o));
			}
			return a;
		}
		if (v.getClass().isArray()) {
			org.json.JSONArray a = new org.json.JSONArray();
			for (int i = 0; i < Array.getLength(v); i++) {
				a.put(wrap(Array.get(v, i)));
			}
			return a;
		}
		if (v instanceof Map) {
			org.json.JSONObject o = new org.json.JSONObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				try {
					o.put(String.valueOf(e.getKey()), wrap(e.getValue()));
				} catch (org.json.JSONException ex) {
					// skipped
				}
			}
			return o;
		}
		return new JSONObject(v).json;
	}

	static Object unwrap(Object v) {
		if (v instanceof org.json.JSONObject) {
			return new JSONObject((org.json.JSONObject) v);
		}
		if (v instanceof org.json.JSONArray) {
			return new JSONArray((org.json.JSONArray) v);
		}
		return v == org.json.JSONObject.NULL ? null : v;
	}

	public boolean has(String key) {
		return json.has(key);
	}

	public boolean isNull(String key) {
		return json.isNull(key);
	}

	public int length() {
		return json.length();
	}

	public Iterator<String> keys() {
		return json.keys();
	}

	public Object opt(String key) {
		return unwrap(json.opt(key));
	}

	public Object get(String key) throws JSONException {
		Object v = opt(key);
		if (v == null) {
			throw new JSONException("No value for " + key);
		}
		return v;
	}

	public String getString(String key) throws JSONException {
		try {
			return json.getString(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage(), e);
		}
	}

	public String optString(String key) {
		return json.optString(key);
	}

	public int getInt(String key) throws JSONException {
		try {
			return json.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage(), e);
		}
	}

	public JSONObject put(String key, Object value) throws JSONException {
		try {
			json.put(key, wrap(value));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage(), e);
		}
		return this;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
