// Stand-in for the maker's framework class cn.rick.core.util.lbs.MyLocation (the maker used a map vendor's
// location SDK; this asks the system's LocationManager and Geocoder).
package cn.rick.core.util.lbs;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A blocking one-shot location with the city name in its extras under "city". */
public class MyLocation {

	private final Context context;

	public MyLocation(Context context) {
		this.context = context;
	}

	/** A fix within the timeout (else the last known one), or null; call it off the UI thread. */
	public Location getLocationByBaiduLocApi(boolean openGps, long timeoutMillis, boolean needAddress)
			throws Exception {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
				: LocationManager.GPS_PROVIDER;
		final Location[] fix = new Location[1];
		final CountDownLatch latch = new CountDownLatch(1);
		HandlerThread thread = new HandlerThread("location");
		thread.start();
		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				fix[0] = location;
				latch.countDown();
			}

			@Override
			public void onStatusChanged(String p, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String p) {
			}

			@Override
			public void onProviderDisabled(String p) {
			}
		};
		try {
			lm.requestSingleUpdate(provider, listener, thread.getLooper());
			latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
		} finally {
			lm.removeUpdates(listener);
			thread.quit();
		}
		Location location = fix[0] != null ? fix[0] : lm.getLastKnownLocation(provider);
		if (location != null && needAddress) {
			List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Bundle extras = new Bundle();
				extras.putString("city", addresses.get(0).getLocality());
				extras.putString("address", addresses.get(0).getAddressLine(0));
				location.setExtras(extras);
			}
		}
		return location;
	}
}
