/*
 * Tree node for a pick list. Each option has an id and a display name, and children holds its
 * sub-options, which are the same type, so the type allows nesting deeper than two levels.
 * children is null unless it has been set, so a leaf may carry either null or an empty list.
 */
package com.welvivex.school.tool;

import cn.rick.core.bean.BaseBean;

import java.util.List;

/**
 * One entry of a filter dictionary; children holds the second level.
 */
public class CommSelectOption extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private List<CommSelectOption> children;

	public CommSelectOption() {
	}

	public CommSelectOption(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CommSelectOption> getChildren() {
		return children;
	}

	public void setChildren(List<CommSelectOption> children) {
		this.children = children;
	}
}
