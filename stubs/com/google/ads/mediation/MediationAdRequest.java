// Stand-in for the AdMob mediation request handed to a custom event.
package com.google.ads.mediation;

public final class MediationAdRequest {
}
