// Stand-in for the AdMob listener a custom-event banner hands its view to.
package com.google.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener {
	void onReceivedAd(View view);
}
