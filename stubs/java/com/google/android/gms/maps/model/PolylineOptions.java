/*
 * Stand-in for Google Maps' com.google.android.gms.maps.model.PolylineOptions (the map renderer
 * can't be had here): the points and look of a line.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

	public final List<LatLng> points = new ArrayList<LatLng>();
	public float width;
	public int color;
	public boolean geodesic;

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions addAll(Iterable<LatLng> newPoints) {
		for (LatLng point : newPoints) {
			points.add(point);
		}
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions geodesic(boolean geodesic) {
		this.geodesic = geodesic;
		return this;
	}
}
