// Stand-in for the maker's framework class cn.rick.core.http.exception.NetworkUnavailableException.
package cn.rick.core.http.exception;

public class NetworkUnavailableException extends Exception {
	private static final long serialVersionUID = 1L;

	public NetworkUnavailableException() {
	}

	public NetworkUnavailableException(String msg) {
		super(msg);
	}

	public NetworkUnavailableException(Throwable t) {
		super(t);
	}

	public NetworkUnavailableException(String msg, Throwable t) {
		super(msg, t);
	}
}
