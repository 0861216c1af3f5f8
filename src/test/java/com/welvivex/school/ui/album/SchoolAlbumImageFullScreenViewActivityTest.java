/*
 * Walks the album photo viewer through an empty album, a three-photo album and two save attempts.
 * It checks the position counter, title and description after a swipe against the server's photos
 * table. It then blocks the save by putting a file where the Camera folder goes, expects the
 * failure toast, removes the file and expects a saved, non-empty picture.
 */
package com.welvivex.school.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SchoolAlbumImageFullScreenViewActivityTest extends ServerTestCase {

	@Test
	public void swipesThroughTheAlbumAndSavesThePhotoShown() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Only DCIM is created, so the Camera path stays free to be taken by a plain file later.
		final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.getParentFile().mkdirs();
		// an album with no photos has nothing to save
		Robolectric.buildActivity(SchoolAlbumImageFullScreenViewActivity.class, new Intent().putExtra("category_id", "99"))
				.setup().get().findViewById(R.id.btn_right).performClick();
		// The click on the empty album has no assertion, so only a thrown exception would fail it;
		// album 1 then loads its three photos asynchronously.
		Intent intent = new Intent().putExtra("category_id", "1");
		final SchoolAlbumImageFullScreenViewActivity activity = Robolectric
				.buildActivity(SchoolAlbumImageFullScreenViewActivity.class, intent).setup().get();
		// Two views share the tv_title id: this one inside head_view shows the counter, and the
		// lookup from the activity root below returns the one showing the photo title.
		final TextView head = (TextView) activity.findViewById(R.id.head_view).findViewById(R.id.tv_title);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "1/3".equals(head.getText().toString());
			}
		});
		TextView title = (TextView) activity.findViewById(R.id.tv_title);
		assertEquals("前台大厅", title.getText().toString());

		((ViewPager) ((ViewGroup) activity.findViewById(R.id.albumView)).getChildAt(0)).setCurrentItem(1);
		// The counter is already updated right after setCurrentItem, with no wait; row 1 of the
		// photos table is the second photo, matching 2/3.
		assertEquals("2/3", head.getText().toString());
		assertEquals(server.table("photos").getJSONObject(1).getString("title"), title.getText().toString());
		assertEquals(server.table("photos").getJSONObject(1).getString("content"),
				((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());

		// a file where the folder should be: the picture can't be written
		camera.createNewFile();
		// The save runs asynchronously, so the test waits for the failure text rather than
		// asserting at once.
		activity.findViewById(R.id.btn_right).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "图片保存失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Deleting the file frees the path so the next save can create the Camera folder.
		camera.delete();
		activity.findViewById(R.id.btn_right).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "图片保存成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		String[] saved = camera.list();
		assertEquals(1, saved.length);
		assertTrue(saved[0].startsWith("welvivex_school_"));
		// A non-zero length shows the picture's bytes were written, not just an empty file
		// created.
		assertTrue(new File(camera, saved[0]).length() > 0);
	}
}
