package com.priritia;

import android.content.DialogInterface;

final class MenuDialogCancelListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuDialogCancelListener(final MenuScreen.MenuItemClickListener paramMenuItemClickListener) {
		screen = paramMenuItemClickListener;
	}
	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {}
}
