/*
 * Tests of zukanScreen, the catch book, and GyotakuScreen, the print view. record(n) logs the
 * first n FISH_DATA kinds at their listed size, 5000 g and one fixed place and bait. The book
 * title counts kinds caught out of 42, and rows read "No.n kind size weight". Tapping a row opens
 * the print, which toasts a rank for the size. Back from the print restores the book's scroll
 * position. The second test covers an empty book, keeping only the largest catch of a kind, and
 * the rank for four sizes.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZukanTest {
	private DatabaseHelper db;

	@Before public void seed() {
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		DatabaseHelper.seedInitialData(db);
	}

	/**
	 * The size in column 2 is parsed as a double and truncated to an int. The date's last digit is
	 * i % 9 + 1, so i = 7 gives 08, the date the print title expects.
	 */
	private void record(int n) {
		for (int i = 0; i < n; i++)
			DatabaseHelper.recordZukan(db, DatabaseHelper.FISH_DATA[i][0], (int) Double.parseDouble(DatabaseHelper.FISH_DATA[i][2]), 5000, "どぶ川", "橋の下", "みみず", "2012/01/0" + (i % 9 + 1));
	}

	/**
	 * The looper is idled first so work posted during setup runs before the list is read.
	 */
	private static ListView list(zukanScreen z) {
		ShadowLooper.idleMainLooper();
		return z.getListView();
	}

	@Test public void bookRowOpensPrintBackKeepsScroll() {
		record(20);
		zukanScreen z = Robolectric.buildActivity(zukanScreen.class).setup().get();
		assertEquals("図鑑：20/42", z.getTitle().toString());
		ListView lv = list(z);
		assertEquals(20, lv.getCount());
		// Row 7 is numbered No.8, and its size of 50 comes from FISH_DATA[7][2].
		assertEquals("No.8 ふな 50cm 5000g ", lv.getItemAtPosition(7));
		// Scrolls so row 5 sits 7 px above the top, which the reopened book must reproduce.
		lv.setSelectionFromTop(5, -7);
		ShadowLooper.idleMainLooper();
		// performItemClick takes the child view, and child indexes start at the first visible row.
		int pos = 7 - lv.getFirstVisiblePosition();
		lv.performItemClick(lv.getChildAt(pos), 7, 7);
		Intent print = shadowOf(z).getNextStartedActivity();
		assertTrue(z.isFinishing());
		assertEquals(GyotakuScreen.class.getName(), print.getComponent().getClassName());
		GyotakuScreen g = Robolectric.buildActivity(GyotakuScreen.class, print).setup().get();
		String kind = DatabaseHelper.FISH_DATA[7][0];
		assertEquals("伝説級の" + kind + "だ！！魚拓に残すしかないぜ！", ShadowToast.getTextOfLatestToast());
		assertEquals("2012/01/08 " + kind + ":50cm 5000g どぶ川 橋の下 みみず", g.getTitle().toString());
		g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(g).getNextStartedActivity();
		assertEquals(zukanScreen.class.getName(), back.getComponent().getClassName());
		// The back intent must carry enough to rebuild the same scroll: first row 5 at top −7.
		ListView lv2 = list(Robolectric.buildActivity(zukanScreen.class, back).setup().get());
		assertEquals(5, lv2.getFirstVisiblePosition());
		assertEquals(-7, lv2.getChildAt(0).getTop());
	}

	/**
	 * Builds a print for ブラックバス at the given size and returns the rank toast it shows.
	 */
	private String print(int size) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), GyotakuScreen.class)
			.putExtra("FISHKIND", "ブラックバス").putExtra("FISHSIZE", size).putExtra("FISHIMAGE", "fish_largemouthbass");
		Robolectric.buildActivity(GyotakuScreen.class, i).setup();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test public void emptyBookLargerRecordAndSizeRanks() {
		zukanScreen z = Robolectric.buildActivity(zukanScreen.class).setup().get();
		assertEquals("まだ一匹も釣ってないぜ。", ShadowToast.getTextOfLatestToast());
		assertEquals("図鑑：0/42", z.getTitle().toString());
		z.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MenuScreen.class.getName(), shadowOf(z).getNextStartedActivity().getComponent().getClassName());
		// Three catches of one kind count once, and the row keeps the largest, 45 cm at 1200 g,
		// not the latest.
		DatabaseHelper.recordZukan(db, "ブラックバス", 40, 1000, "どぶ川", "橋の下", "みみず", "d1");
		DatabaseHelper.recordZukan(db, "ブラックバス", 45, 1200, "どぶ川", "橋の下", "みみず", "d2");
		DatabaseHelper.recordZukan(db, "ブラックバス", 30, 800, "どぶ川", "橋の下", "みみず", "d3");
		z = Robolectric.buildActivity(zukanScreen.class).setup().get();
		assertEquals("図鑑：1/42", z.getTitle().toString());
		assertEquals("No.1 ブラックバス 45cm 1200g ", z.getListView().getItemAtPosition(0));
		// The four sizes, 76, 60, 40 and 5, each fall in a different rank.
		assertEquals("超特大のブラックバスだ！すげえぜ！", print(76));
		assertEquals("大物のブラックバスだぜ。", print(60));
		assertEquals("小ぶりなブラックバスだな。", print(40));
		assertEquals("ちびっこブラックバスだ。まだまだこれからだぜ。", print(5));
	}
}
