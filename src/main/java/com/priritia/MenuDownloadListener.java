/*
 * Loads game data from the server for this device. It builds a load.php request from the device's
 * ANDROID_ID and fetches it through the menu activity. The response text then goes to
 * applyStatusUpdate on the shared gameData database.
 */
package com.priritia;

import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

final class MenuDownloadListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuDownloadListener(final MenuScreen.MenuItemClickListener screen) {
		this.screen = screen;
	}
	public final void onClick(final DialogInterface dialog, final int which) {
		String PID = Settings.Secure.getString(screen.activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		String response = screen.activity.fetchText(MenuScreen.serverUrl + "load.php?PID=" + PID);
		Log.d("MenuScreen","HTTP response:" + response);
		Log.d("MenuScreen","PID:" + PID);
		if (response != null) {
			int result = DatabaseHelper.applyStatusUpdate(MenuScreen.gameData, response);
			// A -1 result gets the no-data toast and any other result shows nothing. A null
			// response gets the connection-failure toast instead.
			if (result == -1) {
				Toast.makeText(screen.activity.getApplicationContext(), "ロードしっぱい　サーバーにデータがありません。", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(screen.activity.getApplicationContext(), "ロードしっぱい　サーバーに接続できません。", Toast.LENGTH_LONG).show();
		}
	}
}
