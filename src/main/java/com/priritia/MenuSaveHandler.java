/*
 * Finishes a save on the handler's thread by dismissing the menu's progress dialog and showing the
 * save-complete toast. An IllegalArgumentException is logged instead of crashing.
 */
package com.priritia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class MenuSaveHandler extends Handler {
	final MenuScreen screen;

	MenuSaveHandler(final MenuScreen screen) {
		this.screen = screen;
	}

	public final void handleMessage(final Message msg) {
		try {
			screen.progressDialog.dismiss();
			Toast.makeText(MenuScreen.activity, "セーブ完了！！", Toast.LENGTH_LONG).show();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.d("title", "焦るなよBaby");
		}
	}
}
