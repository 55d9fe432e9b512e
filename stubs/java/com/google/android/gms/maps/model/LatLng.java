/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.LatLng (the map renderer can't be had
 * here): a point in degrees.
 */
package com.google.android.gms.maps.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
