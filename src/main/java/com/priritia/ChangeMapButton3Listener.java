/*
 * Forwards a button click to ChangeMap.selectNearbyPond, passing the ChangeMap screen it was built
 * with.
 */
package com.priritia;

import android.view.View;

final class ChangeMapButton3Listener implements View.OnClickListener {
	final ChangeMap map;

	ChangeMapButton3Listener(final ChangeMap map) {
		this.map = map;
	}
	public final void onClick(final View view) {
		ChangeMap.selectNearbyPond(map);
	}
}
