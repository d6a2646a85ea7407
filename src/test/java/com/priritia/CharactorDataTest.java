/*
 * Exercises the saved-character list after seeding and setting money to 5000. The list shows one
 * entry, and tapping it opens a dialog. The negative button only dismisses the dialog. The
 * positive button resumes into MenuScreen and keeps the money. The neutral button leads to the
 * title screen, and money is 100 once title has been built.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CharactorDataTest {
	private CharactorData a;

	/**
	 * Builds a fresh activity on each call and stores it in the field a, which next() reads. It
	 * then taps row 0 and returns the dialog that tap opened.
	 */
	private AlertDialog open() {
		a = Robolectric.buildActivity(CharactorData.class).setup().get();
		shadowOf(a.getListView()).performItemClick(0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idles the main looper first, so work posted by the button click runs before the started
	 * intent is read.
	 */
	private String next() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test public void listResumeEraseCancel() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		DatabaseHelper.seedInitialData(db);
		DatabaseHelper.setStatusValue(db, "money", "5000");
		AlertDialog d = open();
		assertEquals(1, a.getListView().getCount());
		assertEquals("No.1 よしお POWER:500 /500 釣り場:あらこ川", a.getListView().getItemAtPosition(0));
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());

		open().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MenuScreen.class.getName(), next());
		assertTrue(a.isFinishing());
		assertEquals("5000", DatabaseHelper.getStatusArray(db)[4]);

		open().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertEquals(title.class.getName(), next());
		assertTrue(a.isFinishing());
		// Money is only checked after title is built, and only then does it read 100.
		Robolectric.buildActivity(title.class).setup();
		assertEquals("100", DatabaseHelper.getStatusArray(db)[4]);
	}
}
