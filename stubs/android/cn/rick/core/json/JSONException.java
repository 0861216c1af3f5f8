// Stand-in for the maker's framework class cn.rick.core.json.JSONException.
package cn.rick.core.json;

public class JSONException extends Exception {
	private static final long serialVersionUID = 1L;

	public JSONException(String msg) {
		super(msg);
	}

	public JSONException(Throwable t) {
		super(t);
	}

	public JSONException(String msg, Throwable t) {
		super(msg, t);
	}
}
