// Stand-in for Google's maps library (com.google.android.maps), which the device provides and no
// registry serves. Only what the app calls.
package com.google.android.maps;

/** Moves and zooms its MapView. */
public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public int setZoom(int zoom) {
		map.zoom = zoom;
		map.requestLayout();
		return zoom;
	}

	public void animateTo(GeoPoint point) {
		map.center = point;
		map.requestLayout();
	}
}
