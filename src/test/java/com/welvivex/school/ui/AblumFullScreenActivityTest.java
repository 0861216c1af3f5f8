/*
 * Opens the full-screen picture viewer on a two-picture list whose first picture is missing from
 * the test server, swipes to the second and taps download. It then checks that the success toast
 * appeared and that exactly one file with the expected prefix was saved into DCIM/Camera.
 */
package com.welvivex.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AblumFullScreenActivityTest extends ServerTestCase {

	@Test
	public void savesThePictureShownAfterASwipe() throws Exception {
		// Marks external storage as mounted and creates only DCIM, leaving the Camera folder for
		// the save itself to make.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.getParentFile().mkdirs();
		// Picture URLs are derived from the server's base URL by swapping /school.php for the
		// images folder.
		String images = server.getBaseUrl().replace("/school.php", "/images/");
		// the picture it opens on is not on the server: saving that one would fail
		Intent intent = new Intent().putExtra("position", 0).putStringArrayListExtra("pic_list",
				new ArrayList<String>(Arrays.asList(images + "gone.png", images + "placeholder.png")));
		AblumFullScreenActivity activity = Robolectric.buildActivity(AblumFullScreenActivity.class, intent).setup().get();
		((ViewPager) ((ViewGroup) activity.findViewById(R.id.albumView)).getChildAt(0)).setCurrentItem(1);
		activity.findViewById(R.id.download).performClick();
		// Waits for any toast at all and then asserts its text, so a failure toast ends the wait
		// and fails the assertion.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
		String[] saved = camera.list();
		assertEquals(1, saved.length);
		assertTrue(saved[0].startsWith("fgjsell"));
	}
}
