package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.ViewGroup;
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

	@Before public void seed() {
		h = new DatabaseHelper(RuntimeEnvironment.getApplication());
		DatabaseHelper.seedInitialData(h);
	}

	@Test public void probe() {
		UkiScreen u = Robolectric.buildActivity(UkiScreen.class).setup().get();
		UkiScreen.FishingView v = (UkiScreen.FishingView) ((ViewGroup) u.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("W " + v.width + "x" + v.height + " menu " + u.menuButton.getWidth() + "x" + u.menuButton.getHeight() + " help " + u.helpButton.getWidth() + "x" + u.helpButton.getHeight() + " off " + u.helpOffButton.getHeight());
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " hungry " + u.hungry + " ready " + u.readyRig + " fc " + u.frameCounter);
		UkiScreenGestureListener g = new UkiScreenGestureListener(v);
		g.onFling(null, null, 0, 100);
		System.out.println("after cast hungry " + u.hungry + " notbite " + u.notbite);
		u.hit = 10;
		g.onFling(null, null, 0, -100);
		System.out.println("NEXT " + shadowOf(u).getNextStartedActivity() + " " + ShadowToast.getTextOfLatestToast());
	}
}
