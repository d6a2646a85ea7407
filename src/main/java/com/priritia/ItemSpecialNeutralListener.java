package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

final class ItemSpecialNeutralListener implements DialogInterface.OnClickListener {
	final ItemSpecial.SpecialItemClickListener screen;
	ItemSpecialNeutralListener(final ItemSpecial.SpecialItemClickListener paramSpecialItemClickListener) {
		screen = paramSpecialItemClickListener;
	}

	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {
		Log.d("AlertDialog", "setNeutral which :" + paramInt);
		final Intent localIntent = new Intent(this.screen.activity, ItemSpecial.class);
		this.screen.activity.startActivity(localIntent);
		this.screen.activity.finish();
	}
}
