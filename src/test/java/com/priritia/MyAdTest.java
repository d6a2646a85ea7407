/*
 * Asks MyAd for a banner once for each of three network names and collects every view the listener
 * receives. nend yields a NendAdView, adlantis yields an AdlantisView and admob hands back
 * nothing, so exactly two views arrive in that order.
 */
package com.priritia;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import java.util.ArrayList;
import java.util.List;
import jp.adlantis.android.AdlantisView;
import net.nend.android.NendAdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAdTest {
	@Test public void mediationHandsNetworkBanner() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<View> got = new ArrayList<View>();
		// Collects each View passed to the listener; a method reference works here only because
		// CustomEventBannerListener has a single abstract method.
		CustomEventBannerListener listener = got::add;
		for (String network : new String[] {"nend", "adlantis", "admob"}) {
			new MyAd().requestBannerAd(listener, activity, "label", network, new AdSize(), new MediationAdRequest(), null);
		}
		assertEquals(2, got.size());
		assertTrue(got.get(0) instanceof NendAdView);
		assertTrue(got.get(1) instanceof AdlantisView);
		// The Adlantis view is 50 dp high in pixels, truncated by the int cast; at density 1.5
		// that is 75.
		assertEquals((int) (50 * activity.getResources().getDisplayMetrics().density), got.get(1).getLayoutParams().height);
	}
}
