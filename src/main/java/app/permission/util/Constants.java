/*
 * Holds shared string keys, URI-style prefixes, broadcast action names and tool identifiers. Most
 * of these are instance fields, so reading them needs a Constants object. The two tool names that
 * the static helpers compare against are static.
 */
package app.permission.util;

public class Constants {
    public String packageNamePrefix = "data:packageName/";
    public String packageFilePathPrefix = "data:packageFilePath/";
    public String httpTestEnv = "http_test_env";
    public String gameListCacheKey = "GAME_LIST_DATA_CACHE_KEY";
    public String gameEnterTimeCacheKey = "GAME_ENTER_TIME_CACHE_KEY";
    public String lanteVikCacheKey = "GAME_ASSIST_DATA_CACHE_KEY";
    public String lanteVikCheckedIdKey = "GAME_ASSIST_CHECKED_ID_KEY";
    public String lanteVikCheckedInitKey = "GAME_ASSIST_CHECKED_INIT_KEY";


    public int maxCount = 500;

    public static String ACCESSIBILITY_TOOL = "tool_accessibility";
    public static String WRITE_STORAGE_TOOL = "tool_WTITE_STORAGE";




    /**
     * This throws a NullPointerException when tool is null, because the call runs on the argument.
     */
    public static boolean isAccessibilityTool(String tool)
    {
        return tool.equals(ACCESSIBILITY_TOOL);
    }
    public static boolean isWriteStorageTool(String tool)
    {
        return tool.equals(WRITE_STORAGE_TOOL);
    }

    public String flashdogTag = "flashdog";
    public String vaProtectedPrefix = "_VA_protected_";
    public String vaIntentPrefix = "_VA_|_intent_";
    public String packageNameExtra = "package_name";
    public String appCreatedAction = "com.gokoo.mosfun.application_created.RECEIVE";
    public String appDestroyedAction = "com.gokoo.mosfun.application_destroyed.RECEIVE";

    /**
     * These are joined when each instance is created, from the prefix and the action strings
     * declared above.
     */
    public String vaProtectedCreated = vaProtectedPrefix + appCreatedAction;
    public String vaProtectedDestroyed = vaProtectedPrefix + appDestroyedAction;
    public String luaPackPath = "lua_pack_path";
    public String enginePackPath = "engine_pack_path";
    public String nativePackPath = "native_pack_path";

    public String gfxTool = "tool_gfx";
    public String lootTool = "tool_loot";
    public String crosshairTool = "tool_crosshair";
    public String gunsTool = "tool_guns";
}
