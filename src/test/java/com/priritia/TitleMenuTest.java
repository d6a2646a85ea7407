/*
 * Robolectric checks of the title activity and the menu list. Launching title must seed the
 * database once: fish rows exist, there is one status row, and the help setting is 1. A second
 * launch changes no counts and keeps an edited Money value. Pressing start opens MenuScreen and
 * finishes title. On the menu, rows 0 to 9 each open a fixed screen. Row 14 asks for confirmation
 * before returning to title, and the Back key also returns to title.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {
	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next start. If
	 * nothing was started it gives null and this throws, which is why the no-start check below
	 * calls shadowOf directly.
	 */
	static String started(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Each call builds a new MenuScreen, so its queue of started intents holds only this click's
	 * start. populateItems creates the row views, and performItemClick needs them; the assert
	 * fails if the click is not handled.
	 */
	static MenuScreen click(int row) {
		MenuScreen m = Robolectric.buildActivity(MenuScreen.class).setup().get();
		ListView lv = m.getListView();
		shadowOf(lv).populateItems();
		assertTrue(shadowOf(lv).performItemClick(row));
		return m;
	}

	@Test public void firstStartSeedsOnceAndOpensMenu() {
		title t = Robolectric.buildActivity(title.class).setup().get();
		DatabaseHelper h = new DatabaseHelper(RuntimeEnvironment.getApplication());
		int fish = DatabaseHelper.countFish(h);
		assertTrue(fish > 0);
		assertEquals(1, DatabaseHelper.countStatus(h));
		assertEquals(1, DatabaseHelper.getIniValue(h, "help"));
		// Money is changed so the second launch can show that seeding does not overwrite existing
		// status.
		DatabaseHelper.setStatusValue(h, "Money", "55");
		Robolectric.buildActivity(title.class).setup();
		assertEquals(fish, DatabaseHelper.countFish(h));
		assertEquals(1, DatabaseHelper.countStatus(h));
		// Index 4 of the status array is the column that holds Money.
		assertEquals("55", DatabaseHelper.getStatusArray(h)[4]);
		t.findViewById(R.id.title_start).performClick();
		assertEquals(MenuScreen.class.getName(), started(t));
		assertTrue(t.isFinishing());
	}

	@Test public void menuEntriesOpenScreensAndConfirmReturnsToTitle() {
		Robolectric.buildActivity(title.class).setup();
		Class<?>[] want = {WorldMap.class, StatusScreen.class, ItemScreen.class, ItemStore.class, FishStore.class,
				ItemSpecial.class, zukanScreen.class, NP.class, ChangeMap.class, Dungeons.class};
		for (int i = 0; i < want.length; i++) {
			MenuScreen m = click(i);
			assertEquals(want[i].getName(), started(m));
			assertTrue(m.isFinishing());
		}
		// The row 14 dialog's negative button must leave the menu open with nothing started.
		MenuScreen m = click(14);
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertNull(shadowOf(m).getNextStartedActivity());
		assertFalse(m.isFinishing());
		m = click(14);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Title is only checked after the main looper runs its queued work, so a start posted to
		// the looper is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(title.class.getName(), started(m));
		assertTrue(m.isFinishing());
		m = Robolectric.buildActivity(MenuScreen.class).setup().get();
		// The Back key must be reported as consumed.
		assertTrue(m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(title.class.getName(), started(m));
	}
}
