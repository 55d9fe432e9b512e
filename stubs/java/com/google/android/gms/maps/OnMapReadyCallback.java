/*
 * Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (the map renderer can't
 * be had here).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

	void onMapReady(GoogleMap googleMap);
}
