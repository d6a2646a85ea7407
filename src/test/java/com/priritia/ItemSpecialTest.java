/*
 * Buys from the special shop, which spends NP held by the TapjoyConnect instance. A purchase first
 * fails for lack of NP. After 100 points are awarded it fails again while the active network is
 * disconnected. Once the saved network info is restored it succeeds: it goes to MenuScreen, spends
 * 100 and adds the rod to the inventory. The title shows the balance and, right after a purchase,
 * the amount spent.
 */
package com.priritia;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.tapjoy.TapjoyConnect;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ItemSpecialTest {
	private final DatabaseHelper h = new DatabaseHelper(RuntimeEnvironment.getApplication());
	private ItemSpecial s;

	/**
	 * Builds a new shop into the field s, so later title checks read the screen the purchase ran
	 * on. Returns the latest toast.
	 */
	private String buy(String name, Class<?> next) {
		s = Robolectric.buildActivity(ItemSpecial.class).setup().get();
		ItemScreenTest.click(s, name, BUTTON_POSITIVE);
		assertEquals(next.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test public void specialStore() {
		DatabaseHelper.seedInitialData(h);
		assertEquals("NPが足りないぜ。", buy("ぬしのえさ", ItemSpecial.class));
		// Awards 100 points through the shop activity just built, which is enough for the rod
		// below.
		TapjoyConnect.getTapjoyConnectInstance().awardTapPoints(100, s);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the current network info so it can be put back after the disconnected case.
		NetworkInfo on = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals("ネットにつながってないと買えないぜ。", buy("オーパーツの釣り竿", ItemSpecial.class));
		// A failed purchase leaves the balance at 100 in the title.
		assertEquals("スペシャルショップ  所持NP:100NP", s.getTitle());

		shadowOf(cm).setActiveNetworkInfo(on);
		assertEquals("オーパーツの釣り竿を買ったぜ。", buy("オーパーツの釣り竿", MenuScreen.class));
		assertEquals("スペシャルショップ  所持NP:0NP (-100)", s.getTitle());
		assertTrue(Arrays.toString(DatabaseHelper.getInventoryLabels(h)).contains("オーパーツの釣り竿 釣り竿 1コ"));
		s = Robolectric.buildActivity(ItemSpecial.class).setup().get();
		// Status column 12 holds the NP balance, which is now 0 after spending 100.
		assertEquals("0", DatabaseHelper.getStatusArray(h)[12]);
		assertEquals("スペシャルショップ  所持NP:0NP", s.getTitle());
	}
}
