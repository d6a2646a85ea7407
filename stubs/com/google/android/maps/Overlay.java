// Stand-in for the old Google Maps library's overlay: it draws nothing and by default ignores taps.
package com.google.android.maps;

public abstract class Overlay {
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
