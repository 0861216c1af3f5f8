/*
 * Shadows that let the platform's tab classes and embedded activity manager run under Robolectric.
 * The three empty shadows declare no methods, so calls on those types reach the platform code.
 * EmbeddedActivities replaces starting an embedded activity: it builds the activity with
 * Robolectric, caches it per id and reports it as the current one.
 */
package com.welvivex.school.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host support: Robolectric can't launch embedded activities (LocalActivityManager goes through a
 * real ActivityThread), and its TabHost stand-in drops tab indicators. These shadows let the
 * platform's own TabHost and TabActivity run and launch each tab's activity with Robolectric.
 * robolectric.properties installs them for every test.
 */
public class LocalActivities {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class EmbeddedActivities {
		@RealObject
		private LocalActivityManager real;
		/**
		 * Activities keyed by id; a second start with the same id reuses the cached instance and
		 * its state, and the new intent is then ignored.
		 */
		private final Map<String, Activity> started = new HashMap<String, Activity>();
		/**
		 * The last activity returned by startActivity, null until the first start.
		 */
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			Activity activity = started.get(id);
			if (activity == null) {
				// The owning activity is read from the manager's private mParent field and set as
				// the new activity's parent, so getParent from the embedded activity returns the
				// host.
				Activity parent = ReflectionHelpers.getField(real, "mParent");
				// Drives the full create, start, postCreate and resume sequence before returning,
				// so the embedded activity's window is ready when its caller takes it.
				activity = Robolectric.buildActivity(classOf(intent), intent).create().start().postCreate(null)
						.resume().get();
				Shadows.shadowOf(activity).setParent(parent);
				started.put(id, activity);
			}
			current = activity;
			return activity.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.get(id);
		}

		@SuppressWarnings("unchecked")
		private static Class<? extends Activity> classOf(Intent intent) {
			try {
				// The class is resolved by name from the intent's explicit component.
				return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
