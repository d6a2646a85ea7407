/*
 * Forwards a button click to ChangeMap.selectForbiddenPond, passing the ChangeMap screen it was
 * built with.
 */
package com.priritia;

import android.view.View;

final class ChangeMapButton6Listener implements View.OnClickListener {
	final ChangeMap map;

	ChangeMapButton6Listener(final ChangeMap map) {
		this.map = map;
	}
	public final void onClick(final View view) {
		ChangeMap.selectForbiddenPond(map);
	}
}
