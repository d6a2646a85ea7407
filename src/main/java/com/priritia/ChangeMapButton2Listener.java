/*
 * Forwards a button click to ChangeMap.selectDitchRiver, passing the ChangeMap screen it was built
 * with.
 */
package com.priritia;

import android.view.View;

final class ChangeMapButton2Listener implements View.OnClickListener {
	final ChangeMap map;

	ChangeMapButton2Listener(final ChangeMap map) {
		this.map = map;
	}
	public final void onClick(final View view) {
		ChangeMap.selectDitchRiver(map);
	}
}
