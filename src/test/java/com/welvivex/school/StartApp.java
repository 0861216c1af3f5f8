/*
 * Runs the app's start path from the launcher intent through splash and login into the main tabs
 * against the test server, saving a PNG of each screen. Each step builds the next activity from
 * the intent the previous one started, so the steps must run in this order. save measures, lays
 * out and draws the window's decor view at the configured screen size. settle gives each tab time
 * to load before it is drawn.
 */
package com.welvivex.school;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -q test -Dtest=StartApp): the stand-in server, the launcher activity, the splash,
 * the login with the stand-in's school account and the main tabs, each screen saved under target/screenshots/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestCase {

	/**
	 * A relative path under the working directory, created at the start of start before any save.
	 */
	private final File dir = new File("target/screenshots");

	@Test
	public void start() throws Exception {
		dir.mkdirs();
		// Confirms the manifest's launcher entry is the splash, so the flow starts where a real
		// launch would.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		save(splash, "1-splash.png");
		// Two seconds of looper time lets the splash start the login screen, whose intent is taken
		// next.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		final LoginActivity login = Robolectric
				.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.username)).setText("13800000000");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		save(login, "2-login.png");
		login.findViewById(R.id.login).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});

		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		// Each index matches a tab's position, and the null skips tab 2, which places a phone call
		// instead of showing a screen.
		String[] names = { "3-tab-home.png", "4-tab-publish.png", null, "5-tab-my.png" };
		for (int i = 0; i < names.length; i++) {
			if (names[i] != null) {
				menu.getTabWidget().getChildAt(i).performClick();
				settle();
				save(menu, names[i]);
			}
		}
		System.out.println("截图已保存到 " + dir.getAbsolutePath());
	}

	/** Lets the screen's background tasks and image loads finish. */
	private void settle() throws Exception {
		// waitFor keeps idling the looper until 1500 ms of wall time have passed, which fits
		// inside its limit of about five seconds.
		final long until = System.currentTimeMillis() + 1500;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > until;
			}
		});
	}

	private void save(Activity activity, String name) throws Exception {
		// Pending main-thread work runs first so the drawn screen is current.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		// With the w360dp-h640dp-xhdpi qualifier the display is 720 by 1280 pixels: 360 and 640 dp
		// at a density of 2.
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		// For lossless PNG the quality value of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
