/* Stand-in for Google Play services' KeepForSdk annotation (play-services-basement), not served here. */
package com.google.android.gms.common.annotation;

public @interface KeepForSdk {
}
