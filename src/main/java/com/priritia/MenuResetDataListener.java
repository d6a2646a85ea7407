package com.priritia;

import android.content.DialogInterface;

final class MenuResetDataListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuResetDataListener(final MenuScreen.MenuItemClickListener paramMenuItemClickListener) {
		screen = paramMenuItemClickListener;
	}
	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {
		DatabaseHelper.reviveDatabase(MenuScreen.gameData);
	}
}
