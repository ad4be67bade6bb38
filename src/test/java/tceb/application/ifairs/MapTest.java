/*
 * Tests MapGoogleActivity and the GetLocation lookup behind it. Robolectric's shadow
 * LocationManager enables providers, presets last known fixes and pushes live fixes. The map tests
 * check the marker and the single overlay, and that the directions button opens a Google Maps URL
 * from the device's fix to the target in the intent. They also check that the GPS listener exists
 * only while the activity is resumed. The remaining tests call GetLocation directly and collect
 * the fixes its callback delivers, to show which provider wins and that no fix arrives when both
 * providers are off.
 */
package tceb.application.ifairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

import com.google.android.maps.MapView;

import tceb.application.ifairs.util.GetLocation;

/** Job 19, the map, and the location lookup it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	/**
	 * Shadow of the application's LocationManager, fetched again before each test; provider
	 * states, cached fixes and listener lists are set and read through it.
	 */
	private ShadowLocationManager locations;
	/**
	 * Each fix the GetLocation callback delivers, in order; JUnit creates a new test instance per
	 * test method, so the list starts empty every time.
	 */
	private final List<Location> fixes = new ArrayList<Location>();

	@Before
	public void providers() {
		locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Only the provider and coordinates are set; time and accuracy keep their defaults.
	 */
	private static Location fix(String provider, double lat, double lng) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lng);
		return location;
	}

	private void lookup() {
		// The tests assert right after this call without idling the looper, so cached fixes must
		// reach the callback within getLocation itself.
		new GetLocation(RuntimeEnvironment.getApplication(), location -> fixes.add(location)).getLocation();
	}

	@Test
	public void mapPinsTheTargetAndGivesDirectionsFromTheDevice() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 13.5, 100.25));
		// Page 42 is the same page ContactUs sends to the map; latitude and longitude are the
		// destination.
		Intent intent = new Intent().putExtra("page", 42).putExtra("latitude", 13.746639).putExtra("longitude", 100.532218);
		Activity map = Robolectric.buildActivity(MapGoogleActivity.class, intent).setup().get();

		MapView view = (MapView) map.findViewById(R.id.map_mapView);
		// The marker ImageView is the map's only child view, while the device position is drawn as
		// the single overlay.
		assertEquals(1, view.getChildCount());
		assertEquals(R.drawable.map_marker, shadowOf(((ImageView) view.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(1, view.getOverlays().size());

		map.findViewById(R.id.imageView1).performClick();
		Intent directions = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// saddr is the cached GPS fix and daddr the intent's target, each written as
		// latitude,longitude with the values' own digits.
		assertEquals("http://maps.google.com/maps?saddr=13.5,100.25&daddr=13.746639,100.532218", directions.getDataString());
	}

	@Test
	public void laterFixesShareOneOverlayThatFollowsGpsOnlyWhileTheMapShows() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 13.5, 100.25));
		Intent intent = new Intent().putExtra("page", 42).putExtra("latitude", 13.746639).putExtra("longitude", 100.532218);
		ActivityController<MapGoogleActivity> controller = Robolectric.buildActivity(MapGoogleActivity.class, intent).setup();
		// the cached network fix comes first, then the live GPS fix
		locations.simulateLocation(fix(LocationManager.GPS_PROVIDER, 13.6, 100.5));
		// Idling the main looper delivers the simulated GPS fix to its listener; without this step
		// the directions would still start from the cached network fix.
		shadowOf(Looper.getMainLooper()).idle();

		MapGoogleActivity map = controller.get();
		// Two fixes have arrived, yet there is still one overlay: a later fix updates the existing
		// overlay instead of adding another.
		assertEquals(1, ((MapView) map.findViewById(R.id.map_mapView)).getOverlays().size());
		map.findViewById(R.id.imageView1).performClick();
		assertEquals("http://maps.google.com/maps?saddr=13.6,100.5&daddr=13.746639,100.532218", shadowOf(map).getNextStartedActivity().getDataString());
		// Exactly one GPS listener while resumed, none after pause and one again after resume, so
		// a listener that is never removed or is registered twice breaks these counts.
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
		controller.pause();
		assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
		controller.resume();
		assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
	}

	@Test
	public void aCachedGpsFixEndsTheLookup() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 1, 2));
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 3, 4));
		// Both providers have cached fixes, yet only the GPS fix arrives: a cached GPS fix ends
		// the lookup before the network provider is used.
		lookup();
		assertEquals(1, fixes.size());
		assertEquals(LocationManager.GPS_PROVIDER, fixes.get(0).getProvider());
	}

	@Test
	public void withoutGpsTheNetworkFixIsUsed() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 3, 4));
		lookup();
		assertEquals(1, fixes.size());
		// A latitude of 3.0 identifies the network fix set above.
		assertEquals(3.0, fixes.get(0).getLatitude(), 0);
	}

	@Test
	public void neitherProviderEnabledGivesNoFix() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		lookup();
		// With both providers off the callback is never invoked at all, rather than invoked with
		// null.
		assertTrue(fixes.isEmpty());
	}
}
