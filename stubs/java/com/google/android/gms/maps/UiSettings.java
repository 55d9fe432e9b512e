/*
 * Stand-in for Google Maps' com.google.android.gms.maps.UiSettings (the map renderer can't be had
 * here): the map's controls are accepted and kept.
 */
package com.google.android.gms.maps;

public class UiSettings {

	public boolean zoomControls, myLocationButton, compass, rotateGestures, zoomGestures;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButton = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compass = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGestures = enabled;
	}
}
