/*
 * A Robolectric shadow that replaces LooperCrashCatcher.installLooperGuard with an empty method.
 */
package app.util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric runs the main looper on the test thread, so the guard's nested Looper.loop() would
 * block every test at its first idle: under test, start() only records that the guard is on.
 */
@Implements(LooperCrashCatcher.class)
public class ShadowLooperCrashCatcher {
    /**
     * While this shadow is in effect, the call returns at once without entering any loop.
     */
    @Implementation
    public static void installLooperGuard() {
    }
}
