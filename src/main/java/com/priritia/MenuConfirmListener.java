/*
 * Confirm-button handler that calls returnToTitle on the menu activity. It ignores which button
 * and dialog were passed.
 */
package com.priritia;

import android.content.DialogInterface;

final class MenuConfirmListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuConfirmListener(final MenuScreen.MenuItemClickListener screen) {
		this.screen = screen;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		screen.activity.returnToTitle();
	}
}
