/*
 * Starts a server save. It shows a spinner in the menu activity's progressDialog field, then runs
 * SaveAllRunnable on a new thread. MenuSaveHandler is the code that dismisses that field.
 */
package com.priritia;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class MenuSaveDataListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuSaveDataListener(final MenuScreen.MenuItemClickListener screen) {
		this.screen = screen;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		this.screen.activity.progressDialog = new ProgressDialog(MenuScreen.activity);
		this.screen.activity.progressDialog.setTitle("");
		this.screen.activity.progressDialog.setMessage("ゲームデータをサーバーに保存しています...");
		this.screen.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Non-cancelable, so the back key cannot close the dialog while the save thread runs.
		this.screen.activity.progressDialog.setCancelable(false);
		this.screen.activity.progressDialog.show();

		new Thread(this.screen.activity.new SaveAllRunnable()).start();
	}
}
