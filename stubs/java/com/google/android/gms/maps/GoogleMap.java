/*
 * Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (the map renderer can't be had
 * here): it draws nothing and keeps the markers, polylines and camera moves it is given, so that map
 * screens run and a test can read what was placed.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public final List<Marker> markers = new ArrayList<Marker>();
	public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	public final List<CameraUpdate> cameraMoves = new ArrayList<CameraUpdate>();
	public int mapType;
	public boolean myLocationEnabled;
	public OnMapClickListener onMapClickListener;
	final UiSettings uiSettings = new UiSettings();

	public void clear() {
		markers.clear();
		polylines.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	public void moveCamera(CameraUpdate update) {
		cameraMoves.add(update);
	}

	public void animateCamera(CameraUpdate update) {
		cameraMoves.add(update);
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}
}
