// Stand-in for Tapjoy's connection: a points account of its own, kept in the app's preferences and
// starting at 0; callbacks come at once on the caller's thread; offers and ads show nothing, and an
// ad request is answered as failed.
package com.tapjoy;

import android.content.Context;
import android.content.SharedPreferences;

public final class TapjoyConnect {
	private static final String CURRENCY = "NP";
	private static TapjoyConnect instance;
	private final SharedPreferences account;

	private TapjoyConnect(Context context) {
		account = context.getSharedPreferences("tapjoy", Context.MODE_PRIVATE);
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect(context);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	private int add(int amount) {
		int points = account.getInt("points", 0) + amount;
		account.edit().putInt("points", points).commit();
		return points;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints(CURRENCY, account.getInt("points", 0));
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (account.getInt("points", 0) < amount)
			notifier.getSpendPointsResponseFailed("Balance too low");
		else
			notifier.getSpendPointsResponse(CURRENCY, add(-amount));
	}

	public void awardTapPoints(int amount, TapjoyAwardPointsNotifier notifier) {
		notifier.getAwardPointsResponse(CURRENCY, add(amount));
	}

	public String getUserID() {
		return "tapjoy-stand-in-user";
	}

	// No offer is ever completed, so nothing is earned.
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	public void showOffers() {
	}

	public void getFullScreenAdWithCurrencyID(String currencyId, TapjoyFullScreenAdNotifier notifier) {
		notifier.getFullScreenAdResponseFailed(0);
	}

	public void showFullScreenAd() {
	}

	public void getDisplayAd(TapjoyDisplayAdNotifier notifier) {
		notifier.getDisplayAdResponseFailed("No ad");
	}
}
