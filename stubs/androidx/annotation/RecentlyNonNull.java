/* Stand-in for the RecentlyNonNull annotation that Google Play services (play-services-basement) ships; not served here. */
package androidx.annotation;

public @interface RecentlyNonNull {
}
