/*
 * Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate (the map renderer can't be had
 * here): a camera move, as a target (or null) and a zoom (or NaN).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

	public final LatLng target;
	public final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
