/*
 * Robolectric tests for Battle that drive its GameView with raw touch events against a seeded
 * database. They check which fish is landed for a bait, field and point. They check that the drag
 * direction sets reeling and that a broken line uses up inventory. They also check the help toggle
 * with its saved flag, holding on a long press, and a single vibration pattern.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.ViewConfiguration;
import android.view.MotionEvent;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {
	private final DatabaseHelper h = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/**
	 * new String makes a separate String instance, so Battle must compare bait names by content,
	 * not by identity.
	 */
	private static Intent intent(String bait) {
		// UkiScreen hands the bait name read from the database, not the resource string
		return new Intent(RuntimeEnvironment.getApplication(), Battle.class)
				.putExtra("BAITNAME", new String(bait)).putExtra("LINENAME", "たこ糸").putExtra("RODNAME", "竹ざお");
	}

	private Battle battle(String bait) {
		return Robolectric.buildActivity(Battle.class, intent(bait)).setup().get();
	}

	/**
	 * GameView is the first child of the content frame.
	 */
	private static Battle.GameView view(Battle b) {
		return (Battle.GameView) ((ViewGroup) b.findViewById(android.R.id.content)).getChildAt(0);
	}

	// 下へドラッグ（巻く）
	private static void drag(Battle.GameView v) {
		// Down at y = 100 and a move to y = 300 give a scroll distanceY of 100 - 300 = -200, which
		// counts as reeling.
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		v.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
	}

	@Test public void fishChosenForBaitFieldAndPointIsLanded() {
		DatabaseHelper.seedInitialData(h);
		DatabaseHelper.setStatusValue(h, "field", "おほーつく海");
		DatabaseHelper.setStatusValue(h, "area", "海岸沿");
		Battle b = battle("パンの耳");
		Battle.GameView v = view(b);
		// At exactly scrollLimit the drag reels but lands nothing, because the catch needs topPos
		// above it.
		b.topPos = b.scrollLimit;
		drag(v);
		assertTrue(v.downPressed);
		assertNull(shadowOf(b).getNextStartedActivity());
		// One past the limit, so the next drag lands the fish.
		b.topPos++;
		drag(v);
		Intent i = shadowOf(b).getNextStartedActivity();
		assertEquals(CatchFish.class.getName(), i.getComponent().getClassName());
		// The test expects "ぼら" for this bait, field and point in the seeded data.
		assertEquals("ぼら", i.getStringExtra("FISHKIND"));
		assertEquals("おほーつく海", i.getStringExtra("FISHFIELD"));
		assertEquals("海岸沿", i.getStringExtra("FISHPOINT"));
		assertEquals("パンの耳", i.getStringExtra("FISHNBAIT"));
		assertTrue(b.isFinishing());
		// ぬしのえさ takes any fish of the point, whatever its bait
		DatabaseHelper.execSqlStatement(h, "update FISH set Bait = 0;");
		// With every fish's Bait set to 0, "ぬしのえさ" still lands a fish at the point.
		b = battle("ぬしのえさ");
		b.topPos = b.scrollLimit + 1;
		drag(view(b));
		assertEquals("海岸沿", shadowOf(b).getNextStartedActivity().getStringExtra("FISHPOINT"));
	}

	@Test public void helpLinesTellTheDragsThatReelAndRest() {
		DatabaseHelper.seedInitialData(h);
		Battle b = battle("パンの耳");
		Battle.GameView v = view(b);
		assertTrue(b.getString(R.string.help_Battle_reeling1).startsWith("下になぞって"));
		drag(v);
		// An up event does not clear reeling. Only the next down does.
		v.onTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 100, 300, 0));
		assertTrue(v.downPressed);
		assertTrue(b.getString(R.string.help_Battle_stopreeling2).startsWith("上になぞって"));
		v.onTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, 100, 300, 0));
		// Moving from y = 300 to y = 100 gives a distanceY of +200, which stops reeling.
		v.onTouchEvent(MotionEvent.obtain(100, 150, MotionEvent.ACTION_MOVE, 100, 100, 0));
		assertFalse(v.downPressed);
	}

	private void breakLine() throws Exception {
		Battle b = battle("パンの耳");
		Battle.GameView v = view(b);
		// topPos 0 keeps the fish from landing while reeling goes on.
		b.topPos = 0;
		drag(v);
		// Starts GameView's surface callback by hand to run the battle loop.
		v.surfaceCreated(v.getHolder());
		// Waits in real time, up to 20 seconds, for Battle to finish.
		for (long end = System.currentTimeMillis() + 20000; !b.isFinishing() && System.currentTimeMillis() < end; ) Thread.sleep(20);
		// Runs the posted main-thread work so that the next-screen start is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UkiScreen.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
	}

	@Test public void strainReaching100BreaksLine() throws Exception {
		DatabaseHelper.seedInitialData(h);
		int line = DatabaseHelper.getEquippedInventoryId(h, "釣り糸");
		breakLine();
		// One break leaves 9 of the equipped line.
		assertEquals(9, DatabaseHelper.getInventoryQuantity(h, line));
		// the last one is removed and its spec taken off the status
		DatabaseHelper.addInventoryValue(h, line, "quantity", -8);
		// After subtracting 8, one line is left, so this break removes the last one.
		breakLine();
		assertEquals(0, DatabaseHelper.getEquippedInventoryId(h, "釣り糸"));
		// Status column 6 drops to "0" with no line equipped.
		assertEquals("0", DatabaseHelper.getStatusArray(h)[6]);
	}

	@Test public void touchTogglesHelpAndHoldsWhilePressed() {
		DatabaseHelper.seedInitialData(h);
		Battle b = battle("パンの耳");
		Battle.GameView v = view(b);
		int help = b.helpFlag, w = v.helpButton.getWidth(), ht = v.helpButton.getHeight();
		long t = SystemClock.uptimeMillis();
		// Taps the center of the help button: x at screenWidth - 1.5w, y at one button height.
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, b.screenWidth - w * 3 / 2, ht, 0));
		v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, b.screenWidth - w * 3 / 2, ht, 0));
		assertEquals(1 - help, b.helpFlag);
		// The flipped flag is also saved under "help".
		assertEquals(1 - help, DatabaseHelper.getIniValue(h, "help"));
		t = SystemClock.uptimeMillis();
		// This press is away from the button, so help stays unchanged.
		v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		// Advances the main looper past the long-press timeout, so the long press fires.
		ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(1, b.inputFlags & 1);
		v.onTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 300, 0));
		// Releasing clears inputFlags entirely.
		assertEquals(0, b.inputFlags);
	}

	@Test public void fishAtTheEdgeVibratesWithoutRepeating() throws Exception {
		DatabaseHelper.seedInitialData(h);
		Bundle state = new Bundle();
		// Saves a normal state only to get a bundle to edit.
		Robolectric.buildActivity(Battle.class, intent("パンの耳")).setup().saveInstanceState(state);
		// Overriding "left" to 0 restores the fish at the edge.
		state.putInt("left", 0);
		Battle b = Robolectric.buildActivity(Battle.class, intent("パンの耳")).setup(state).get();
		ShadowVibrator vibrator = shadowOf(b.getSystemService(Vibrator.class));
		Battle.GameView v = view(b);
		v.surfaceCreated(v.getHolder());
		// Polls for up to 20 seconds until a vibration pattern is set.
		for (long end = System.currentTimeMillis() + 20000; vibrator.getPattern() == null && System.currentTimeMillis() < end; ) Thread.sleep(20);
		// Stops the surface loop before the asserts.
		v.surfaceDestroyed(v.getHolder());
		assertNotNull(vibrator.getPattern());
		// A repeat of -1 means the pattern plays once.
		assertEquals(-1, vibrator.getRepeat());
	}
}
