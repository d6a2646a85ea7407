package com.priritia;

import android.content.DialogInterface;
import android.util.Log;

final class DialogNegativeListener implements DialogInterface.OnClickListener {
	final ItemScreen.ItemClickListener screen;
	DialogNegativeListener(final ItemScreen.ItemClickListener paramItemClickListener) {
		screen = paramItemClickListener;
	}
	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {
		Log.d("AlertDialog", "setNegative which :" + paramInt);
	}
}
