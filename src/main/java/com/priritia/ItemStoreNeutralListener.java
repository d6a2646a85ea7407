package com.priritia;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

final class ItemStoreNeutralListener implements DialogInterface.OnClickListener {
	final ItemStore.StoreItemClickListener screen;
	ItemStoreNeutralListener(final ItemStore.StoreItemClickListener paramItemClickListener) {
		screen = paramItemClickListener;
	}

	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {
		Log.d("AlertDialog", "setNeutral which :" + paramInt);
		final Intent localIntent = new Intent(this.screen.activity, ItemStore.class);
		this.screen.activity.startActivity(localIntent);
		this.screen.activity.finish();
	}
}
