/*
 * Checks the splash's delayed hand-off on the main looper's clock. After 1900 ms nothing has
 * started. After another 100 ms, 2000 ms in all, LoginActivity has started and the splash is
 * finishing.
 */
package com.welvivex.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends ServerTestCase {

	@Test
	public void theSplashHandsOverToTheLoginScreenAfterTwoSeconds() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// idleFor advances the looper clock, so the delay runs without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
