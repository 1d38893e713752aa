package app.lantevik;

/**
 * Fixed build constants. DEBUG is false, so code guarded by it does not run.
 */
public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fb.lantevik";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.fb.lantevik";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
