// Stand-in for the AdMob custom-event banner size.
package com.google.ads;

public final class AdSize {
}
