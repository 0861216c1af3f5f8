/*
 * Tests two search helpers without the server. The history test pushes twelve keywords and then a
 * repeat into the app's per-type keyword history. It expects the ten latest, oldest first, with
 * the repeated keyword moved to the end and other types left empty. The popup test feeds a
 * two-level condition popup two keys with three options each and picks through it with the pick
 * helper. Both listener callbacks are recorded, so the positions, names and the map of current
 * choices can be checked.
 */
package com.welvivex.school.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.KeyItemArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHelpersTest {

	@Test
	public void historyKeepsTheTenLatestKeywordsOldestFirst() throws Exception {
		FyApplication app = FyApplication.getInstance();
		// Twelve pushes into a history that keeps ten drop k1 and k2, leaving k3 to k12.
		for (int i = 1; i <= 12; i++) {
			app.addKeySearchHistroy(new KeyItemArray("k" + i), "school");
		}
		// Repeating k5 removes its old entry and appends it, so the list stays at ten, with k5
		// last and k3 still first.
		app.addKeySearchHistroy(new KeyItemArray("k5"), "school");
		List<String> keys = new ArrayList<String>();
		for (KeyItemArray item : app.getKeySearchHistory("school")) {
			keys.add(item.getArray());
		}
		assertEquals(Arrays.asList("k3", "k4", "k6", "k7", "k8", "k9", "k10", "k11", "k12", "k5"), keys);
		// Histories are kept per type, so the course history stays empty.
		assertTrue(app.getKeySearchHistory("course").isEmpty());
	}

	@Test
	public void conditionPopupRecordsOneChoicePerKey() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = new View(activity);
		activity.setContentView(anchor);
		final List<String> picks = new ArrayList<String>();
		final List<LinkedHashMap<String, String>> results = new ArrayList<LinkedHashMap<String, String>>();
		// The listener records each onSelect as "first,second,key,value" and copies each
		// afterSelect map, so later changes to that map cannot alter a recorded result.
		SearchConditionPopView pop = new SearchConditionPopView(activity, anchor, 480, 800, 300,
				new SearchConditionPopView.OnCondtionSeclect() {
					@Override
					public void onSelect(int firstPosition, int secondPosition, String first, String second) {
						picks.add(firstPosition + "," + secondPosition + "," + first + "," + second);
					}

					@Override
					public void afterSelect(LinkedHashMap<String, String> checkDatas) {
						results.add(new LinkedHashMap<String, String>(checkDatas));
					}
				});
		LinkedHashMap<String, List<String>> datas = new LinkedHashMap<String, List<String>>();
		datas.put("区域", Arrays.asList("全部", "鼓楼", "玄武"));
		datas.put("类别", Arrays.asList("全部", "英语", "数学"));
		pop.setDatas(datas);

		// pick(1, 2) chooses 类别 and then its item 2, 数学, which gives the first record "1,2,类别,数学".
		pick(activity, pop, 1, 2);
		pick(activity, pop, 0, 1);
		pick(activity, pop, 1, 1);
		assertEquals(Arrays.asList("1,2,类别,数学", "0,1,区域,鼓楼", "1,1,类别,英语"), picks);
		// The map holds one value per key in first-chosen order: 类别 was chosen before 区域, and the
		// later 英语 pick replaced 数学 in place.
		assertEquals("{类别=英语, 区域=鼓楼}", results.get(2).toString());

		// reloaded, the first key stands chosen again, and a second-level pick reports its position
		pop.setDatas(datas);
		pop.show();
		ListView second = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.second_list);
		// With 区域 chosen again, item 2 of its options is 玄武, reported with first position 0.
		second.performItemClick(null, 2, 2);
		assertEquals("0,2,区域,玄武", picks.get(3));
	}

	/**
	 * Shows the popup, taps first-level item first and then second-level item second, and requires
	 * the popup to close. The check on item 1 proves the second list was refilled for the chosen
	 * key: 鼓楼 for 区域, 英语 for 类别.
	 */
	private void pick(Activity activity, SearchConditionPopView pop, int first, int second) {
		pop.show();
		PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
		ListView firstList = (ListView) window.getContentView().findViewById(R.id.first_list);
		ListView secondList = (ListView) window.getContentView().findViewById(R.id.second_list);
		firstList.performItemClick(null, first, first);
		assertEquals(first == 0 ? "鼓楼" : "英语", secondList.getAdapter().getItem(1));
		secondList.performItemClick(null, second, second);
		assertFalse(window.isShowing());
	}
}
