/*
 * Drives AngpiBaseListAsyncTask with stubbed background results and checks how it moves the page
 * number, fills the adapter and sets the footer across refreshes and load-more calls. A second
 * test makes the background step throw three different exceptions, once through
 * AngpiBaseExpandableListAsyncTask, and checks the toast shown for each. One RefreshInfo, adapter
 * and footer are shared by all loads in a test, so each load sees the state the one before left.
 */
package com.welvivex.school.task.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.rick.core.adapter.BaseListAdapter;
import cn.rick.core.bean.Group;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.ListFooterView;
import cn.rick.core.view.pulltorefresh.PullToRefreshExpandableListView;

import com.welvivex.school.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AngpiBaseListAsyncTaskTest {

	private Activity activity;
	private ListView listView;
	private ListFooterView footer;
	/**
	 * Shared by every task in a test; its page and refresh fields carry state from one load to the
	 * next.
	 */
	private RefreshInfo info = new RefreshInfo();
	private BaseListAdapter<String> adapter;

	@Before
	public void views() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new ListView(activity);
		footer = new ListFooterView(activity);
		// Rows are blank views because only the adapter's count is checked.
		adapter = new BaseListAdapter<String>(activity) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return new View(context);
			}
		};
	}

	@Test
	public void listViewPagingMovesThePageAndTheFooter() throws Exception {
		// Worked sequence: a refresh of 10 rows gives page 1 with 10 rows; a load-more of 10 moves
		// to page 2 and appends to 20; an empty load-more keeps page 2 and 20 rows but sets the
		// footer to no more; a refresh of 3 resets to page 1, replaces the rows, and a page that
		// short also ends paging.
		load(true, 10);
		assertState(1, 10, ListFooterView.STATE_MORE);
		load(false, 10);
		assertState(2, 20, ListFooterView.STATE_MORE);
		load(false, 0);
		assertState(2, 20, ListFooterView.STATE_NO_MORE);
		load(true, 3);
		assertState(1, 3, ListFooterView.STATE_NO_MORE);
	}

	private void assertState(int page, int rows, int footerState) {
		assertEquals(page, info.page);
		assertEquals(rows, adapter.getCount());
		assertEquals(footerState, footer.getState());
	}

	private void load(boolean refresh, int rows) throws Exception {
		info.refresh = refresh;
		// Each call returns a fresh list of the requested size, which the task hands to the
		// adapter.
		final List<String> page = new ArrayList<String>(Collections.nCopies(rows, "row"));
		AngpiBaseListAsyncTask<String> task = new AngpiBaseListAsyncTask<String>(activity, listView, footer, info,
				adapter) {
			@Override
			public List<String> onDoInBackgroup() {
				return page;
			}
		};
		run(task);
	}

	/**
	 * Executes the task and polls up to 500 times, running main looper work and sleeping 10 ms,
	 * until it reports FINISHED; the assertions that follow catch a task that never finishes.
	 */
	private void run(AsyncTask<Object, Object, Object> task) throws Exception {
		task.execute();
		for (int i = 0; i < 500 && task.getStatus() != AsyncTask.Status.FINISHED; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void failedLoadsWithoutAPullListOrARefreshObjectShowTheError() throws Exception {
		info.refresh = false;
		// Page 2 with refresh off is a load-more; after the failure the page must still be 2.
		info.page = 2;
		run(new AngpiBaseListAsyncTask<String>(activity, listView, footer, info, adapter) {
			@Override
			public List<String> onDoInBackgroup() throws NetworkUnavailableException {
				throw new NetworkUnavailableException();
			}
		});
		assertEquals(2, info.page);
		assertEquals(activity.getString(R.string.text_network_unavailable), ShadowToast.getTextOfLatestToast());

		// Built with only the activity, so the task has no list, footer or refresh object, and the
		// error must still appear as a toast.
		run(new AngpiBaseListAsyncTask<String>(activity) {
			@Override
			public List<String> onDoInBackgroup() throws HtppApiException {
				throw new HtppApiException();
			}
		});
		assertEquals(activity.getString(R.string.text_http_request_error), ShadowToast.getTextOfLatestToast());

		// The expandable variant gets a pull-to-refresh list and null for its last two arguments.
		run(new AngpiBaseExpandableListAsyncTask<String, String>(activity, new PullToRefreshExpandableListView(activity, null),
				null, null) {
			@Override
			public List<Group<String, String>> onDoInBackgroup() throws HttpParseException {
				throw new HttpParseException();
			}
		});
		assertEquals(activity.getString(R.string.text_http_parse_error), ShadowToast.getTextOfLatestToast());
	}
}
