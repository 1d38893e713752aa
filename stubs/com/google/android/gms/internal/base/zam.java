/* Stand-in for an internal type of Google Play services (play-services-base), not served here; the copy zap implements it. */
package com.google.android.gms.internal.base;

public class zam {
}
