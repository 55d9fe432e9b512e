/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (the map renderer
 * can't be had here): a marker icon, kept as its hue.
 */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

	public final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
