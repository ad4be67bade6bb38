// Stand-in for Google's maps library (com.google.android.maps), which the device provides and no
// registry serves. Only what the app calls.
package com.google.android.maps;

import android.content.Context;

/** Marks the device's own location on a map. */
public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView map) {
	}

	public boolean enableMyLocation() {
		return true;
	}
}
