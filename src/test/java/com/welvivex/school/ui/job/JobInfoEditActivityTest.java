/*
 * Takes the job posting editor from an empty form to a published ad. Submitting without a title,
 * and then without a description, must each stop with a prompt toast. A full form must be posted
 * to the server, finish the editor and start the job home again. The rebuilt home's school tab
 * must then list four ads with the new one first. The editor is opened from the home's right
 * button, so it receives the same intent a user's tap produces.
 */
package com.welvivex.school.ui.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.JobBean;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class JobInfoEditActivityTest extends ServerTestCase {

	@Test
	public void aPostedAdLeadsBackToTheJobsWhereItTopsTheSchoolTab() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		JobHomeActivity home = Robolectric.buildActivity(JobHomeActivity.class).setup().get();
		home.findViewById(R.id.btn_right).performClick();
		final JobInfoEditActivity activity = Robolectric.buildActivity(JobInfoEditActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();

		// Each submit checks the title before the description, so the toast always names the first
		// empty field.
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入招聘标题", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_title)).setText("招聘少儿美术教师");
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入招聘描述", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_content)).setText("有美术教学经验者优先");
		activity.findViewById(R.id.btn_right).performClick();
		// Posting is asynchronous; the editor finishes only after the server has answered, so the
		// test polls isFinishing.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JSONObject job = server.table("jobs").getJSONObject(0);
		assertEquals("招聘少儿美术教师", job.getString("title"));
		assertEquals("有美术教学经验者优先", job.getString("content"));
		assertEquals("1001", job.getString("_owner"));

		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(JobHomeActivity.class.getName(), back.getComponent().getClassName());
		// the list below is closed and made anew, not left under a second one
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
		// The home is rebuilt from the intent the editor started, so its lists load afresh and
		// include the new ad.
		home = Robolectric.buildActivity(JobHomeActivity.class, back).setup().get();
		final ListView mine = ((PullToRefreshListView) home.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager_re + ":1").getView().findViewById(R.id.list))
				.getActureListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The school tab held three ads before, so four data rows mean the new post has
				// been added.
				return mine.getAdapter().getCount() - mine.getFooterViewsCount() == 4;
			}
		});
		assertEquals("招聘少儿美术教师", ((JobBean) mine.getItemAtPosition(0)).getTitle());
	}
}
