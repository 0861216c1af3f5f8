// Stand-in for the maker's framework class cn.rick.core.json.JSONArray: wraps org.json.
package cn.rick.core.json;

public class JSONArray {

	final org.json.JSONArray array;

	public JSONArray() {
		array = new org.json.JSONArray();
	}

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public JSONArray(String text) throws JSONException {
		try {
			array = new org.json.JSONArray(text == null ? "" : text.trim());
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage(), e);
		}
	}

	public int length() {
		return array.length();
	}

	public Object opt(int i) {
		return JSONObject.unwrap(array.opt(i));
	}

	public JSONObject getJSONObject(int i) throws JSONException {
		try {
			return new JSONObject(array.getJSONObject(i));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage(), e);
		}
	}

	public JSONArray put(Object value) {
		array.put(JSONObject.wrap(value));
		return this;
	}

	@Override
	public String toString() {
		return array.toString();
	}
}
