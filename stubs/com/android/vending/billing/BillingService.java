// Stand-in for the store's in-app billing service that Dungeons asks to buy a product.
// It answers every purchase as not bought; only a test's own call to setAnswer changes that.
package com.android.vending.billing;

public final class BillingService {
	public static final int BOUGHT = 0;
	public static final int NOT_BOUGHT = 1;
	public static final int UNAVAILABLE = 2;

	private static int answer = NOT_BOUGHT;

	/** Tests only. */
	public static void setAnswer(int result) {
		answer = result;
	}

	public static int requestPurchase(String productId, String developerPayload) {
		return answer;
	}
}
