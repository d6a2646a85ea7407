/*
 * Dialog button handler whose onClick is empty, leaving the game state unchanged. The menu
 * listener passed in is only stored.
 */
package com.priritia;

import android.content.DialogInterface;

final class MenuDialogIgnoreListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuDialogIgnoreListener(final MenuScreen.MenuItemClickListener screen) {
		this.screen = screen;
	}
	public final void onClick(final DialogInterface dialog, final int which) {}
}
