/*
 * Confirm-button handler that passes the shared static gameData database to reviveDatabase. The
 * dialog and button index are ignored.
 */
package com.priritia;

import android.content.DialogInterface;

final class MenuResetDataListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuResetDataListener(final MenuScreen.MenuItemClickListener screen) {
		this.screen = screen;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		DatabaseHelper.reviveDatabase(MenuScreen.gameData);
	}
}
