/*
 * Covers the tackle shop and the fish shop, starting from the seeded 100 money. buy() opens a
 * fresh ItemStore, types an amount, confirms the named row, checks that the store restarts itself
 * and returns the latest toast. fishShop sells livewell fish one at a time until none remain.
 */
package com.priritia;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.priritia.util.PurchaseDatabase;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	private final DatabaseHelper h = new DatabaseHelper(RuntimeEnvironment.getApplication());

	private static void next(Activity a, Class<?> c) {
		assertEquals(c.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	private String buy(String name, String amount) {
		ItemStore s = Robolectric.buildActivity(ItemStore.class).setup().get();
		// The amount is typed before the row is tapped, so the purchase uses it.
		s.amountInput.setText(amount);
		ItemScreenTest.click(s, name, BUTTON_POSITIVE);
		next(s, ItemStore.class);
		return ShadowToast.getTextOfLatestToast();
	}

	private String money() {
		return DatabaseHelper.getStatusArray(h)[4];
	}

	@Test public void tackleShop() {
		DatabaseHelper.seedInitialData(h);
		assertEquals("みみずを買ったぜ。", buy("みみず", "2"));
		// Two worms take 100 down to 94, so each costs 3, and the later single buy takes 94 to 91.
		assertEquals("94", money());
		assertTrue(Arrays.toString(DatabaseHelper.getInventoryLabels(h)).contains("みみず えさ 2コ"));

		assertEquals("お金が足りないぜ。", buy("グラスファイバーの竿", "1"));
		assertEquals("94", money());

		// 1000 is over the limit, so the shop shows the limit toast and buys 999. showedToast is
		// used because the limit toast need not be the latest one.
		buy("パンの耳", "1000");
		assertTrue(ShadowToast.showedToast("一度に999コまでしか買えないぜ。"));
		assertTrue(Arrays.toString(DatabaseHelper.getInventoryLabels(h)).contains("パンの耳 えさ 999コ"));

		// Fourteen rows on top of the six already held bring the inventory to 20, the limit.
		for (int i = 6; i < 20; i++) DatabaseHelper.addItemToInventory(h, 2, 1, 20);
		assertEquals("持ち物がパンパンだぜ。20個以上持てないぜ。", buy("みみず", "1"));
		assertEquals(20, DatabaseHelper.getInventoryLabels(h).length);
		assertEquals("94", money());
		// A recorded ex_inventory01 purchase lifts the 20-row limit, so a 21st row can be added.
		new PurchaseDatabase(RuntimeEnvironment.getApplication()).insertPurchase("ex_inventory01");
		assertEquals("みみずを買ったぜ。", buy("みみず", "1"));
		assertEquals(21, DatabaseHelper.getInventoryLabels(h).length);
		assertEquals("91", money());
	}

	@Test public void fishShop() {
		DatabaseHelper.seedInitialData(h);
		DatabaseHelper.addFishToLivewell(h, "ブラックバス", 30, 350, 10);
		DatabaseHelper.addFishToLivewell(h, "雷魚", 10, 40, 10);
		// Each entry holds a fish name, the price offered for it and the money expected after
		// selling: 100 + 30 = 130, then 130 + 5 = 135.
		for (String[] f : new String[][] { { "ブラックバス", "30", "130" }, { "雷魚", "5", "135" } }) {
			FishStore s = Robolectric.buildActivity(FishStore.class).setup().get();
			ItemScreenTest.click(s, f[0], BUTTON_POSITIVE);
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("なら" + f[1] + "円で買い取るぜ。"));
			next(s, FishStore.class);
			assertEquals(f[2], money());
		}
		FishStore s = Robolectric.buildActivity(FishStore.class).setup().get();
		assertEquals("生け簀に魚がいないぜ。", ShadowToast.getTextOfLatestToast());
		assertEquals("生け簀に魚がいないぜ。", s.getTitle());
		// An empty livewell yields null rather than an empty array.
		assertNull(DatabaseHelper.getLivewellLabels(h));
	}
}
