/*
 * Forwards a button click to ChangeMap.selectShounaiRiver, passing the ChangeMap screen it was
 * built with.
 */
package com.priritia;

import android.view.View;

final class ChangeMapButton4Listener implements View.OnClickListener {
	final ChangeMap map;

	ChangeMapButton4Listener(final ChangeMap map) {
		this.map = map;
	}
	public final void onClick(final View view) {
		ChangeMap.selectShounaiRiver(map);
	}
}
