/*
 * Serves banners for an AdMob custom event. The serverParameter chooses the ad network. "nend"
 * builds a nend view, "adlantis" builds an Adlantis view, and each is handed to the listener with
 * onReceivedAd. For any other value, no view is made and the listener is not called.
 */
package com.priritia;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;

import jp.adlantis.android.AdlantisView;
import net.nend.android.NendAdView;

public class MyAd implements CustomEventBanner {

    @Override
        public void requestBannerAd(CustomEventBannerListener myListener, Activity activity,
            String lavel, String serverParameter, AdSize adSize,
            MediationAdRequest mediationAdRequest, Object customEventExtra) {

        Log.v("label", lavel);
        Log.v("serverParameter", serverParameter);

        if(serverParameter.equals("nend")){
            NendAdView nendView = new NendAdView(activity,
                    0, "YOUR_NEND_API_KEY");
            nendView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // AdMob SDKへnendViewを渡す
            myListener.onReceivedAd(nendView);
        }else if (serverParameter.equals("adlantis")){
            // The Adlantis view fills the parent width. Its height is 50 density-independent
            // pixels converted to pixels.
            AdlantisView adView = new AdlantisView(activity);
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            final float DISPLAY_SCALE = displayMetrics.density;
            // For example, a density of 1.5 gives 75 pixels, and a density of 2.0 gives 100.
            int adHeight = (int) (50 * DISPLAY_SCALE);
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,adHeight));

            // AdMob SDKへadViewを渡す
            myListener.onReceivedAd(adView);
        }
    }

    /**
     * Nothing is held here, so there is nothing to release.
     */
    @Override
        public void destroy() {
        }
}
