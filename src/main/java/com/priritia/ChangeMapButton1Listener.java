/*
 * Forwards a button click to ChangeMap.openUkiScreen, passing the ChangeMap screen it holds.
 */
package com.priritia;

import android.view.View;

final class ChangeMapButton1Listener implements View.OnClickListener {
	final ChangeMap map;

	ChangeMapButton1Listener(final ChangeMap map) {
		this.map = map;
	}
	public final void onClick(final View view) {
		ChangeMap.openUkiScreen(map);
	}
}
