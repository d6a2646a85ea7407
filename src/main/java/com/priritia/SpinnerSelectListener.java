package com.priritia;

import android.view.View;
import android.widget.AdapterView;

/**
 * When a spinner row is chosen, its area name loads that area's points into the WorldMap. The
 * point name looked up with the map's nushiCount is then located, and the map controller animates
 * to it. Clearing the selection leaves the map where it is.
 */
final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final WorldMap map;

	SpinnerSelectListener(final WorldMap map) {
		this.map = map;
	}
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		String area = (String) parent.getItemAtPosition(position);
		WorldMap.loadAreaPoints(map, area);
		// 選んだエリアの最初に行けるポイントへ移動
		String name = DatabaseHelper.getPointName(WorldMap.gameDb, area, map.nushiCount);
		map.mapController.animateTo(DatabaseHelper.getPointLocation(WorldMap.gameDb, area, name));
	}
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
