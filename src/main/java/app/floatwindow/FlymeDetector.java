package app.floatwindow;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Flyme version from Build.DISPLAY ("Flyme OS 4.5.1" gives 45). */
public class FlymeDetector {
    public static boolean isFlymeVersionAtLeast(int version) {
        Matcher m = Pattern.compile("flyme[^0-9]*(\\d)\\.(\\d)").matcher(Build.DISPLAY.toLowerCase());
        return m.find() && Integer.parseInt(m.group(1)) * 10 + Integer.parseInt(m.group(2)) >= version;
    }
}
