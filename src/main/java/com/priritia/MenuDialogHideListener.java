/*
 * Empty click handler for a menu dialog button, so selecting it runs no code of its own. The
 * stored listener is unused.
 */
package com.priritia;

import android.content.DialogInterface;

final class MenuDialogHideListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuDialogHideListener(final MenuScreen.MenuItemClickListener screen) {
		this.screen = screen;
	}
	public final void onClick(final DialogInterface dialog, final int which) {}
}
