/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), not served here. */
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
