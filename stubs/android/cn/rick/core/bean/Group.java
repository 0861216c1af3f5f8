// Stand-in for the maker's framework class cn.rick.core.bean.Group.
package cn.rick.core.bean;

import java.util.ArrayList;
import java.util.List;

/** A group row of an expandable list with its child rows. */
public class Group<T, E> extends BaseBean {
	private static final long serialVersionUID = 1L;

	private T group;
	private List<E> children = new ArrayList<E>();

	public T getGroup() {
		return group;
	}

	public void setGroup(T group) {
		this.group = group;
	}

	public List<E> getChildren() {
		return children;
	}

	public void setChildren(List<E> children) {
		this.children = children;
	}
}
