package com.priritia;

import android.content.DialogInterface;

final class MenuDialogDismissListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuDialogDismissListener(final MenuScreen.MenuItemClickListener paramMenuItemClickListener) {
		screen = paramMenuItemClickListener;
	}
	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {}
}
