/*
 * Build-time constants: the application id, a release build with debugging off, an empty flavor,
 * and version code 143 named "1.4.3".
 */
package app.config3;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.landerex.gfxtool";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 143;

  public static final String VERSION_NAME = "1.4.3";
}
