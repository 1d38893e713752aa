/*
 * Holds the mode numbers 1 to 5 as int constants; with SOURCE retention, the annotation itself is
 * dropped at compile time.
 */
package app.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支持的功能模式常量
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ModeConstants {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;

}
