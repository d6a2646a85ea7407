// Stand-in for Google Play services' banner size; BANNER is the one size the game reads.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
