/*
 * Opens the shared web screen with a title, an address and the no-share and no-toolbar flags. It
 * checks that the screen loads that address, shows the title and hides both the bottom toolbar and
 * the share icon. It runs on the plain Robolectric runner, with no test server.
 */
package com.welvivex.school.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvivex.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

	@Test
	public void thePageLoadsItsUrlUnderItsTitle() {
		String url = "http://www.learning-portal.example/touch.php?c=about&m=xieyi";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class);
		intent.putExtra(CommonWebActivity.INTENT_TITLE, "服务协议");
		intent.putExtra(CommonWebActivity.INTENT_URL, url);
		intent.putExtra(CommonWebActivity.INTENT_NO_SHARE, true);
		intent.putExtra(CommonWebActivity.INTENT_NO_TOOLBAR, true);
		CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();

		// The shadow WebView records the last requested address without fetching anything.
		assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("服务协议", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.bottom_tool).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.imgv_share).getVisibility());
	}
}
