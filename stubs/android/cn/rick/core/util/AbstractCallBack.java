// Stand-in for the maker's framework class cn.rick.core.util.AbstractCallBack.
package cn.rick.core.util;

public abstract class AbstractCallBack {
	public abstract void doCallBack();
}
