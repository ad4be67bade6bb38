// Stand-in for Google's maps library (com.google.android.maps), which the device provides and no
// registry serves. Only what the app calls.
package com.google.android.maps;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/** Marks the device's own location on a map: while enabled, GPS fixes redraw the map. */
public class MyLocationOverlay extends Overlay {
	private final LocationManager manager;
	private final LocationListener listener;

	public MyLocationOverlay(Context context, final MapView map) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		listener = location -> map.postInvalidate();
	}

	public boolean enableMyLocation() {
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener);
		return true;
	}

	public void disableMyLocation() {
		manager.removeUpdates(listener);
	}
}
