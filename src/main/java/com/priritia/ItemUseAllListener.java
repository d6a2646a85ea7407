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

	ItemUseAllListener(final ItemScreen.ItemClickListener paramItemClickListener, final int paramInt, final String[] paramArrayOfString, final TextView paramTextView) {
		screen = paramItemClickListener;
		itemId = paramInt;
		itemInfo = paramArrayOfString;
		label = paramTextView;
	}
	
	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {
		final DatabaseHelper localDatabaseHelper = new DatabaseHelper(this.screen.screen.getApplicationContext());
		DatabaseHelper.removeInventoryItem(localDatabaseHelper, itemId);
		final int value = DatabaseHelper.getItemIntValue(localDatabaseHelper, itemInfo[1],"spec");
		// An item that is currently in use also takes its bonus back off the status.
		if (((String)this.label.getText()).indexOf(this.screen.screen.getString(R.string.dialog_ItemScreen_using)) >= 0) {
			DatabaseHelper.addStatusValue(localDatabaseHelper, itemInfo[2], -value);
		}
		Toast.makeText(this.screen.screen, this.itemInfo[1] + "をすてた。", Toast.LENGTH_LONG).show();
		
		Log.d("AlertDialog", "setNeutral which :" + paramInt);
		Intent localIntent = new Intent(this.screen.screen, ItemScreen.class);
		this.screen.screen.startActivity(localIntent);
		this.screen.screen.finish();
	}
}
