package com.priritia;

import android.content.DialogInterface;

final class MenuDialogCloseListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuDialogCloseListener(final MenuScreen.MenuItemClickListener paramMenuItemClickListener) {
		screen = paramMenuItemClickListener;
	}
	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {}
}
