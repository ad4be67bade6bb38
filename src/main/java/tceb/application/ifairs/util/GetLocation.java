/*
 * Gets a device location and passes it to a CallbackLocation. getLocation checks which providers
 * are enabled and delivers a cached last-known fix at once when one exists. Otherwise it registers
 * a listener for that provider. The first listener to fire passes on its fix and unregisters both
 * listeners. If GPS has no cached fix but the network does, the callback runs right away with the
 * network fix and can run again when the GPS listener later fires.
 */
package tceb.application.ifairs.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Timer;

public class GetLocation {
	private Context context = null;
	private CallbackLocation callback = null;
	private Timer timer1 = null;
	private LocationManager lm = null;
	/**
	 * Set on each getLocation call; it stays false if the provider check throws.
	 */
	public boolean gps_enabled = false;
	private boolean network_enabled = false;
	
	LocationListener locationListenerGps = new LocationListener() {
		public void onLocationChanged(Location location) {
			Log.w("GetLocation", "  --------------- "+"locationListenerGps"+" onLocationChanged ------------------------");
			
			callback.locationChange(location);
			
			// Both listeners are removed, so later updates from either provider no longer reach
			// the callback.
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerNetwork);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	LocationListener locationListenerNetwork = new LocationListener() {
		public void onLocationChanged(Location location) {
			Log.w("GetLocation", "  --------------- "+"locationListenerNetwork"+" onLocationChanged ------------------------");
			
			callback.locationChange(location);
			
			lm.removeUpdates(this);
			lm.removeUpdates(locationListenerGps);
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	public GetLocation(Context context, CallbackLocation callback){
		this.context = context;
		this.callback = callback;
	}
	public boolean getLocation() {

			// The manager is fetched lazily. The listeners use lm, but they are only registered
			// after this point.
			if (lm == null)
				lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

			try {
				gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			try {
				network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (gps_enabled) {
				Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

				if (location != null) {
					callback.locationChange(location);
					
					// A cached GPS fix ends the call early, and the network provider is not
					// consulted at all.
					return true;
				}

				// A zero interval and zero distance ask for updates as often as the provider gives
				// them, but the listener removes itself after the first one.
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0f, locationListenerGps);
			}

			if (network_enabled) {
				Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				if (location != null) {
					callback.locationChange(location);
				} else {
					lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0f, locationListenerNetwork);
				}
			}
		
		// Returns true in every case, even when no provider is enabled and the callback never
		// runs.
		return true;
	}
}
