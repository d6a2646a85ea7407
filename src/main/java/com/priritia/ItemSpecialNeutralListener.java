/*
 * Neutral-button handler for the special-store dialog: logs the button index, then reopens
 * ItemSpecial and finishes the current activity without buying anything.
 */
package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

final class ItemSpecialNeutralListener implements DialogInterface.OnClickListener {
	final ItemSpecial.SpecialItemClickListener screen;
	ItemSpecialNeutralListener(final ItemSpecial.SpecialItemClickListener screen) {
		this.screen = screen;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		Log.d("AlertDialog", "setNeutral which :" + which);
		this.screen.activity.startActivity(new Intent(this.screen.activity, ItemSpecial.class));
		this.screen.activity.finish();
	}
}
