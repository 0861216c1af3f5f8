/*
 * Tests the city chooser. It covers the server's city list shown in pinned letter sections, the
 * letter bar jumping to a section, picking a city on first use, and the offline fallback. It also
 * covers the switch offered when the device location resolves to another city. Location fixes come
 * from Robolectric's shadow LocationManager, and the city name comes from CityGeocoder, whose
 * static list a test sets before a fix is simulated. The offered helper keeps simulating the fix
 * until the expected dialog shows.
 */
package com.welvivex.school.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.rick.core.view.pinned.BaseSectionListAdapter;

import com.welvivex.school.MenuActivity;
import com.welvivex.school.R;
import com.welvivex.school.ServerTestCase;
import com.welvivex.school.model.CityInfo;
import com.welvivex.school.task.GetCityTask;
import com.welvivex.school.task.GetLocationTask;
import com.welvivex.school.tools.CityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@Config(shadows = CityChangeActivityTest.CityGeocoder.class)
public class CityChangeActivityTest extends ServerTestCase {

	/** The geocoder: every instance answers with the test's address (Robolectric's answers per instance). */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * The field is static so it reaches every Geocoder instance, including ones created inside
		 * the app's tasks. It is never reset, so it stays null until a test sets it, and a value
		 * set in one test carries over to the next.
		 */
		static List<Address> found;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return found;
		}
	}

	private LocationManager location() {
		return (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Flattens the list into one string. Each row whose header is visible adds a space, its letter
	 * and a colon before its city. Cities in the same section follow one another with no
	 * separator, so three s cities read as s: followed by the three names joined. The final trim
	 * drops the space before the first header.
	 */
	private String shown(ListView list) {
		BaseSectionListAdapter adapter = (BaseSectionListAdapter) list.getAdapter();
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh through getView with no recycled view, so the header
			// visibility comes from the adapter's own logic for that position.
			View row = adapter.getView(i, null, list);
			if (row.findViewById(R.id.friends_item_header_parent).getVisibility() == View.VISIBLE) {
				rows.append(" ").append(((TextView) row.findViewById(R.id.friends_item_header_text)).getText()).append(":");
			}
			rows.append(((TextView) row.findViewById(R.id.friends_item)).getText());
		}
		return rows.toString().trim();
	}

	@Test
	public void theCitiesShowInLetterSectionsAndTheChoiceIsStoredOnFirstUse() throws Exception {
		// Location is turned off, so the screen cannot locate and must show the failure text as
		// the current city.
		shadowOf(location()).setLocationEnabled(false);
		server.table("cities").put(new JSONObject().put("city_key", "xiamen").put("city_name", "厦门").put("city_py", "xiamen"));
		// isFirst selects the first-use flow, whose pick ends by opening the menu. tab_index 3
		// must end up in the activity's static field.
		Intent first = new Intent(app(), CityChangeActivity.class).putExtra("isFirst", 1).putExtra("tab_index", 3);
		ActivityController<CityChangeActivity> controller = Robolectric.buildActivity(CityChangeActivity.class, first).setup();
		final CityChangeActivity activity = controller.get();
		// The dialog shown during setup is answered with its negative button. The main looper is
		// then idled so the failure text is posted before it is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.text_changecity_location_failure),
				((TextView) activity.findViewById(R.id.current_city)).getText().toString());
		assertEquals(3, CityChangeActivity.tab_index);

		final ListView list = (ListView) activity.findViewById(R.id.pinned_listview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Nine rows means the eight cities from the server plus the one put in above,
				// which lands under x.
				return list.getAdapter().getCount() == 9;
			}
		});
		assertEquals("b:北京 g:广州 h:杭州 n:南京 s:上海深圳苏州 w:无锡 x:厦门", shown(list));
		// The fetched list is also cached, and the offline part below relies on that cache.
		assertTrue(api().getVirtualCityCache().contains("guangzhou"));

		controller.windowFocusChanged(true);
		View letters = activity.findViewById(R.id.fast_scroll);
		// The letter bar is treated as 27 equal slots. A y of 19.5/27 of its height is the middle
		// of slot 19 counting from zero, which must map to S. The list then selects row 4, the
		// first s city, after b0, g1, h2 and n3.
		float y = letters.getHeight() * 19.5f / 27;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		assertEquals(4, list.getSelectedItemPosition());
		assertEquals("S", ((TextView) activity.findViewById(R.id.fast_position)).getText().toString());

		// Row 6 is the third s city (s starts at row 4). Picking it on first use stores its key,
		// opens the menu, finishes the screen and broadcasts the city change.
		list.performItemClick(null, 6, 6);
		assertEquals("suzhou", app().getCity());
		assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		assertEquals("com.welvivex.action.CHANGE_CITY", sent.get(sent.size() - 1).getAction());
		// Picking a city also registers the device with the server, which happens in the
		// background, so the test waits for the row.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.table("devices").length() == 1;
			}
		});
		assertEquals("welvivex_user", server.table("devices").getJSONObject(0).getString("app_src"));

		// offline the list last fetched stands, before the one the app ships
		server.stop();
		// Emptying the in-memory list makes the new screen load cities again. With the server
		// stopped, it must fall back to the cached copy, which still ends with the added city.
		CityManager.getInstance().setCityData(new ArrayList<CityInfo>());
		final CityChangeActivity offline = Robolectric.buildActivity(CityChangeActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown((ListView) offline.findViewById(R.id.pinned_listview)).endsWith("x:厦门");
			}
		});
		// After emptying it again, GetCityTask run directly with no server must also refill all
		// nine cities from that cache.
		CityManager.getInstance().setCityData(new ArrayList<CityInfo>());
		new GetCityTask(offline, R.string.text_loading_apply).execute();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CityManager.getInstance().getCityList().size() == 9;
			}
		});
	}

	/** Hands the location to the waiting request until a dialog offers the switch. */
	private AlertDialog offered(final String city) throws Exception {
		Address address = new Address(Locale.CHINA);
		// The locality carries a suffix after the name, while the dialog's message only has to
		// contain the bare name.
		address.setLocality(city + "市");
		CityGeocoder.found = Arrays.asList(address);
		final Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.3);
		fix.setLongitude(120.6);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The fix is simulated on every poll, because a single one could arrive before the
				// location request is listening and be lost.
				shadowOf(location()).simulateLocation(fix);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog.isShowing()
						&& shadowOf(dialog).getMessage().toString().contains(city);
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void theLocatedCityIsOfferedAsASwitch() throws Exception {
		CityChangeActivity activity = Robolectric.buildActivity(CityChangeActivity.class).setup().get();
		// Accepting stores the located city's key. The looper is idled so the main-thread updates
		// run before the checks.
		offered("苏州").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("苏州", ((TextView) activity.findViewById(R.id.current_city)).getText().toString());
		assertEquals("suzhou", app().getCity());
		assertTrue(activity.isFinishing());

		// GetLocationTask started from a plain activity offers the same switch outside the city
		// screen, and accepting changes the stored city again.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		new GetLocationTask(home).execute();
		offered("南京").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("nanjing", app().getCity());
	}
}
