/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (the map renderer can't be had
 * here): a placed marker, with the options it was placed with.
 */
package com.google.android.gms.maps.model;

public class Marker {

	public final LatLng position;
	public final String title;
	public final String snippet;
	public final BitmapDescriptor icon;
	public boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}
}
