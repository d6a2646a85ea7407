/*
 * Main menu. It has fifteen rows: the first ten open the screens in the screens array by index,
 * and the last five open confirm dialogs for save, load, download, repair and title. The activity
 * and its DatabaseHelper are kept in static fields. SaveAllRunnable posts the first status row to
 * save.php. LoadAllRunnable reads load.php and applies its result to the status table. Both do
 * blocking network I/O and report back through handlers built with the activity on the main
 * thread. The window title shows the money and NP status columns.
 */
package com.priritia;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Menu hub. The first ten rows open screens, the rest open confirm dialogs (save, load, download,
 * repair, title). The title shows money and NP.
 */
public class MenuScreen extends ListActivity {
	// ゲームサーバーのアドレス（テストではローカルのスタンドインを指す）
	static String serverUrl = System.getProperty("nushi.server", "http://game-server.example/nushi/");
	/**
	 * Set in onCreate and static, so outside code can reach the newest menu instance.
	 */
	static MenuScreen activity;
	static DatabaseHelper gameData;
	ProgressDialog progressDialog;
	/**
	 * True only after a load whose response arrived and whose update returned 0.
	 */
	boolean dataLoaded;
	// ハンドラはメインスレッドで作る
	private final MenuSaveHandler saveHandler = new MenuSaveHandler(this);
	private final MenuLoadHandler loadHandler = new MenuLoadHandler(this);
	/**
	 * Must stay aligned with the first ten entries of labels, because row i opens screens[i].
	 */
	private static final Class<?>[] screens = {WorldMap.class, StatusScreen.class, ItemScreen.class, ItemStore.class, FishStore.class,
			ItemSpecial.class, zukanScreen.class, NP.class, ChangeMap.class, Dungeons.class};
	/**
	 * Fifteen labels. Rows 10 to 14 are the confirm dialogs picked by position minus
	 * screens.length.
	 */
	private static final int[] labels = {R.string.menu_worldmap, R.string.menu_status, R.string.menu_item, R.string.menu_store,
			R.string.fishstore_title, R.string.menu_special_store, R.string.menu_zukan, R.string.menu_np, R.string.menu_changemap,
			R.string.dungeons_title, R.string.menu_save, R.string.menu_load, R.string.menu_download, R.string.menu_repair, R.string.menu_title};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so the static is already set during the rest of
		// creation.
		activity = this;
		super.onCreate(savedInstanceState);
		gameData = new DatabaseHelper(getApplicationContext());
		String[] items = new String[labels.length];
		for (int i = 0; i < labels.length; i++) {
			items[i] = getString(labels[i]);
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		getListView().setOnItemClickListener(new MenuItemClickListener());
		// Reads the status right away, so the title is correct from the first frame.
		updateTitle();
	}

	// タイトルに所持金とNPを表示
	void updateTitle() {
		String[] status = DatabaseHelper.getStatusArray(gameData);
		// Status column 4 is shown as money and column 12 as NP.
		setTitle(getString(R.string.title_main) + "  " + getString(R.string.store_money) + ":" + status[4] + getString(R.string.store_yen)
				+ "  " + getString(R.string.store_np) + ":" + status[12] + "NP");
	}

	// タイトルへ戻る
	void returnToTitle() {
		startActivity(new Intent(this, title.class));
		finish();
	}

	// HTTP GETの本文。接続できないときはnull
	String fetchText(String url) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			// Reads 1024-byte chunks until read signals end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decoding happens only after every chunk is collected, so a multi-byte UTF-8
			// character split across two chunks still decodes correctly.
			return out.toString("UTF-8");
		} catch (IOException e) {
			Log.d("MenuScreen", "fetch:" + e);
			// Callers treat null as "no connection".
			return null;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back and Menu both return to the title screen and finish this one.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_MENU)) {
			Log.v("MenuScreen", "title");
			returnToTitle();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	final class MenuItemClickListener implements AdapterView.OnItemClickListener {
		final MenuScreen activity = MenuScreen.this;

		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions 0 to 9 open a screen and close the menu.
			if (position < screens.length) {
				startActivity(new Intent(activity, screens[position]));
				finish();
				return;
			}
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(((TextView) view).getText());
			dialog.setMessage(R.string.menu_confirm);
			// 0 is save, 1 is load, 2 is download and 3 is repair. Any later row, which here means
			// the title row, falls to default.
			switch (position - screens.length) {
			case 0:
				dialog.setPositiveButton(R.string.menu_ok, new MenuSaveDataListener(this));
				dialog.setNegativeButton(R.string.menu_cancel, new MenuDialogCancelListener(this));
				break;
			case 1:
				dialog.setPositiveButton(R.string.menu_ok, new MenuLoadDataListener(this));
				dialog.setNegativeButton(R.string.menu_cancel, new MenuDialogCloseListener(this));
				break;
			case 2:
				dialog.setPositiveButton(R.string.menu_ok, new MenuDownloadListener(this));
				dialog.setNegativeButton(R.string.menu_cancel, new MenuDialogDismissListener(this));
				break;
			case 3:
				dialog.setPositiveButton(R.string.menu_ok, new MenuResetDataListener(this));
				dialog.setNegativeButton(R.string.menu_cancel, new MenuDialogHideListener(this));
				break;
			default:
				dialog.setPositiveButton(R.string.menu_ok, new MenuConfirmListener(this));
				dialog.setNegativeButton(R.string.menu_cancel, new MenuDialogIgnoreListener(this));
			}
			dialog.show();
		}
	}

	// MYSTATUSの1行目を列ごとにPIDと一緒にsave.phpへ送る
	final class SaveAllRunnable implements Runnable {
		public void run() {
			// Uri.Builder URL-encodes each value, so status text with spaces or "&" arrives whole.
			Uri.Builder form = new Uri.Builder().appendQueryParameter("PID",
					Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
			SQLiteDatabase db = gameData.getReadableDatabase();
			Cursor cursor = db.rawQuery("select * from MYSTATUS where id = 1", null);
			// Assumes MYSTATUS has a row with id 1.
			cursor.moveToFirst();
			// Starts at column 1, so column 0 is not sent. For columns id, a and b, the body is
			// "PID=…&a=…&b=…".
			for (int i = 1; i < cursor.getColumnCount(); i++) {
				form.appendQueryParameter(cursor.getColumnName(i), cursor.getString(i));
			}
			cursor.close();
			db.close();
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(serverUrl + "save.php").openConnection();
				// Enabling output makes HttpURLConnection send a POST.
				con.setDoOutput(true);
				con.getOutputStream().write(form.build().getEncodedQuery().getBytes("UTF-8"));
				// Reading the response code is what makes the request complete.
				Log.d("MenuScreen", "HTTP response:" + con.getResponseCode());
			} catch (IOException e) {
				Log.d("MenuScreen", "save:" + e);
			}
			// Sent whether or not the request failed, so the save handler always hears back.
			saveHandler.sendEmptyMessage(0);
		}
	}

	// load.phpのUPDATE文からステータスを戻す
	final class LoadAllRunnable implements Runnable {
		public void run() {
			String PID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			// The PID is added to the URL unencoded.
			String response = fetchText(serverUrl + "load.php?PID=" + PID);
			Log.d("MenuScreen", "HTTP response:" + response);
			// A null response skips applyStatusUpdate.
			dataLoaded = response != null && DatabaseHelper.applyStatusUpdate(gameData, response) == 0;
			// Posted before the message on the same handler, so the task runs before message 0 is
			// handled.
			loadHandler.post(new MenuScreenLoadTask(MenuScreen.this));
			loadHandler.sendEmptyMessage(0);
		}
	}
}
