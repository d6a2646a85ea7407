/*
 * Ends a server load on the handler's thread. It dismisses the menu's progress dialog and shows a
 * toast, choosing the success or no-data text from dataLoaded.
 */
package com.priritia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class MenuLoadHandler extends Handler {
	final MenuScreen screen;

	MenuLoadHandler(final MenuScreen screen) {
		this.screen = screen;
	}

	public final void handleMessage(final Message msg) {
		try {
			screen.progressDialog.dismiss();
			if (screen.dataLoaded) {
				Toast.makeText(MenuScreen.activity, "ロード完了！！", Toast.LENGTH_LONG).show();
			}
			if (!screen.dataLoaded) {
				Toast.makeText(MenuScreen.activity, "サーバーにデータがありません", Toast.LENGTH_LONG).show();
			}
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from the block is printed and logged rather than
			// crashing the app.
			e.printStackTrace();
			Log.d("title", "焦るなよBaby");
		}
	}
}
