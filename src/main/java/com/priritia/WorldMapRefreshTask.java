/*
 * Runnable that invalidates the static WorldMap mapView, requesting a redraw.
 */
package com.priritia;

final class WorldMapRefreshTask implements Runnable {
	final WorldMap map;

	WorldMapRefreshTask(final WorldMap map) {
		this.map = map;
	}

	public final void run() {
		WorldMap.mapView.invalidate();
	}
}
