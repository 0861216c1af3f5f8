package com.welvivex.school.ui.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.util.RefreshInfo;
import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.OtherApps;
import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.SchoolAlbumInfoBean;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs one upload flow against two screens: the photo upload screen with a camera shot and the
 * album edit screen with a gallery pick. Each run logs in and checks that saving is refused first
 * without an album and then without a photo. It picks the second album through the picker's
 * result, supplies a photo through OtherApps and saves. It then checks that the album's count rose
 * from 2 to 3 and that the last photo row carries the entered title.
 */
public class UploadPhotoInfoEditActivityTest extends ServerTestCase {

	@Test
	public void aPhotoUploadedIntoTheChosenAlbumRaisesItsCount() throws Exception {
		upload(UploadPhotoInfoEditActivity.class, true);
	}

	@Test
	public void albumInfoEditUploadsAGalleryPhotoToo() throws Exception {
		upload(AlbumInfoEditActivity.class, false);
	}

	private void upload(Class<? extends Activity> screen, boolean camera) throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		// Index 1 is the second album, the one picked below; its count is read from the server
		// before and after the upload.
		assertEquals(2, album(1).getCount());
		final Activity activity = Robolectric.buildActivity(screen).setup().get();
		((EditText) activity.findViewById(R.id.et_title)).setText("书法课");
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择相册", ShadowToast.getTextOfLatestToast());

		ShadowActivity shadow = shadowOf(activity);
		activity.findViewById(R.id.chose_album).performClick();
		// The picker is started for a result; the test builds it from that same intent and later
		// hands its result intent back, as the framework would.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		Activity picker = Robolectric.buildActivity(SelectAlbumListActivity.class, pick).setup().get();
		final ListView albums = ((PullToRefreshListView) picker.findViewById(R.id.list)).getActureListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return albums.getCount() - albums.getFooterViewsCount() == 3;
			}
		});
		// Position 1 picks the second album, which the next assertion expects to be named 课堂风采.
		albums.performItemClick(null, 1, 1);
		// RESULT_OK is passed explicitly together with whatever intent the picker set as its
		// result.
		shadow.receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("课堂风采", ((TextView) activity.findViewById(R.id.tv_album)).getText().toString());
		activity.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());

		// The camera flag chooses whether OtherApps supplies the photo as a camera shot or a
		// gallery pick; the upload then runs, as the wait for the success toast shows.
		OtherApps.pickPhoto(activity, activity.findViewById(R.id.upload_photo), camera);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "上传成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Saving finishes the screen once the photo record is accepted, so the wait watches
		// isFinishing before reading the count.
		activity.findViewById(R.id.btn_right).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals(3, album(1).getCount());
		assertEquals("书法课", server.table("photos").getJSONObject(server.table("photos").length() - 1).getString("title"));
	}

	private SchoolAlbumInfoBean album(int index) throws Exception {
		// Fetches the album list with a fresh RefreshInfo and parses it into beans, so counts
		// reflect the server's current state.
		List<SchoolAlbumInfoBean> list = api().getListWithString(api().getAlbumList(new RefreshInfo()).getData(),
				new SchoolAlbumInfoBean());
		return list.get(index);
	}
}
