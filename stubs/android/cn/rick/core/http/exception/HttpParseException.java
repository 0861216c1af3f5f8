// Stand-in for the maker's framework class cn.rick.core.http.exception.HttpParseException.
package cn.rick.core.http.exception;

public class HttpParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpParseException() {
	}

	public HttpParseException(String msg) {
		super(msg);
	}

	public HttpParseException(Throwable t) {
		super(t);
	}

	public HttpParseException(String msg, Throwable t) {
		super(msg, t);
	}
}
