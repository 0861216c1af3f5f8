package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

import com.welvivex.school.tool.CommSelectOption;

import java.util.List;

public class FindFilterDic extends BaseBean {
	
	private List<CommSelectOption> region;// 区域

	private List<CommSelectOption> category;// 分类

	private List<CommSelectOption> sort;// 排序
	
	
	/**
	 * The first call inserts a "全部区域" entry at index 0, and a "全部" entry at the head of every
	 * child list. The stored lists keep them, so later calls add none.
	 */
	public List<CommSelectOption> getRegion() {
		if (region != null && (region.isEmpty() || !"全部区域".equals(region.get(0).getName()))) {
			region.add(0, new CommSelectOption("", "全部区域"));
			for (CommSelectOption subRegion : region) {
				if (subRegion != null && subRegion.getChildren() != null) {
					// The child's "all" entry reuses the parent's id and prefixes the parent's
					// name.
					subRegion.getChildren().add(0,
							new CommSelectOption(subRegion.getId(), "全部"+subRegion.getName()));
				}
			}

		}
		return region;
	}

	public void setRegion(List<CommSelectOption> region) {
		this.region = region;
	}

	/**
	 * Adds the "all" entries only when oneCategory is true. With false, the stored list comes back
	 * as is.
	 */
	public List<CommSelectOption> getCategory(boolean oneCategory) {
		if(this.category!=null&&oneCategory){
			getCategory();
		}
		return category;
	}

	public List<CommSelectOption> getCategory() {
		// Like getRegion, only the first call prepends to the stored list and its children.
		if (category != null && (category.isEmpty() || !"全部分类".equals(category.get(0).getName()))) {
			category.add(0, new CommSelectOption("", "全部分类"));
			for (CommSelectOption subCategory : category) {
				if (subCategory != null && subCategory.getChildren() != null) {
					subCategory.getChildren().add(0,
							new CommSelectOption(subCategory.getId(), "全部"+subCategory.getName()));
				}
			}

		}
		return category;
	}

	public void setCategory(List<CommSelectOption> category) {
		this.category = category;
	}

	public List<CommSelectOption> getSort() {
		return sort;
	}

	public void setSort(List<CommSelectOption> sort) {
		this.sort = sort;
	}
	
	
}
