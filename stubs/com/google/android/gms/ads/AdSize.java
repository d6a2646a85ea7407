// Stand-in for Google Play services' banner size; `a` is the one size the game reads.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize a = new AdSize();
}
