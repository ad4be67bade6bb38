// Stand-in for Google's maps library (com.google.android.maps), which the device provides and no
// registry serves. Only what the app calls.
package com.google.android.maps;

import android.app.Activity;

/** The activity that holds a MapView. */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
