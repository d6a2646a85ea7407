/*
 * Neutral-button handler for the store dialog: logs the button index, then reopens ItemStore and
 * finishes the current activity without buying anything.
 */
package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

final class ItemStoreNeutralListener implements DialogInterface.OnClickListener {
	final ItemStore.StoreItemClickListener screen;
	ItemStoreNeutralListener(final ItemStore.StoreItemClickListener screen) {
		this.screen = screen;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		Log.d("AlertDialog", "setNeutral which :" + which);
		this.screen.activity.startActivity(new Intent(this.screen.activity, ItemStore.class));
		this.screen.activity.finish();
	}
}
