package com.priritia;

import android.content.DialogInterface;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

final class MenuDownloadListener implements DialogInterface.OnClickListener {
	final MenuScreen.MenuItemClickListener screen;

	MenuDownloadListener(final MenuScreen.MenuItemClickListener paramMenuItemClickListener) {
		screen = paramMenuItemClickListener;
	}
	public final void onClick(final DialogInterface paramDialogInterface, final int paramInt) {
		// 通信はUIスレッドでは許されないので別スレッドで行う
		new Thread(new Runnable() {
			public void run() {
				String PID = Settings.Secure.getString(screen.activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
				String response = screen.activity.fetchText(MenuScreen.serverUrl + "load.php?PID=" + PID);
				Log.d("MenuScreen","HTTP response:" + response);
				Log.d("MenuScreen","PID:" + PID);
				if (response != null) {
					int result = DatabaseHelper.execSqlStatement(MenuScreen.gameData, response);
					if (result == -1) {
						toast("ロードしっぱい　サーバーにデータがありません。");
					}
				} else {
					toast("ロードしっぱい　サーバーに接続できません。");
				}
				screen.activity.runOnUiThread(new MenuScreenLoadTask(screen.activity));
			}
		}).start();
	}
	private void toast(final String text) {
		screen.activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(screen.activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
