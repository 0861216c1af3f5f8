/*
 * Calls HttpApi against the test server for the start cycle's screens and checks the returned
 * JSON: ads, paged news by type, news detail, discounts, and a school's jobs and courses. The job
 * and course tests log in first through logIn, because these lists and bumps act for the current
 * user. A bump is checked by reading the list again and finding the item at its head.
 */
package com.welvivex.school.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.rick.core.util.RefreshInfo;

import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.ClassCourse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The server calls of the start cycle's screens, through the app's HttpApi. */
public class CycleApiTest extends ServerTestCase {

	private void logIn() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
	}

	/**
	 * Builds a RefreshInfo with only the page set, passes an empty second argument, and parses the
	 * reply's data string as a JSON array.
	 */
	private JSONArray news(int page, String type) throws Exception {
		RefreshInfo info = new RefreshInfo();
		info.page = page;
		return new JSONArray(api().getNewsList(info, "", type).getData());
	}

	private JSONArray jobs(String type) throws Exception {
		return new JSONArray(api().getJobList(new RefreshInfo(), "", type).getData());
	}

	@Test
	public void adsNewsAndDiscountsAreServedByTypeAndPage() throws Exception {
		assertEquals(3, new JSONArray(api().getAD().getData()).length());
		assertEquals(10, news(1, "welvivex_news").length());
		// Page 1 returns 10 items and page 2 returns 2, so with pages of 10 this type holds 12
		// items in total.
		assertEquals(2, news(2, "welvivex_news").length());
		JSONArray school = news(1, "school");
		assertEquals(4, school.length());
		// Index 3 is the last of the 4 school items, and its type field confirms the list was
		// filtered by type.
		assertEquals("school", school.getJSONObject(3).getString("type"));
		JSONObject article = new JSONObject(api().getNewsDetailById(school.getJSONObject(0).getString("n_id"), "school").getData());
		assertEquals("启航教育暑期夏令营圆满结束", article.getString("title"));
		assertTrue(article.getString("content").length() > 0);

		assertEquals(5, new JSONArray(api().getPreferentialActivityNewsList(new RefreshInfo(), "").getData()).length());
		JSONObject discount = new JSONObject(api().getNewsDetailById("2", "preferential_activity").getData());
		assertEquals("老带新双方各得200元代金券", discount.getString("title"));
	}

	@Test
	public void aSchoolBumpsAndPostsItsJobs() throws Exception {
		logIn();
		assertEquals(4, jobs("welvivex").length());
		JSONArray mine = jobs("school");
		assertEquals(3, mine.length());
		// After the bump, job 7 heads the school's list, while bumping job 8 returns 0.
		assertEquals(1, api().refreshJob("7").getResult());
		assertEquals("7", jobs("school").getJSONObject(0).getString("j_id"));
		assertEquals(0, api().refreshJob("8").getResult());

		// A new job goes to the head of the school's list, taking it from 3 to 4 entries.
		assertEquals(1, api().submitJob("招聘少儿美术教师", "有美术教学经验者优先").getResult());
		mine = jobs("school");
		assertEquals(4, mine.length());
		assertEquals("招聘少儿美术教师", mine.getJSONObject(0).getString("title"));
	}

	@Test
	public void aSchoolsCoursesComeByItsIdAndCanBeBumped() throws Exception {
		logIn();
		// Courses come grouped in ClassCourse objects. School 1002 has one group, and its first
		// course is 401.
		List<ClassCourse> other = api().getClassCourseListBySid("1002").getListData(new ClassCourse());
		assertEquals(1, other.size());
		assertEquals("401", other.get(0).getCourses().get(0).getC_id());

		assertEquals(1, api().refreshCourse("103").getResult());
		List<ClassCourse> mine = api().getClassCourseListBySid("1001").getListData(new ClassCourse());
		assertEquals(3, mine.size());
		assertEquals("103", mine.get(0).getCourses().get(0).getC_id());
		// Course 401, listed under school 1002 above, returns 0 when bumped by the logged-in
		// school.
		assertEquals(0, api().refreshCourse("401").getResult());
		assertEquals("小学英语同步提高班", new JSONObject(api().getCourseDetailById("103").getData()).getString("title"));
	}
}
