/*
 * Checks that FindFilterDic puts a single "all" entry ahead of the region and category lists and
 * ahead of each child list, even when the getters run more than once.
 */
package com.welvivex.school.model;

import static org.junit.Assert.assertEquals;

import com.welvivex.school.tool.CommSelectOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FindFilterDicTest {

	/**
	 * Builds a one-item list whose single option has one child, so any extra entries seen later
	 * were added by the getters.
	 */
	private static List<CommSelectOption> options(String id, String name, String childId, String childName) {
		CommSelectOption option = new CommSelectOption(id, name);
		option.setChildren(new ArrayList<CommSelectOption>(Arrays.asList(new CommSelectOption(childId, childName))));
		return new ArrayList<CommSelectOption>(Arrays.asList(option));
	}

	@Test
	public void eachListAndChildListTakesItsAllEntryOnce() {
		FindFilterDic dic = new FindFilterDic();
		dic.setRegion(options("3", "鼓楼", "31", "湖南路"));
		dic.setCategory(options("7", "艺术", "71", "钢琴"));
		// These first results are discarded; the calls exist so the second getRegion and
		// getCategory show whether entries get added again.
		dic.getRegion();
		dic.getCategory(true);
		List<CommSelectOption> region = dic.getRegion();
		List<CommSelectOption> category = dic.getCategory();
		// Two entries means the added top entry plus the original; in the child list the added
		// 全部鼓楼 entry comes ahead of 湖南路.
		assertEquals(2, region.size());
		assertEquals("全部区域", region.get(0).getName());
		assertEquals(Arrays.asList("全部鼓楼", "湖南路"),
				Arrays.asList(region.get(1).getChildren().get(0).getName(), region.get(1).getChildren().get(1).getName()));
		assertEquals(2, category.size());
		assertEquals(2, category.get(1).getChildren().size());
	}
}
