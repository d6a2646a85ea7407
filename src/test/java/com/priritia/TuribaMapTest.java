/*
 * Drives turiba_map's FishingView by hand. A drag down from y 100 to 300 counts one reel. While
 * the draw thread runs, that reel moves fishY down. After ACTION_UP a second run leaves fishY
 * unchanged. Back starts title, finishes the activity and clears running.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TuribaMapTest {
	@Test public void dragMovesFishBackReturnsToTitle() throws Exception {
		DatabaseHelper.seedInitialData(new DatabaseHelper(RuntimeEnvironment.getApplication()));
		turiba_map m = Robolectric.buildActivity(turiba_map.class).setup().get();
		turiba_map.FishingView v = m.fishingView;
		int y = v.fishY;
		v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		v.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		assertEquals(1, v.reelingCount);
		// surfaceCreated starts the view's thread, and it is read into t before surfaceDestroyed
		// so that join waits on that same thread.
		v.surfaceCreated(v.getHolder());
		Thread t = v.thead;
		// The checks rest on timing: the thread gets 400 ms of steps before the surface goes away.
		Thread.sleep(400);
		v.surfaceDestroyed(v.getHolder());
		t.join(5000);
		assertTrue(v.fishY > y);
		// 離すと止まる
		v.onTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 100, 300, 0));
		// The baseline is taken after the release, so the second run must add no movement.
		y = v.fishY;
		v.surfaceCreated(v.getHolder());
		t = v.thead;
		Thread.sleep(200);
		v.surfaceDestroyed(v.getHolder());
		t.join(5000);
		assertEquals(y, v.fishY);

		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(title.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		assertTrue(m.isFinishing());
		assertFalse(m.running);
	}
}
