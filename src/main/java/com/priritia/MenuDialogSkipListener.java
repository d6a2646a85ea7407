/*
 * Click handler with no effect: onClick has an empty body, and it does not use the referenced menu
 * click listener.
 */
package com.priritia;

import android.content.DialogInterface;

final class MenuDialogSkipListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuDialogSkipListener(final MenuScreen.MenuItemClickListener screen) {
		this.screen = screen;
	}
	public final void onClick(final DialogInterface dialog, final int which) {}
}
