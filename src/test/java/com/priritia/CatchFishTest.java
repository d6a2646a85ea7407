/*
 * Robolectric tests for CatchFish using a seeded database and the extras Battle sends. They check
 * the window title, the toasts and what a catch records, and that a recreate does not record it
 * again. They also check that keep and release respect the 20-fish livewell, and where each button
 * and Back lead.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatchFishTest {
	private final DatabaseHelper h = new DatabaseHelper(RuntimeEnvironment.getApplication());

	@Before public void seed() {
		DatabaseHelper.seedInitialData(h);
	}

	// Battle.GameView.catchFish が渡す extras
	private ActivityController<CatchFish> land(String kind, int size) {
		// Clears earlier toasts, so each landing counts only its own.
		ShadowToast.reset();
		// The weight is size squared, so a 30 cm fish weighs 900 g.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CatchFish.class)
				.putExtra("FISHKIND", kind).putExtra("FISHSIZE", size).putExtra("FISHWEIGHT", size * size)
				.putExtra("FISHID", 1).putExtra("FISHTASTE", 10).putExtra("FISHIMAGE", "fish_largemouthbass")
				.putExtra("FISHFIELD", "あらこ川").putExtra("FISHPOINT", "上流道路わき")
				.putExtra("FISHNBAIT", "パンの耳").putExtra("FISHDATE", "2024/01/02 03:04");
		ActivityController<CatchFish> c = Robolectric.buildActivity(CatchFish.class, i).setup();
		// Runs the record task that onCreate posted.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	private static String next(Activity a) {
		// Leaving must finish the screen as well as start the next one.
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private int history() {
		return DatabaseHelper.countHistoryEntries(h, "あらこ川", "上流道路わき", "0", "0");
	}

	@Test public void catchRecordedOnceInBookHistoryAndStatus() {
		ActivityController<CatchFish> c = land("ぬし", 30);
		assertEquals("2024/01/02 03:04 ぬし:30cm 900g あらこ川 上流道路わき パンの耳", c.get().getTitle().toString());
		assertTrue(ShadowToast.showedToast("ぬしを図鑑に登録したぜ！"));
		String[] s = DatabaseHelper.getStatusArray(h);
		// The test takes 500 as the seeded value of status column 3. The gain is the new power
		// minus 500, and the power toast must show that number.
		int gain = Integer.parseInt(s[3]) - 500;
		assertTrue(gain > 0 && ShadowToast.showedToast("パワーが" + gain + "アップ！"));
		// Status column 14 counts nushi catches.
		assertEquals("1", s[14]);
		assertEquals(1, history());
		// Fish-book entry column 2 holds the largest size.
		assertEquals("30", DatabaseHelper.getZukanEntry(h, "ぬし")[2]);
		// Recreating with saved state must not record the catch again.
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, history());
		assertEquals("1", DatabaseHelper.getStatusArray(h)[14]);

		land("ブラックバス", 40);
		assertTrue(ShadowToast.showedToast("ブラックバスを図鑑に登録したぜ！"));
		// A different kind leaves the nushi count at 1.
		assertEquals("1", DatabaseHelper.getStatusArray(h)[14]);
		// 50 cm beats the 40 cm record, so a new-record toast is shown.
		land("ブラックバス", 50);
		assertTrue(ShadowToast.showedToast("ブラックバスの最大記録を更新したぜ！"));
		land("ブラックバス", 45);
		// 45 cm under 50 cm shows only the power toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("50", DatabaseHelper.getZukanEntry(h, "ブラックバス")[2]);
		// Every landing adds history, so four landings give 4 entries.
		assertEquals(4, history());
	}

	@Test public void buttonsKeepReleasePrintFishOnMenuBack() {
		CatchFish a = land("ブラックバス", 40).get();
		a.findViewById(R.id.button1).performClick();
		assertEquals("生け簀に入れたぜ。", ShadowToast.getTextOfLatestToast());
		assertEquals("No.1 ブラックバス 40cm 1600g", DatabaseHelper.getLivewellLabels(h)[0]);
		assertFalse(a.findViewById(R.id.button1).isEnabled() || a.findViewById(R.id.button2).isEnabled());
		// Adds 19 more fish, which brings the livewell to its cap of 20.
		for (int n = 1; n < 20; n++) DatabaseHelper.addFishToLivewell(h, "ふな", 10, 100, 20);
		a = land("ブラックバス", 40).get();
		a.findViewById(R.id.button1).performClick();
		assertEquals("生け簀がいっぱいだぜ。(20匹まで)", ShadowToast.getTextOfLatestToast());
		assertEquals(20, DatabaseHelper.getLivewellLabels(h).length);
		// Release still works after a refused keep.
		a.findViewById(R.id.button2).performClick();
		assertEquals("逃がしたぜ。", ShadowToast.getTextOfLatestToast());
		assertFalse(a.findViewById(R.id.button1).isEnabled());
		// Keep and release stay on this screen.
		assertFalse(a.isFinishing());

		a = land("ブラックバス", 40).get();
		a.findViewById(R.id.button3).performClick();
		Intent print = shadowOf(a).getNextStartedActivity();
		assertEquals(GyotakuScreen.class.getName(), print.getComponent().getClassName());
		assertTrue(a.isFinishing());
		GyotakuScreen g = Robolectric.buildActivity(GyotakuScreen.class, print).setup().get();
		// GyotakuScreen builds the same title from the copied extras.
		assertEquals("2024/01/02 03:04 ブラックバス:40cm 1600g あらこ川 上流道路わき パンの耳", g.getTitle().toString());

		a = land("ブラックバス", 40).get();
		a.findViewById(R.id.button4).performClick();
		assertEquals(UkiScreen.class.getName(), next(a));
		a = land("ブラックバス", 40).get();
		a.findViewById(R.id.button5).performClick();
		assertEquals(MenuScreen.class.getName(), next(a));
		a = land("ブラックバス", 40).get();
		// Back leads to UkiScreen, the same as the fish-on button.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(UkiScreen.class.getName(), next(a));
	}
}
