// Stand-in for the maker's framework class cn.rick.core.http.exception.HtppApiException.
package cn.rick.core.http.exception;

public class HtppApiException extends Exception {
	private static final long serialVersionUID = 1L;

	public HtppApiException() {
	}

	public HtppApiException(String msg) {
		super(msg);
	}

	public HtppApiException(Throwable t) {
		super(t);
	}

	public HtppApiException(String msg, Throwable t) {
		super(msg, t);
	}
}
