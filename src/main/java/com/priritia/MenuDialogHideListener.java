package com.priritia;

import android.content.DialogInterface;

final class MenuDialogHideListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuDialogHideListener(final MenuScreen.MenuItemClickListener paramMenuItemClickListener) {
		screen = paramMenuItemClickListener;
	}
	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {}
}
