/*
 * Discards an item from the item screen. It removes the item from inventory and reverses its
 * status bonus if the label marks it in use. It then shows a toast with the itemInfo[1] text and
 * reloads ItemScreen.
 */
package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

final class ItemUseAllListener implements DialogInterface.OnClickListener {
	final ItemScreen.ItemClickListener screen;
	private final int itemId;
	private final String[] itemInfo;
	private final TextView label;

	ItemUseAllListener(final ItemScreen.ItemClickListener screen, final int itemId, final String[] itemInfo, final TextView label) {
		this.screen = screen;
		this.itemId = itemId;
		this.itemInfo = itemInfo;
		this.label = label;
	}
	
	public final void onClick(final DialogInterface dialog, final int which) {
		final DatabaseHelper db = new DatabaseHelper(this.screen.screen.getApplicationContext());
		DatabaseHelper.removeInventoryItem(db, itemId);
		// The bonus is looked up by itemInfo[1] under the spec key, not by itemId.
		final int value = DatabaseHelper.getItemIntValue(db, itemInfo[1],"spec");
		// An item that is currently in use also takes its bonus back off the status.
		if (((String)this.label.getText()).indexOf(this.screen.screen.getString(R.string.dialog_ItemScreen_using)) >= 0) {
			// The status named by itemInfo[2] drops by that value, so spec 5 turns 12 into 7.
			// Items whose label lacks the in-use text leave the status as it is.
			DatabaseHelper.addStatusValue(db, itemInfo[2], -value);
		}
		Toast.makeText(this.screen.screen, this.itemInfo[1] + "をすてた。", Toast.LENGTH_LONG).show();
		
		Log.d("AlertDialog", "setNeutral which :" + which);
		this.screen.screen.startActivity(new Intent(this.screen.screen, ItemScreen.class));
		this.screen.screen.finish();
	}
}
