// Stand-in for Tapjoy's callback of points earned from offers.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
