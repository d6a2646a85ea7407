/*
 * Dialog click handler that only logs the clicked button index under the AlertDialog tag. The
 * stored item-click listener is not used here.
 */
package com.priritia;

import android.content.DialogInterface;
import android.util.Log;

final class DialogNegativeListener implements DialogInterface.OnClickListener {
	final ItemScreen.ItemClickListener screen;
	DialogNegativeListener(final ItemScreen.ItemClickListener screen) {
		this.screen = screen;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		Log.d("AlertDialog", "setNegative which :" + which);
	}
}
