/*
 * Receives a Location once one has been obtained.
 */
package tceb.application.ifairs.util;

import android.location.Location;

public interface CallbackLocation {
	abstract void locationChange(Location loc);
}
