/*
 * Tests of UkiScreen on a freshly seeded database. Each test drives the screen through a
 * UkiScreenGestureListener bound to the activity's first content view. A fling with vy 100 casts,
 * which spends bait and lowers hunger, and a fling with vy -100 reels in. A tap is a lone onDown
 * at given coordinates. The tests cover strikes that open Battle, toasts for missing tackle, the
 * help and leave buttons, a spot that stops biting after repeated catches, wear of the equipped
 * その他 item, the timed ticket at 大岡園, and slower hunger after a purchase.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.priritia.util.PurchaseDatabase;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UkiScreenTest {
	DatabaseHelper h;
	UkiScreen u;
	UkiScreenGestureListener g;

	/**
	 * JUnit runs this before every test, so each test starts from the seed data.
	 */
	@Before public void seed() {
		h = new DatabaseHelper(RuntimeEnvironment.getApplication());
		DatabaseHelper.seedInitialData(h);
	}

	/**
	 * Every call builds a new activity and replaces g, so later fling and tap calls act on the
	 * newest screen. The cast expects the FishingView to be child 0 of the content view.
	 */
	void start() {
		u = Robolectric.buildActivity(UkiScreen.class).setup().get();
		g = new UkiScreenGestureListener((UkiScreen.FishingView) ((ViewGroup) u.findViewById(android.R.id.content)).getChildAt(0));
	}

	/**
	 * Both MotionEvents are null, so this works only because the listener reads just vy here.
	 */
	void fling(float vy) {
		g.onFling(null, null, 0, vy);
	}

	void tap(float x, float y) {
		g.onDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	int id(String kind) {
		return DatabaseHelper.getEquippedInventoryId(h, kind);
	}

	/**
	 * Gives the short name, such as ".WorldMap", or null when nothing was started.
	 */
	String next() {
		Intent i = shadowOf(u).getNextStartedActivity();
		return i == null ? null : i.getComponent().getShortClassName();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test public void castStrikeOpensBattle() {
		start();
		int bait = id("えさ");
		// The expected counts imply the seed holds 200 bait and each cast takes one: two casts
		// leave 198.
		fling(100);
		assertTrue(u.hungry < 100);
		fling(-100);
		// Without a hit, reeling in opens nothing.
		assertNull(next());
		fling(100);
		// hit is set by hand between the cast and the reel so that this reel counts as a strike.
		u.hit = 10;
		fling(-100);
		Intent i = shadowOf(u).getNextStartedActivity();
		assertEquals(Battle.class.getName(), i.getComponent().getClassName());
		assertEquals("パンの耳", i.getStringExtra("BAITNAME"));
		assertEquals(198, DatabaseHelper.getInventoryQuantity(h, bait));
		assertTrue(u.isFinishing());
	}

	@Test public void missingRigSaysWhich() {
		// Each step removes one more piece of tackle and expects the toast that names it: rod,
		// then line, then bait with quantity 0.
		DatabaseHelper.unequipByKind(h, "釣り竿");
		start();
		assertEquals(u.getString(R.string.toast_UkiScreen_choicerod), toast());
		DatabaseHelper.unequipByKind(h, "釣り糸");
		start();
		assertEquals(u.getString(R.string.toast_UkiScreen_choiceline), toast());
		DatabaseHelper.updateInventoryField(h, id("えさ"), "quantity", 0);
		start();
		assertEquals(u.getString(R.string.toast_UkiScreen_choicebait), toast());
		DatabaseHelper.unequipByKind(h, "えさ");
		start();
		// The toast is cleared after start so the assertion sees only the one the cast raises.
		// That cast must also leave hunger at 100 and set notbite.
		ShadowToast.reset();
		fling(100);
		assertEquals(u.getString(R.string.toast_UkiScreen_choicebait), toast());
		assertEquals(100, u.hungry);
		assertTrue(u.notbite);
	}

	@Test public void buttonsHelpAndLeaveWithBaitSaved() {
		int bait = id("えさ");
		start();
		int w = g.screen.width, ht = g.screen.height;
		// The help button is hit at x = width − 1.5 button widths and y = one button height. The
		// first tap turns help to 0 and the second turns it back to 1.
		int hx = w - u.helpButton.getWidth() * 3 / 2, hy = u.helpOffButton.getHeight();
		tap(hx, hy);
		assertEquals(0, DatabaseHelper.getIniValue(h, "help"));
		tap(hx, hy);
		assertEquals(1, DatabaseHelper.getIniValue(h, "help"));
		fling(100);
		// The bottom-left corner leads to WorldMap and the bottom-right to MenuScreen. Each cast's
		// bait stays spent after leaving: 199, then 198.
		tap(10, ht - 10);
		assertEquals(".WorldMap", next());
		assertTrue(u.isFinishing());
		assertEquals(199, DatabaseHelper.getInventoryQuantity(h, bait));
		start();
		fling(100);
		tap(w - 10, ht - 10);
		assertEquals(".MenuScreen", next());
		assertEquals(198, DatabaseHelper.getInventoryQuantity(h, bait));
		// With one bait left, casting gives the run-out toast. Leaving then leaves no bait
		// equipped and status index 7 at "0".
		DatabaseHelper.updateInventoryField(h, bait, "quantity", 1);
		start();
		fling(100);
		assertEquals(u.getString(R.string.toast_UkiScreen_runoutbait), toast());
		tap(10, ht - 10);
		assertEquals(0, id("えさ"));
		assertEquals("0", DatabaseHelper.getStatusArray(h)[7]);
	}

	@Test public void fishedOutPointWarns() {
		// Four catches at the default spot still allow bites and raise no toast at all. A fifth
		// brings the feelnobite2 warning.
		for (int i = 0; i < 4; i++) DatabaseHelper.addHistoryEntry(h, "あらこ川", "上流道路わき", "ティラピア");
		start();
		fling(100);
		fling(-100);
		assertNull(toast());
		DatabaseHelper.addHistoryEntry(h, "あらこ川", "上流道路わき", "ティラピア");
		fling(100);
		fling(-100);
		assertEquals(u.getString(R.string.toast_UkiScreen_feelnobite2), toast());
	}

	@Test public void klirinWearsOut() {
		int k = id("その他");
		start();
		// The first start leaves durability at 4. With durability 1 and quantity 2, a start uses
		// up one piece and the next starts fresh at 5. With durability 1 and a single piece, the
		// item is unequipped and the broken toast shows.
		assertEquals(4, DatabaseHelper.getInventoryDurability(h, k));
		DatabaseHelper.updateInventoryField(h, k, "durability", 1);
		DatabaseHelper.updateInventoryField(h, k, "quantity", 2);
		start();
		assertEquals(1, DatabaseHelper.getInventoryQuantity(h, k));
		assertEquals(5, DatabaseHelper.getInventoryDurability(h, k));
		DatabaseHelper.updateInventoryField(h, k, "durability", 1);
		start();
		assertEquals(0, id("その他"));
		assertEquals(u.getString(R.string.toast_UkiScreen_kurilinbroken), toast());
	}

	void entered(int minutesAgo) {
		// The 60000L literal keeps minutes × ms in long arithmetic. The time column gets
		// substring(11), the HH:mm:ss part of the formatted stamp.
		String d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
		h.getWritableDatabase().execSQL("insert into HISTORY(field,area,date,time,kind) values('大岡園','表通り側',?,?,'鯉')", new Object[] {d, d.substring(11)});
	}

	@Test public void ohokaenTicketFiveMinutes() {
		DatabaseHelper.setStatusValue(h, "field", "大岡園");
		DatabaseHelper.setStatusValue(h, "area", "表通り側");
		start();
		// Without a ticket, the screen asks for one, and a cast sends the player back to WorldMap.
		assertTrue(toast().contains("チケットをお買い求めください"));
		fling(100);
		assertEquals(".WorldMap", next());
		// The seeded その他 item is unequipped so the inserted ticket is the equipped item of that
		// kind.
		DatabaseHelper.unequipByKind(h, "その他");
		ContentValues cv = new ContentValues();
		cv.put("name", "釣り堀大岡園のチケット");
		cv.put("kind", "その他");
		cv.put("quantity", 1);
		cv.put("equip", 1);
		cv.put("durability", 0);
		h.getWritableDatabase().insert("IVENTORY", null, cv);
		start();
		// Entering with the ticket shows the five-minute limit, sets status index 16 to "1" and
		// uses up the ticket.
		assertTrue(toast().contains("制限時間は5分です"));
		assertEquals("1", DatabaseHelper.getStatusArray(h)[16]);
		assertEquals(0, id("その他"));
		// An entry 4 minutes ago is inside the limit, so casting leaves the screen open.
		entered(4);
		start();
		fling(100);
		assertNull(next());
		// History is cleared so only the 6-minute entry counts. That entry is past the limit: it
		// sets status 16 back to "0", clears the entry time and sends a cast back to WorldMap.
		DatabaseHelper.clearHistoryForField(h, "大岡園");
		entered(6);
		start();
		assertTrue(toast().contains("お時間です"));
		assertEquals("0", DatabaseHelper.getStatusArray(h)[16]);
		assertNull(DatabaseHelper.getFieldEntryTime(h));
		fling(100);
		assertEquals(".WorldMap", next());
	}

	@Test public void energySavingSlowsHunger() {
		PurchaseDatabase p = new PurchaseDatabase(RuntimeEnvironment.getApplication());
		// The purchase is written directly to PurchaseDatabase, and the screen is built after
		// that.
		p.insertPurchase("ex_energy_saving01");
		p.close();
		start();
		for (int i = 0; i < 20; i++) {
			int before = u.hungry;
			fling(100);
			// Each cast with the purchase may lower hunger by at most 3.
			assertTrue(before - u.hungry <= 3);
			fling(-100);
		}
	}
}
