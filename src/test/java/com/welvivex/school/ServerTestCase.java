/*
 * Gives every test a fresh SchoolServer and points the app at it through system properties before
 * each test, then stops it afterwards. Subclasses reach the application and its HttpApi through
 * app and api. They use waitFor to let background work land on the main thread.
 */
package com.welvivex.school;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welvivex.school.api.HttpApi;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.tools.CityManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import schoolserver.SchoolServer;

/** Starts the stand-in server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	protected SchoolServer server;

	@Before
	public void startServer() {
		// The server is built with port 0, and its base URL and push port are read back from it
		// once started.
		server = new SchoolServer(0);
		server.start();
		// These properties carry the server's address and are set before any test code runs. Tests
		// that point elsewhere, such as the closed-port test, overwrite them afterwards.
		System.setProperty("school.api.url", server.getBaseUrl());
		System.setProperty("school.push.host", "127.0.0.1");
		System.setProperty("school.push.port", "" + server.getPushPort());
		setCityManager(app());
	}

	@After
	public void stopServer() {
		server.stop();
		setCityManager(null);
	}

	/** CityManager is a process-wide singleton: each test gives it its own application and drops it after. */
	private static void setCityManager(FyApplication app) {
		// Clearing sInstance first lets initializeInstance build a new manager bound to this
		// test's application.
		ReflectionHelpers.setStaticField(CityManager.class, "sInstance", null);
		if (app != null) {
			CityManager.initializeInstance(app);
			ReflectionHelpers.setField(app, "mCityManager", CityManager.getInstance());
		}
	}

	protected FyApplication app() {
		return FyApplication.getInstance();
	}

	protected HttpApi api() {
		return app().getApi();
	}

	/** Idles the main looper until the condition holds, so background tasks can finish. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds with a 10 ms sleep after each, so a condition gets about five seconds
		// of wall time plus the idling before the AssertionError.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The sleep lets background threads post their results, which the next idle then runs.
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}
}
