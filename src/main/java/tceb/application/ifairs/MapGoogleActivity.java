/*
 * Shows a map pinned at a target latitude and longitude from the intent, then follows the device
 * position reported by GetLocation. Each location fix recenters the map and adds a location
 * overlay once. The fix also sets the directions button to open a route from the device position
 * to the target. onResume and onPause turn that overlay's tracking on and off.
 */
package tceb.application.ifairs;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import tceb.application.ifairs.util.CallbackLocation;
import tceb.application.ifairs.util.GetLocation;
import tceb.application.ifairs.util.Template;

public class MapGoogleActivity extends MapActivity implements CallbackLocation{
	
	private MapView map = null;
	private ImageView getDirect=null;
	/**
	 * Boxed doubles starting at 0.0; they stay 0.0 when the intent has no extras.
	 */
	private Double targetLat=0.0, targetLng=0.0;
	private Double locationLat=0.0, locationLng=0.0;
	private int page=0;
	private MyLocationOverlay mMyLocationOverlay = null;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		RelativeLayout main = new RelativeLayout(this);
	    LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
	    inflater.inflate(R.layout.map, main);
	    
	    this.map = (MapView)main.findViewById(R.id.map_mapView);
	    MapController mapControl = this.map.getController();
	    // Zoom 9 is set here and again on each location fix.
	    mapControl.setZoom(9);
	    
	    this.getDirect = (ImageView)main.findViewById(R.id.imageView1);
	    
	    // Without extras no pin is placed and no Template is built. GetLocation is started only
	    // inside this block, so without extras the directions button never gets a listener.
	    if(getIntent().getExtras() != null)
	    {
	    	page = getIntent().getExtras().getInt("page");
	    	targetLat = getIntent().getExtras().getDouble("latitude");
	    	targetLng = getIntent().getExtras().getDouble("longitude");
	    	Log.w("Map", "lat = " + targetLat + " : lng = " + targetLng);
	    	// GeoPoint takes microdegrees, so 13.5 becomes 13500000; the int cast truncates toward
	    	// zero.
	    	GeoPoint geoPoint = new GeoPoint((int) (targetLat * 1000000), (int) (targetLng * 1000000));
	    	// BOTTOM_CENTER anchors the marker's bottom middle on the point, so the pin's tip
	    	// marks the target.
	    	MapView.LayoutParams mapLp2 = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, geoPoint, MapView.LayoutParams.BOTTOM_CENTER);
	    	ImageView imgPin =new ImageView(this);   
	    	imgPin.setImageResource(R.drawable.map_marker);
	    	map.addView(imgPin,mapLp2);
	    	mapControl.animateTo(geoPoint);
	    	map.postInvalidate();
	    	
	    	GetLocation getLocation = new GetLocation(this, this);
	    	// Results arrive through locationChange, which this activity implements.
	    	getLocation.getLocation();
	    	
	    	new Template(this,main,page,R.drawable.main_bg);
	    }
	    
	}
	
	// The overlay follows the device only while the map shows.
	@Override
	protected void onResume() {
		super.onResume();
		// The overlay is null until the first non-null fix, so resuming before any fix does
		// nothing.
		if(mMyLocationOverlay != null)
			mMyLocationOverlay.enableMyLocation();
	}

	@Override
	protected void onPause() {
		// Tracking stops before super.onPause so it is off once the activity is paused.
		if(mMyLocationOverlay != null)
			mMyLocationOverlay.disableMyLocation();
		super.onPause();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this; no route is drawn on this map.
		return false;
	}
    
	/**
	 * Null locations are ignored. The first non-null update adds the one MyLocationOverlay, and each
	 * replaces the button's listener with one using the latest position.
	 */
	public void locationChange(Location location) {
		if(location != null)
		{
			Log.w("Map", "location change");
			MapController mapControl = this.map.getController();
		    mapControl.setZoom(9);
			locationLat = location.getLatitude();
			locationLng = location.getLongitude();
			if(mMyLocationOverlay == null)
			{
				mMyLocationOverlay = new MyLocationOverlay(this, map);
				mMyLocationOverlay.enableMyLocation();
				map.getOverlays().add(mMyLocationOverlay);
			}
			
	        // Same microdegree conversion as the target pin; the map recenters from the target
	        // onto the device.
	        GeoPoint point1 = new GeoPoint(
	                (int) (locationLat * 1E6),
	                (int) (locationLng * 1E6)); 
	        mapControl.animateTo(point1);
	        map.postInvalidate();
	        getDirect.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Built at click time from the fields, so it uses the newest fix: saddr is the
					// device position and daddr the target, each as "lat,lng", for example
					// saddr=1.5,2.25.
					Intent intent =
		                    new Intent(android.content.Intent.ACTION_VIEW, 
		                      Uri.parse("http://maps.google.com/maps?" +
		                          "saddr="+String.valueOf(locationLat)+","+String.valueOf(locationLng)+
		                          "&daddr="+String.valueOf(targetLat)+","+String.valueOf(targetLng)));
		                // The directions view opens in its own task.
		                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                startActivity(intent);
				}
			});
		}
	}

}
