/*
 * Drives the purchase screen against BillingService, whose answer each test sets. The list has
 * four rows: three product names from the string array plus the payload row. A refused purchase
 * leaves the list and the status screen's single ad banner as they were. A bought one puts the
 * owned label before the first name, removes the banner and still shows as owned on a newly built
 * screen. An unreachable store shows a dialog whose positive button opens the help URL.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import com.android.vending.billing.BillingService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DungeonsTest {
	/**
	 * setAnswer is static, so without this reset a BOUGHT or UNAVAILABLE answer would carry into
	 * later tests.
	 */
	@After public void reset() {
		BillingService.setAnswer(BillingService.NOT_BOUGHT);
	}

	/**
	 * Idles after setup so work posted during creation has finished before the list is read.
	 */
	private static Dungeons start() {
		Dungeons d = Robolectric.buildActivity(Dungeons.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	private static void click(Dungeons d, int position) {
		shadowOf(d.getListView()).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Seeds a player so StatusScreen can be built, then counts children of its ad layout: 1 while
	 * the ad shows and 0 after the purchase.
	 */
	private static int banners() {
		DatabaseHelper.seedInitialData(new DatabaseHelper(RuntimeEnvironment.getApplication()));
		StatusScreen s = Robolectric.buildActivity(StatusScreen.class).setup().get();
		return ((LinearLayout) s.findViewById(R.id.ad)).getChildCount();
	}

	@Test public void listRefuseBuyRemovesAd() {
		Dungeons d = start();
		String[] names = d.getResources().getStringArray(R.array.dungeons_products);
		ListAdapter list = d.getListAdapter();
		assertEquals(4, list.getCount());
		assertEquals(names[0], list.getItem(0));
		assertEquals(names[2], list.getItem(2));
		assertEquals(d.getString(R.string.dungeons_payload), list.getItem(3));

		click(d, 0);
		assertEquals(d.getString(R.string.dungeons_not_bought), ShadowToast.getTextOfLatestToast());
		assertEquals(names[0], list.getItem(0));
		assertEquals(1, banners());

		BillingService.setAnswer(BillingService.BOUGHT);
		click(d, 0);
		assertEquals(d.getString(R.string.dungeons_bought), ShadowToast.getTextOfLatestToast());
		assertEquals(d.getString(R.string.dungeons_owned) + names[0], list.getItem(0));
		// Only row 0 gains the owned label; row 1 keeps its plain name.
		assertEquals(names[1], list.getItem(1));
		assertEquals(0, banners());
		// A second screen built with start() also shows row 0 as owned, so ownership outlives the
		// activity that bought it.
		assertEquals(d.getString(R.string.dungeons_owned) + names[0], start().getListAdapter().getItem(0));
	}

	@Test public void storeUnreachableOffersHelp() {
		Dungeons d = start();
		// The answer is set after start(), so only the click sees an unavailable store.
		BillingService.setAnswer(BillingService.UNAVAILABLE);
		click(d, 0);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(d.getString(R.string.dungeons_cannot_connect_title), shadowOf(dlg).getTitle());
		dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent help = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals(d.getString(R.string.dungeons_help_url), help.getDataString());
		// A failed connection leaves the banner in place.
		assertEquals(1, banners());
	}
}
