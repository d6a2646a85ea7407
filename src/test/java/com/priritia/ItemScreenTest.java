/*
 * Covers the status screen and the inventory screen. click() is shared with ItemSpecialTest and
 * StoreTest: it finds a list row by name, taps it and presses one button of the dialog that opens.
 * use() runs one action on a fresh ItemScreen, checks that the screen restarts itself and
 * finishes, and returns all inventory labels as one string for substring checks.
 */
package com.priritia;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemScreenTest {
	private final DatabaseHelper h = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/**
	 * Scans rows from position 0 for the first whose text holds the name with a space on each
	 * side, so a name that is only part of a longer word does not match. The name must be present
	 * in the list.
	 */
	static void click(ListActivity a, String name, int button) {
		ListView lv = a.getListView();
		int p = 0;
		while (!String.valueOf(lv.getItemAtPosition(p)).contains(" " + name + " ")) p++;
		// Passes a real row view from the adapter, so the activity's item listener receives
		// position p.
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idles so the button's posted work, including the restart, runs before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Every call builds a new ItemScreen, so the only state carried between calls is what the
	 * database holds.
	 */
	private String use(String name, int button) {
		ItemScreen s = Robolectric.buildActivity(ItemScreen.class).setup().get();
		click(s, name, button);
		assertEquals(ItemScreen.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
		return Arrays.toString(DatabaseHelper.getInventoryLabels(h));
	}

	/**
	 * With hungry at 150 power shows full, and at 40 it shows 200 of 500, so the displayed power
	 * depends on hunger.
	 */
	@Test public void statusShowsPlayer() {
		DatabaseHelper.seedInitialData(h);
		DatabaseHelper.setStatusValue(h, "hungry", "150");
		StatusScreen s = Robolectric.buildActivity(StatusScreen.class).setup().get();
		assertEquals("よしお", ((TextView) s.findViewById(R.id.textView1)).getText());
		assertEquals("Power:500/500", ((TextView) s.findViewById(R.id.textView2)).getText());
		assertEquals("Money:100", ((TextView) s.findViewById(R.id.textView3)).getText());
		assertEquals("Field:あらこ川", ((TextView) s.findViewById(R.id.textView6)).getText());
		assertEquals("Area:上流道路わき", ((TextView) s.findViewById(R.id.textView7)).getText());
		DatabaseHelper.setStatusValue(h, "hungry", "40");
		s = Robolectric.buildActivity(StatusScreen.class).setup().get();
		assertEquals("Power:200/500", ((TextView) s.findViewById(R.id.textView2)).getText());
	}

	@Test public void equipPutAwayDropEat() {
		DatabaseHelper.seedInitialData(h);
		DatabaseHelper.addItemToInventory(h, 1, 3, 20);
		DatabaseHelper.addItemToInventory(h, 26, 1, 20);
		// Pressing positive on the bait equips it: status index 7 becomes 20 and its row is marked
		// as in use. The seeded 200-count bait row stays as it was.
		String inv = use("みみず", BUTTON_POSITIVE);
		assertEquals("20", DatabaseHelper.getStatusArray(h)[7]);
		assertTrue(inv, inv.contains("みみず えさ 3コ 使用中") && inv.contains("パンの耳 えさ 200コ,"));
		assertEquals("みみず" + "を使ったぜ。", ShadowToast.getTextOfLatestToast());

		// Pressing positive on the equipped bait takes it off, and index 7 returns to 0.
		inv = use("みみず", BUTTON_POSITIVE);
		assertEquals("0", DatabaseHelper.getStatusArray(h)[7]);
		assertTrue(inv, inv.contains("みみず えさ 3コ,"));

		// The neutral button discards the rod: its row leaves the inventory and status index 5
		// becomes 0.
		inv = use("竹ざお", BUTTON_NEUTRAL);
		assertEquals("0", DatabaseHelper.getStatusArray(h)[5]);
		assertFalse(inv, inv.contains("竹ざお"));

		// Eating this item raises indexes 2 and 3 from 500 to 520, sets index 13 to 200 and
		// removes the item from the inventory.
		inv = use("ノースプレインファームミルクソフト", BUTTON_POSITIVE);
		String[] st = DatabaseHelper.getStatusArray(h);
		assertEquals("520 520 200", st[2] + " " + st[3] + " " + st[13]);
		assertFalse(inv, inv.contains("ソフト"));
		assertEquals("Powerが20アップしたぜ！", ShadowToast.getTextOfLatestToast());
	}
}
