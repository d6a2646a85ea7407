package com.priritia;

import android.content.DialogInterface;

final class MenuConfirmListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuConfirmListener(final MenuScreen.MenuItemClickListener paramMenuItemClickListener) {
		screen = paramMenuItemClickListener;
	}
	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {
		screen.activity.returnToTitle();
	}
}
