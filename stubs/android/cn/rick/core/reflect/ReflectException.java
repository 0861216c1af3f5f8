// Stand-in for the maker's framework class cn.rick.core.reflect.ReflectException.
package cn.rick.core.reflect;

public class ReflectException extends Exception {
	private static final long serialVersionUID = 1L;

	public ReflectException(String msg) {
		super(msg);
	}

	public ReflectException(Throwable t) {
		super(t);
	}

	public ReflectException(String msg, Throwable t) {
		super(msg, t);
	}
}
