package com.priritia;

final class WorldMapRefreshTask implements Runnable {
	final WorldMap map;

	WorldMapRefreshTask(final WorldMap paramWorldMap) {
		this.map = paramWorldMap;
	}

	public final void run() {
		WorldMap.mapView.invalidate();
	}
}
