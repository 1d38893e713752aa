/*
 * Rounds half up, e.g. -2.5 to -2, giving 0 when the long result exceeds int range.
 */
package app.screen;

public class RoundingUtils {
    /**
     * 四舍五入返回int类型
     */
    public static int roundToInt(double d) {
        int ret = 0;
        try {
            ret = Integer.parseInt(("" + Math.round(d)).trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
