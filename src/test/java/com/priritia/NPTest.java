/*
 * Tests two point screens, EasyAppPublisher and NP, against a Tapjoy balance that carries across
 * activities within a test. click() presses a button, runs the posted callbacks and returns the
 * points text, so results posted back appear in it. seed() gives each test a seeded database,
 * where the NP screen stores its balance in status column 12.
 */
package com.priritia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tapjoy.TapjoyDisplayAdNotifier;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NPTest {
	private DatabaseHelper db;

	@Before public void seed() {
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		DatabaseHelper.seedInitialData(db);
	}

	/**
	 * The returned text is read after the main looper has idled, so it reflects the callback the
	 * click triggered.
	 */
	private static String click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return ((TextView) a.findViewById(R.id.PointsTextView)).getText().toString();
	}

	private String nuship() {
		return DatabaseHelper.getStatusArray(db)[12];
	}

	/**
	 * Each award adds 10. A spend at a balance of 10 is refused, while a spend at 30 takes 25 and
	 * leaves 5. Offers and get-points then leave "NP: 5" shown.
	 */
	@Test public void tapjoyScreenAwardSpendBalanceOffers() {
		EasyAppPublisher p = Robolectric.buildActivity(EasyAppPublisher.class).setup().get();
		assertEquals("NP: 10", click(p, R.id.AwardPointsButton));
		assertEquals("Spend Tap Points: Balance too low", click(p, R.id.SpendPointsButton));
		click(p, R.id.AwardPointsButton);
		assertEquals("NP: 30", click(p, R.id.AwardPointsButton));
		assertEquals("NP: 5", click(p, R.id.SpendPointsButton));
		assertEquals("NP: 5", click(p, R.id.OffersButton));
		assertEquals("NP: 5", click(p, R.id.GetPointsButton));
		assertEquals("Display Ads: No ad", click(p, R.id.DisplayAd));
	}

	private static void earnedAndAd(Activity a) {
		((TapjoyEarnedPointsNotifier) a).earnedTapPoints(5);
		assertEquals("You've just earned 5 Tap Points!\nNP: 0", click(a, R.id.GetPointsButton));
		assertEquals("NP: 0", click(a, R.id.GetPointsButton));
		ViewGroup ad = a.findViewById(R.id.AdLinearLayout);
		// Gives the ad container an exact measured width of 240; a height spec of 0 is UNSPECIFIED
		// with size 0.
		ad.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), 0);
		View v = new View(a);
		v.setLayoutParams(new ViewGroup.LayoutParams(320, 50));
		((TapjoyDisplayAdNotifier) a).getDisplayAdResponse(v);
		ShadowLooper.idleMainLooper();
		assertEquals(240, v.getLayoutParams().width);
		assertEquals(37, v.getLayoutParams().height);
		assertSame(v, ad.getChildAt(0));
	}

	@Test public void earnedPointsAppendBalanceAndAdFitsLayout() {
		earnedAndAd(Robolectric.buildActivity(EasyAppPublisher.class).setup().get());
		// The same checks run on both screens, so each must implement both the earned-points and
		// the display-ad callbacks.
		earnedAndAd(Robolectric.buildActivity(NP.class).setup().get());
	}

	@Test public void npScreenBalanceStoredAsNuship() {
		EasyAppPublisher p = Robolectric.buildActivity(EasyAppPublisher.class).setup().get();
		// Three awards of 10 on the other screen make 30 before NP opens.
		for (int i = 0; i < 3; i++) click(p, R.id.AwardPointsButton);
		NP np = Robolectric.buildActivity(NP.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("NP: 30", ((TextView) np.findViewById(R.id.PointsTextView)).getText().toString());
		assertEquals("30", nuship());
		assertEquals("NP: 5", click(np, R.id.SpendPointsButton));
		assertEquals("Spend Tap Points: Balance too low", click(np, R.id.SpendPointsButton));
		// After the refused spend, the offers click leaves the refusal text showing.
		assertEquals("Spend Tap Points: Balance too low", click(np, R.id.OffersButton));
		assertEquals("NP: 5", click(np, R.id.GetPointsButton));
		// Getting points writes the balance of 5 back to column 12.
		assertEquals("5", nuship());
		assertEquals("Display Ads: No ad", click(np, R.id.DisplayAd));
		// The back key leaves for MenuScreen and finishes NP.
		np.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MenuScreen.class.getName(), shadowOf(np).getNextStartedActivity().getComponent().getClassName());
		assertTrue(np.isFinishing());
	}
}
