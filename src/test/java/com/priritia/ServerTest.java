/*
 * Runs MenuScreen's save and load against a local GameServer that is started before each test and
 * stopped after it. Its base URL replaces MenuScreen.serverUrl. Setup fixes ANDROID_ID, builds
 * title and opens a MenuScreen. confirm() taps a menu row, presses yes and waits for the progress
 * dialog, then returns the latest toast or null. Row 10 saves, row 11 loads status, and row 12
 * reports its own failure messages.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import com.priritia.server.GameServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	GameServer server = new GameServer();
	MenuScreen m;

	@Before public void up() throws Exception {
		server.start();
		MenuScreen.serverUrl = server.getBaseUrl();
		pid("abc123");
		Robolectric.buildActivity(title.class).setup();
		m = Robolectric.buildActivity(MenuScreen.class).setup().get();
	}

	@After public void down() { server.stop(); }

	/**
	 * Sets ANDROID_ID in the secure settings to a fixed value before any screen is built.
	 */
	void pid(String id) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	/**
	 * Reads status through MenuScreen's static gameData helper.
	 */
	String[] status() { return DatabaseHelper.getStatusArray(MenuScreen.gameData); }

	// 行を押して「はい」。保存・ロードはスレッドの終わりを待つ
	String confirm(int row) throws Exception {
		// Clears earlier toasts, so a row that shows none returns null.
		ShadowToast.reset();
		shadowOf(m.getListView()).populateItems();
		shadowOf(m.getListView()).performItemClick(row);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The loop is bounded at 1000 passes of 10 ms, about ten seconds. It stops as soon as the
		// progress dialog is closed or was never created.
		for (int i = 0; i < 1000 && m.progressDialog != null && m.progressDialog.isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
				return ShadowToast.getTextOfLatestToast();
	}

	@Test public void saveThenLoadRestoresStatus() throws Exception {
		// A name with a space, an ampersand and an apostrophe checks that it survives the round
		// trip unchanged.
		DatabaseHelper.setStatusValue(MenuScreen.gameData, "Name", "太郎 & O'Neil");
		assertEquals("セーブ完了！！", confirm(10));
		DatabaseHelper.setStatusValue(MenuScreen.gameData, "Name", "x");
		DatabaseHelper.setStatusValue(MenuScreen.gameData, "Money", "5");
		// A rebuilt menu shows the changed money, ":5", in its title.
		m = Robolectric.buildActivity(MenuScreen.class).setup().get();
		assertTrue(m.getTitle().toString().contains(":5"));
		assertEquals("ロード完了！！", confirm(11));
		assertTrue(m.dataLoaded);
		assertEquals("太郎 & O'Neil", status()[1]);
		assertEquals("100", status()[4]);
		assertTrue(m.getTitle().toString().contains(":100"));
		DatabaseHelper.setStatusValue(MenuScreen.gameData, "Money", "7");
		// Row 12 shows no toast and brings money back from 7 to the saved 100.
		assertNull(confirm(12));
		assertEquals("100", status()[4]);
	}

	@Test public void loadWithNothingSavedSaysSo() throws Exception {
		// With nothing saved, row 11 reports no data and leaves dataLoaded false. Row 12 gives its
		// own failure text, and the seeded name stays.
		assertEquals("サーバーにデータがありません", confirm(11));
		assertFalse(m.dataLoaded);
		assertEquals("ロードしっぱい　サーバーにデータがありません。", confirm(12));
		assertEquals("よしお", status()[1]);
	}

	@Test public void unreachableServerSaysSo() throws Exception {
		// With the server stopped, row 12 reports that it cannot connect, while row 11 still shows
		// its no-data message.
		server.stop();
		assertEquals("ロードしっぱい　サーバーに接続できません。", confirm(12));
		assertEquals("サーバーにデータがありません", confirm(11));
		assertFalse(m.dataLoaded);
	}
}
