// Stand-in for Google's maps library (com.google.android.maps), which the device provides and no
// registry serves. Only what the app calls.
package com.google.android.maps;

/** Something drawn over the map; MapView.getOverlays() holds them. */
public abstract class Overlay {
}
