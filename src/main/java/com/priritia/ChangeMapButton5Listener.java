/*
 * Forwards a button click to ChangeMap.selectBiwako, passing the ChangeMap screen it was built
 * with.
 */
package com.priritia;

import android.view.View;

final class ChangeMapButton5Listener implements View.OnClickListener {
	final ChangeMap map;

	ChangeMapButton5Listener(final ChangeMap map) {
		this.map = map;
	}
	public final void onClick(final View view) {
		ChangeMap.selectBiwako(map);
	}
}
