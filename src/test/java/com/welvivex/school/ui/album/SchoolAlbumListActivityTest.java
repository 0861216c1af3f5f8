package com.welvivex.school.ui.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.rick.core.view.pulltorefresh.PullToRefreshListView;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.SchoolAlbumInfoBean;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logs in, opens the album list, waits for three albums from the server and checks the first
 * album's fields. Through the right-button popup it tries to add an album with an empty name and
 * then with a name, and checks that the list and the server's albums table each grew by one.
 * Finally it checks that tapping an album with photos opens the viewer with its category id, that
 * tapping the new album opens nothing, and that the popup's upload entry opens the upload screen.
 */
public class SchoolAlbumListActivityTest extends ServerTestCase {

	@Test
	public void listsTheAlbumsAddsOneAndOpensOneWithPhotos() throws Exception {
		app().setUser(api().login("13800000000", "123456", false).getData());
		SchoolAlbumListActivity activity = Robolectric.buildActivity(SchoolAlbumListActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getActureListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Footer rows are part of getCount, so they are subtracted to count only albums.
				return list.getCount() - list.getFooterViewsCount() == 3;
			}
		});
		SchoolAlbumInfoBean first = (SchoolAlbumInfoBean) list.getItemAtPosition(0);
		assertEquals("校园环境", first.getCategory_name());
		assertEquals(3, first.getCount());
		assertTrue(first.getCover().endsWith("/images/placeholder.png"));

		activity.findViewById(R.id.btn_right).performClick();
		// The popup is taken from the application's shadow, which records popup windows shown;
		// rl_canvers is visible while it is open.
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_canvers).getVisibility());
		pop.getContentView().findViewById(R.id.pop_add_album_layout).performClick();
		// Confirming with an empty name adds no album, as the later count of four shows, and shows
		// no prompt toast, as the later assertFalse checks.
		AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
		empty.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A new popup and dialog are taken for the second attempt rather than reusing the first
		// ones.
		activity.findViewById(R.id.btn_right).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_add_album_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_name)).setText("运动会");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() - list.getFooterViewsCount() == 4;
			}
		});
		assertEquals("运动会", ((SchoolAlbumInfoBean) list.getItemAtPosition(3)).getCategory_name());
		assertFalse(ShadowToast.showedToast("请填写相册名称"));
		assertEquals(4, server.table("albums").length());
		assertEquals("运动会", server.table("albums").getJSONObject(3).getString("category_name"));

		// Position 0 is the first album, whose category id is 1; position 3 is the new album,
		// which starts with no photos, so tapping it starts no activity.
		list.performItemClick(null, 0, 0);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(SchoolAlbumImageFullScreenViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals("1", viewer.getStringExtra("category_id"));
		list.performItemClick(null, 3, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.btn_right).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_upload_photo_layout).performClick();
		assertEquals(UploadPhotoInfoEditActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
