/*
 * Holds the overlay's static layout table: image asset paths, one ViewParams per overlay element
 * or on-screen region, and eight skin lists that each bundle a complete overlay theme. Most
 * entries are built once during class initialization from fixed numbers plus a device-dependent
 * offset from getOffsetValue or getOffsetValue2, which read notch and model information through
 * ResolutionUtils and CoordinateTransformUtil. Each ViewParams also stores one of five shared
 * Function1 rules; those rules are only stored here, never invoked, so placement adjustments
 * happen wherever the params are consumed. applyCommonOffsetRule separately shifts a
 * ViewProperty's left edge on wide screens, and the nested PubgLiteData reuses the outer constants
 * and rules for alternative logo images.
 */
package app.pubg.overlay;

import app.model.ImageResParams;
import app.model.ViewParams;
import app.model.ViewProperty;
import app.screen.AppContextHolder;
import app.screen.CommonUtils;
import app.screen.CoordinateTransformUtil;
import app.screen.ResolutionUtils;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Final class with one shared INSTANCE; the data lives in static fields, and the instance getters
 * near the end only expose those same statics through INSTANCE for callers that go through the
 * singleton.
 */
public final class PubgDataFactory {

    /**
     * Must stay the first static initializer. Static fields initialize in textual order and many
     * later initializers call INSTANCE.getOffsetValue(); if this line moved below them, INSTANCE
     * would still be null at that point and class initialization would fail with a
     * NullPointerException.
     */
    public static final PubgDataFactory INSTANCE = new PubgDataFactory();

    /**
     * Public, static and not final, so any caller can reassign it; getTAG returns whatever value
     * is current rather than this literal.
     */
    @NotNull
    public static String TAG = "PUBGDataFactory";


    /**
     * Read once when the class initializes, from the application context, so later screen changes
     * are not reflected. The skin lists multiply their coordinate-bar widths by it and cast to
     * int, e.g. a ratio of 0.75 turns 759 into (int) 569.25 = 569.
     */
    public static final float screenRatioTo1920 = ResolutionUtils.getScreenScaleRatio(AppContextHolder.instance.getAppContext()); //拿到屏幕尺寸与1920*1080的比值


    //图片名称
    @NotNull public static final String SETTING_ICON_FILE_PATH = "pubg/images/game_setting_icon.png";  //设置图标
    /**
     * Shared by CHAT_ICON_PARAM and CHAT_ICON_PARAM_2, which pass the same values except the
     * fourth and fifth constructor arguments (-58/364 versus -158/369).
     */
    @NotNull public static final String CHAT_ICON_FILE_PATH = "pubg/images/game_chat_icon.png";  //聊天图标
    /**
     * Used by PUBG_MAP_SCROLL_BLACK_ICON_PARAM and its _NO_OFFSET twin; both use 940 where the
     * non-black scroll pair uses 719, with the other numbers equal.
     */
    @NotNull public static final String PUBG_MAP_SCROLL_BLACK_ICON_FILE_PATH = "pubg/images/pubg_map_scroller_black_icon.png";  //黑色小地图滚动缩放按钮
    @NotNull public static final String PUBG_MAP_SCROLL_ICON_FILE_PATH = "pubg/images/pubg_map_scroller_icon.png";  //小地图滚动缩放按钮
    /**
     * Used only by INVITE_JUMPING_DECLINE_ICON_PARAM, which shares 364 with CHAT_ICON_PARAM but
     * passes 8 and 8 where the chat entry passes 6 and 2.
     */
    @NotNull public static final String INVITE_JUMPING_DECLINE_ICON_FILE_PATH = "pubg/images/invite_jumping_decline_icon.png";  //拒绝邀请跳伞图标
    /**
     * Backs QUIT_FROM_WATCHING_ICON_PARAM, the one icon entry in this file that passes
     * +getOffsetValue() where the entries built with 7 pass the negated value.
     */
    @NotNull public static final String QUIT_FROM_WATCHING_ICON_FILE_PATH = "pubg/images/quit_from_watching_icon.png";  //退出观察图标
    @NotNull public static final String TIME_NOT_SHOWN_ICON_FILE_PATH = "pubg/images/time_not_shown.png";  //隐藏时间
    /**
     * Backs all seven outer logo params; the three numbered lite logo paths that follow are
     * referenced in this file only by PubgLiteData.
     */
    @NotNull public static final String PUBG_LOGO_ICON_FILE_PATH = "pubg/images/top_pubg_logo_new.png";  //pubg图标
    @NotNull public static final String PUBG_LOGO_ICON_FILE_1_PATH = "pubg/images/top_pubg_lite_logo_1.png";  //pubg图标
    @NotNull public static final String PUBG_LOGO_ICON_FILE_2_PATH = "pubg/images/top_pubg_lite_logo_2.png";  //pubg图标
    @NotNull public static final String PUBG_LOGO_ICON_FILE_3_PATH = "pubg/images/top_pubg_lite_logo_3.png";  //pubg图标
    /**
     * Used by three map-point params: the offset one, the _NO_OFFSET one, and _NO_OFFSET_2, which
     * differs from the first only in -177 instead of -184.
     */
    @NotNull public static final String PUBG_MAP_POINT_ICON_FILE_PATH = "pubg/images/pubg_map_point_icon.png";  //雷点图标
    /**
     * Shared by FREEFIRE_BLACK_PARAM_NO_OFFSET and FREEFIRE_BACK_PARAM_NO_OFFSET; both pass 0 in
     * the ninth argument instead of a device offset.
     */
    @NotNull public static final String FREEFIRE_BACK_PATH = "pubg/images/firebase_back.png";
    /**
     * Used by ISLAND_MAP_ICON_PARAM, whose -138/26 numbers are repeated by
     * ISLAND_SHADOW_MAP_ICON_PARAM_2 with the second shadow image.
     */
    @NotNull public static final String ISLAND_MAP_ICON_FILE_PATH = "pubg/images/island_map_identity.png";  //海岛地图鉴别
    @NotNull public static final String ISLAND_CORNER_MAP_ICON_FILE_PATH = "pubg/images/island_corner_icon.png";  //海岛地图角落鉴别
    /**
     * Used by ISLAND_SHADOW_MAP_ICON_PARAM, which alone in the island group passes -159/23 and 30
     * in the eighth argument rather than 60.
     */
    @NotNull public static final String ISLAND_SHADOW_MAP_ICON_FILE_PATH = "pubg/images/island_shadow_map_identity.png";  //海岛阴影地图鉴别
    /**
     * Pairs with ISLAND_SHADOW_MAP_ICON_PARAM_2; that entry copies ISLAND_MAP_ICON_PARAM's
     * numbers, not those of the first shadow entry.
     */
    @NotNull public static final String ISLAND_SHADOW_MAP_ICON_FILE_PATH_2 = "pubg/images/island_shadow_map_identity_2.png";  //海岛阴影地图鉴别
    /**
     * Used by FOREST_MAP_ICON_PARAM (fifth argument 5) and FOREST_MAP_ICON_PARAM_2 (fifth argument
     * 11); the forest shadow, snow and snow shadow groups repeat the same -1194 with 5 or 11
     * split.
     */
    @NotNull public static final String FOREST_MAP_ICON_FILE_PATH = "pubg/images/forest_map_identity.png";  //雨林地图鉴别
    @NotNull public static final String FOREST_SHADOW_MAP_ICON_FILE_PATH = "pubg/images/forest_shadow_map_identity.png";  //雨林阴影地图鉴别
    /**
     * The right-hand desert pair (plain and blue) shares -128/212; the left-hand pair below shares
     * -1183/248, and all four pass 4, 4 and 60.
     */
    @NotNull public static final String DESERT_BLACK_RIGHT_ICON_FILE_PATH = "pubg/images/desert_black_rigth.png";  //沙漠地图鉴别
    @NotNull public static final String DESERT_BLACK_BLUE_RIGHT_ICON_FILE_PATH = "pubg/images/desert_black_blue_right.png";  //沙漠地图鉴别蓝色涂层
    @NotNull public static final String DESERT_BLACK_LEFT_ICON_FILE_PATH = "pubg/images/desert_black_left.png";  //沙漠地图鉴别
    @NotNull public static final String DESERT_BLACK_BLUE_LEFT_ICON_FILE_PATH = "pubg/images/desert_black_blue_left.png";  //沙漠地图鉴别蓝色涂层
    @NotNull public static final String SNOW_MAP_ICON_FILE_PATH = "pubg/images/snow_map_identity.png";  //雪地地图鉴别
    @NotNull public static final String SNOW_SHADOW_MAP_ICON_FILE_PATH = "pubg/images/snow_shadow_map_identity.png";  //雪地阴影地图鉴别
    /**
     * Backs three params: the plain yellow region with -49, and the two _JUDGE variants with -14,
     * which differ from each other only in the ninth argument (-getOffsetValue() versus 0) and use
     * offsetRuleForJudgeOffset instead of offsetRule2.
     */
    @NotNull public static final String EQUIPMENT_WINDOW_YELLOW_REGION_FILE_PATH = "pubg/images/equipment_window_yellow_region.png";  //装备加载窗口黄色区域
    /**
     * Backs four black-region params that are identical apart from the fourth argument: -49, -43,
     * -55 and -52.
     */
    @NotNull public static final String EQUIPMENT_WINDOW_BLACK_REGION_FILE_PATH = "pubg/images/equipment_window_black_region.png";  //装备加载窗口黑色区域
    /**
     * Used by PUBG_START_BUTTON_REGION and also by PUBG_LITE_START_BUTTON_REGION; only
     * PUBG_LITE_START_BUTTON_REGION_2 uses the separate lite image below.
     */
    @NotNull public static final String PUBG_START_BUTTON_FILE_PATH = "pubg/images/pubg_start_button_icon.png";  //开始按钮


    /**
     * Read only by PUBG_LITE_START_BUTTON_REGION_2, which otherwise repeats
     * PUBG_LITE_START_BUTTON_REGION's numbers (349, 129, 30, 10, 80).
     */
    @NotNull public static final String PUBG_LITE_START_BUTTON_2_FILE_PATH = "pubg/images/pubg_lite_start_button_icon_2.png";  //开始按钮


    /**
     * The offset of every logo ViewParams in this file and in PubgLiteData.
     */
    public static final int pubgLogoOffsetValue = 63;

    //刘海高度
    public static final int notchScreenLeftOffsetValue = 85;
    /**
     * What getOffsetValue2 returns on notched screens; same value as the left-side constant that
     * getOffsetValue returns in that case.
     */
    public static final int notchScreenRightOffsetValue = 85;

    public static final int huaweiLeftMargin = 20;
    public static final int huaweiRightMargin = 6;

    public static final int leftMargin_For_Low_Device = 20;
    public static final int rightMargin_For_Low_Device = 6;

    //是否拥有Offset刘海屏
    @Nullable public static Boolean hasOffsetEachSide = null;


    //刘海屏偏移量
    private final int getOffsetValue() {
        // Picks the offset in three tiers: a notch reported by ResolutionUtils gives 85, otherwise
        // a Samsung notch per CoordinateTransformUtil gives 37, otherwise 52. Field initializers
        // mostly pass it negated (-85, -37 or -52); each call re-checks the device, but those
        // calls all run during class initialization.
        if (ResolutionUtils.hasNotchInScreen(AppContextHolder.instance.getAppContext())) {
            return notchScreenLeftOffsetValue;
        } else {
            // Only reached when ResolutionUtils reports no notch, so the Samsung check below acts
            // as a second opinion for devices the first check misses.
            CoordinateTransformUtil transformUtil = CoordinateTransformUtil.getInstance(AppContextHolder.instance.getAppContext());
            if (transformUtil.isSamsungNotch()) {
                return 37;
            } else {
                // Fallback when neither check matches; it is still non-zero, so entries built with
                // -getOffsetValue() always carry some offset, unlike the _NO_OFFSET twins that
                // pass 0.
                return 52;
            }
        }
    }

    private final int getOffsetValue2() {
        // Unlike getOffsetValue there is no non-notch tier: without a notch the result is 0.
        // FREE_FIRE_RESOURCE_MAP_PARAM subtracts twice this value from the screen height, so on
        // such devices its horizontal term uses the full height.
        if (ResolutionUtils.hasNotchInScreen(AppContextHolder.instance.getAppContext())) {
            return notchScreenRightOffsetValue;
        } else {
            return 0;
        }
    }

    //屏幕比例大于1.8时按偏移量调整左边距；hasOffsetEachSide为null时看机型
    final void applyCommonOffsetRule(ViewProperty property, Boolean hasOffsetEachSide ) {
        // Fetches the transform helper once for the aspect-ratio test; the null-flag branch
        // obtains it again through getInstance.
        CoordinateTransformUtil transformUtil = CoordinateTransformUtil.getInstance(AppContextHolder.instance.getAppContext());

        // Shifts only when the aspect ratio exceeds 1.8 (a ratio of about 1.78 does not qualify,
        // about 2.17 does) and the tri-state flag resolves to true: TRUE always applies, FALSE
        // never does, and null defers to the device, applying only when the model is not a known
        // notch model. The flag is the parameter, which shadows the static hasOffsetEachSide, so
        // callers must pass the field themselves if they want its value.
        if (transformUtil.getAspectRatio() > 1.8 && (Boolean.TRUE.equals(hasOffsetEachSide) ? true
                : Boolean.FALSE.equals(hasOffsetEachSide) ? false
                : !CoordinateTransformUtil.getInstance(AppContextHolder.instance.getAppContext()).isKnownNotchModel())) {
            float left = property.getLeftValue();
            float offset = property.getOffsetValue();
            // New left = scale × offset + old left. With left 100, offset -52 and scale 1.5 this
            // gives 100 − 78 = 22. It adds to the current left, so calling it twice on the same
            // property shifts twice.
            property.setLeft(property.getScaleValue() * offset + left);

        }

    }


    // offset规则
    @NotNull public final static Function1<ViewProperty, Unit> offsetRule = OffsetRule.INSTANCE;
    /**
     * Together with offsetRule above, these five singletons are the only rules handed to
     * ViewParams in this file; each is stored, never invoked here, and the getters below return
     * these same instances.
     */
    @NotNull public final static Function1<ViewProperty, Unit> offsetRuleForJudgeOffset = JudgeOffsetRule.INSTANCE;
    /**
     * offsetRule_NoOffset and offsetRule_HasOffset split the logo entries: the outer PARAM,
     * SECOND, THIRD and THIRD_2 logos and the lite TOP logos take NoOffset, while the outer
     * _OFFSET logos and lite BOTTOM logos repeat identical numbers with HasOffset, so the rule is
     * the only thing that tells each pair apart.
     */
    @NotNull public final static Function1<ViewProperty, Unit> offsetRule_NoOffset = NoOffsetRule.INSTANCE;
    @NotNull public final static Function1<ViewProperty, Unit> offsetRule_HasOffset = HasOffsetRule.INSTANCE;
    /**
     * offsetRule2 goes to the map-identification icons, equipment-window regions, the pathless
     * region boxes, the resource maps and the start-button regions; the judge-style entries (map
     * scroll, map point, the Free Fire pair and the _JUDGE yellow regions) take
     * offsetRuleForJudgeOffset instead.
     */
    @NotNull public final static Function1<ViewProperty, Unit> offsetRule2 = OffsetRule2.INSTANCE;


    // 设置、聊天图标
    @NotNull public final static ViewParams SETTING_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, SETTING_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -327,
            34,
            10,
            4,
            20,
            -INSTANCE.getOffsetValue(),
            offsetRule); //游戏设置图标

    /**
     * Same asset, 7 and ninth/tenth arguments as CHAT_ICON_PARAM_2; only -58/364 versus -158/369
     * differ, so a caller chooses between them by which layout it expects.
     */
    @NotNull public final static ViewParams CHAT_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, CHAT_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -58,
            364,
            6,
            2,
            20,
            -INSTANCE.getOffsetValue(),
            offsetRule); //游戏聊天图标

    /**
     * Second chat variant; both chat entries are computed with -getOffsetValue() at class
     * initialization, so they carry the same device offset.
     */
    @NotNull public final static ViewParams CHAT_ICON_PARAM_2 = new ViewParams(
            "",
            new ImageResParams(0, CHAT_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -158,
            369,
            6,
            2,
            20,
            -INSTANCE.getOffsetValue(),
            offsetRule); //游戏聊天图标

    //拒绝邀请跳伞图标
    @NotNull public final static ViewParams INVITE_JUMPING_DECLINE_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, INVITE_JUMPING_DECLINE_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -262,
            364,
            8,
            8,
            20,
            -INSTANCE.getOffsetValue(),
            offsetRule);

    //退出观察图标
    @NotNull public final static ViewParams QUIT_FROM_WATCHING_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, QUIT_FROM_WATCHING_ICON_FILE_PATH, null, null, false, 29, null),
            3,
            90,
            -92,
            6,
            2,
            20,
            INSTANCE.getOffsetValue(),
            offsetRule); //退出旁观

    //时间显示
    @NotNull public final static ViewParams TIME_NOT_SHOWN_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, TIME_NOT_SHOWN_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -202,
            303,
            3,
            1,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule); //遮盖时间显示位置

    /**
     * First of the outer logo group; it passes pubgLogoOffsetValue (63) in the ninth argument
     * instead of a device offset, so its number does not change between notched and non-notched
     * screens.
     */
    @NotNull public final static ViewParams PUBG_LOGO_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, PUBG_LOGO_ICON_FILE_PATH, null, null, false, 29, null),
            1,
            477,
            26,
            5,
            2,
            20,
            pubgLogoOffsetValue,
            offsetRule_NoOffset); //PUBG图标

    /**
     * Identical to PUBG_LOGO_ICON_PARAM except 489 instead of 477 in the fourth argument.
     */
    @NotNull public final static ViewParams PUBG_LOGO_ICON_SECOND_PARAM = new ViewParams(
            "",
            new ImageResParams(0, PUBG_LOGO_ICON_FILE_PATH, null, null, false, 29, null),
            1,
            489,
            26,
            5,
            2,
            20,
            pubgLogoOffsetValue,
            offsetRule_NoOffset); //PUBG图标

    /**
     * Differs from the first two logos in 374/49 and in passing 48 rather than 20 as the eighth
     * argument.
     */
    @NotNull public final static ViewParams PUBG_LOGO_ICON_THIRD_PARAM = new ViewParams(
            "",
            new ImageResParams(0, PUBG_LOGO_ICON_FILE_PATH, null, null, false, 29, null),
            1,
            374,
            49,
            5,
            2,
            48,
            pubgLogoOffsetValue,
            offsetRule_NoOffset); //PUBG图标

    /**
     * Same as PUBG_LOGO_ICON_THIRD_PARAM but 47 instead of 49; unlike the other three NoOffset
     * logos it has no matching _OFFSET twin.
     */
    @NotNull public final static ViewParams PUBG_LOGO_ICON_THIRD_PARAM_2 = new ViewParams(
            "",
            new ImageResParams(0, PUBG_LOGO_ICON_FILE_PATH, null, null, false, 29, null),
            1,
            374,
            47,
            5,
            2,
            48,
            pubgLogoOffsetValue,
            offsetRule_NoOffset); //PUBG图标

    /**
     * HasOffset twin of PUBG_LOGO_ICON_PARAM; every number matches, only the rule differs.
     */
    @NotNull public final static ViewParams PUBG_LOGO_ICON_PARAM_OFFSET = new ViewParams(
            "",
            new ImageResParams(0, PUBG_LOGO_ICON_FILE_PATH, null, null, false, 29, null),
            1,
            477,
            26,
            5,
            2,
            20,
            pubgLogoOffsetValue,
            offsetRule_HasOffset); //PUBG图标

    /**
     * HasOffset twin of PUBG_LOGO_ICON_SECOND_PARAM, with 489 as in the original.
     */
    @NotNull public final static ViewParams PUBG_LOGO_ICON_SECOND_OFFSET = new ViewParams(
            "",
            new ImageResParams(0, PUBG_LOGO_ICON_FILE_PATH, null, null, false, 29, null),
            1,
            489,
            26,
            5,
            2,
            20,
            pubgLogoOffsetValue,
            offsetRule_HasOffset); //PUBG图标

    /**
     * HasOffset twin of PUBG_LOGO_ICON_THIRD_PARAM, keeping 49 and 48; the 47 variant has no twin.
     */
    @NotNull public final static ViewParams PUBG_LOGO_ICON_THIRD_OFFSET = new ViewParams(
            "",
            new ImageResParams(0, PUBG_LOGO_ICON_FILE_PATH, null, null, false, 29, null),
            1,
            374,
            49,
            5,
            2,
            48,
            pubgLogoOffsetValue,
            offsetRule_HasOffset); //PUBG图标

    /**
     * Takes 0 as its ninth argument regardless of device; FREEFIRE_BACK_PARAM_NO_OFFSET mirrors it
     * with 9 instead of 1 and the negated numbers -150/-80, sharing the same image and 30, 4, 99.
     */
    @NotNull public final static ViewParams FREEFIRE_BLACK_PARAM_NO_OFFSET = new ViewParams("",
            new ImageResParams(0, FREEFIRE_BACK_PATH, null, null, false, 29, null),
            1,
            150,
            80,
            30,
            4,
            99,
            0,
            offsetRuleForJudgeOffset);

    /**
     * Mirror of the entry above; both use offsetRuleForJudgeOffset rather than offsetRule2.
     */
    @NotNull public final static ViewParams FREEFIRE_BACK_PARAM_NO_OFFSET = new ViewParams("",
            new ImageResParams(0, FREEFIRE_BACK_PATH, null, null, false, 29, null),
            9,
            -150,
            -80,
            30,
            4,
            99,
            0,
            offsetRuleForJudgeOffset);

    //小地图滚动缩放按钮
    @NotNull public final static ViewParams PUBG_MAP_SCROLL_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, PUBG_MAP_SCROLL_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -60,
            719,
            6,
            2,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRuleForJudgeOffset); //小地图滚动缩放按钮

    //小地图滚动缩放按钮无偏移量
    @NotNull public final static ViewParams PUBG_MAP_SCROLL_ICON_PARAM_NO_OFFSET = new ViewParams(
            "",
            new ImageResParams(0, PUBG_MAP_SCROLL_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -60,
            719,
            6,
            2,
            60,
            0,
            offsetRuleForJudgeOffset); //小地图滚动缩放按钮

    //小地图滚动缩放黑色按钮
    @NotNull public final static ViewParams PUBG_MAP_SCROLL_BLACK_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, PUBG_MAP_SCROLL_BLACK_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -60,
            940,
            6,
            2,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRuleForJudgeOffset); //小地图滚动缩放黑色按钮

    //小地图滚动缩放黑色按钮无偏移量
    @NotNull public final static ViewParams PUBG_MAP_SCROLL_BLACK_ICON_PARAM_NO_OFFSET = new ViewParams(
            "",
            new ImageResParams(0, PUBG_MAP_SCROLL_BLACK_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -60,
            940,
            6,
            2,
            60,
            0,
            offsetRuleForJudgeOffset);

    //雷点
    @NotNull public final static ViewParams PUBG_MAP_POINT_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, PUBG_MAP_POINT_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -184,
            1023,
            6,
            2,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRuleForJudgeOffset); //雷点

    //雷点无偏移量
    @NotNull public final static ViewParams PUBG_MAP_POINT_ICON_PARAM_NO_OFFSET = new ViewParams(
            "",
            new ImageResParams(0, PUBG_MAP_POINT_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -184,
            1023,
            6,
            2,
            60,
            0,
            offsetRuleForJudgeOffset); //雷点无偏移量

    //雷点无偏移量
    @NotNull public final static ViewParams PUBG_MAP_POINT_ICON_PARAM_NO_OFFSET_2 = new ViewParams(
            "",
            new ImageResParams(0, PUBG_MAP_POINT_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -177,
            1023,
            6,
            2,
            60,
            0,
            offsetRuleForJudgeOffset);

    //海岛地图鉴别图标
    @NotNull public final static ViewParams ISLAND_MAP_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, ISLAND_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -138,
            26,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //海岛地图鉴别图标

    //带有阴影地图图标
    @NotNull  public final static ViewParams ISLAND_SHADOW_MAP_ICON_PARAM_2 = new ViewParams(
            "",
            new ImageResParams(0, ISLAND_SHADOW_MAP_ICON_FILE_PATH_2, null, null, false, 29, null),
            7,
            -138,
            26,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //带有阴影地图图标

    //带阴影的岛屿图标
    @NotNull public final static ViewParams ISLAND_SHADOW_MAP_ICON_PARAM = new ViewParams(
            "",
            new ImageResParams(0, ISLAND_SHADOW_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -159,
            23,
            6,
            6,
            30,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //带有阴影的岛屿图标

    //角落的岛屿图标
    @NotNull public final static ViewParams ISLAND_CORNER_MAP_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, ISLAND_CORNER_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -307,
            73,
            4,
            4,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //角落的岛屿图标

    //雨林地图图标
    @NotNull public final static ViewParams FOREST_MAP_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, FOREST_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1194,
            5,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //雨林地图图标

    //雨林地图图标
    @NotNull public final static ViewParams FOREST_MAP_ICON_PARAM_2 = new ViewParams("",
            new ImageResParams(0, FOREST_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1194,
            11,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    //雨林地图背景阴影部分
    @NotNull public final static ViewParams FOREST_SHADOW_MAP_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, FOREST_SHADOW_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1194,
            5,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //雨林地图背景阴影部分

    //雨林地图背景阴影部分
    @NotNull
    public final static ViewParams FOREST_SHADOW_MAP_ICON_PARAM_2 = new ViewParams("",
            new ImageResParams(0, FOREST_SHADOW_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1194,
            11,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);


    //沙漠地图右部分
    @NotNull public final static ViewParams DESERT_BLACK_RIGHT_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, DESERT_BLACK_RIGHT_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -128,
            212,
            4,
            4,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //沙漠地图右部分

    //沙漠地图右部分 蓝色涂层
    @NotNull public final static ViewParams DESERT_BLACK_BLUE_RIGHT_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, DESERT_BLACK_BLUE_RIGHT_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -128,
            212,
            4,
            4,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //沙漠地图右部分 蓝色涂层

    //沙漠地图左部分
    @NotNull public final static ViewParams DESERT_BLACK_LEFT_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, DESERT_BLACK_LEFT_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1183,
            248,
            4,
            4,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //沙漠地图左部分

    // 沙漠地图左部分 蓝色涂层
    @NotNull public final static ViewParams DESERT_BLACK_BLUE_LEFT_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, DESERT_BLACK_BLUE_LEFT_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1183,
            248,
            4,
            4,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);//沙漠地图左部分 蓝色涂层


    //雪地地图背景图标
    @NotNull public final static ViewParams SNOW_MAP_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, SNOW_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1194,
            5,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //雪地地图背景图标

    //雪地地图背景图标
    @NotNull public final static ViewParams SNOW_MAP_ICON_PARAM_2 = new ViewParams("",
            new ImageResParams(0, SNOW_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1194,
            11,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    //雪地图标阴影部分
    @NotNull public final static ViewParams SNOW_SHADOW_MAP_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, SNOW_SHADOW_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1194,
            5,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //雪地图标阴影部分

    //雪地图标阴影部分
    @NotNull
    public final static ViewParams SNOW_SHADOW_MAP_ICON_PARAM_2 = new ViewParams("",
            new ImageResParams(0, SNOW_SHADOW_MAP_ICON_FILE_PATH, null, null, false, 29, null),
            7,
            -1194,
            11,
            6,
            6,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    //小地图
    @NotNull public final static ViewParams SMALL_MAP_PARAM = new ViewParams(
            "",
            new ImageResParams(0, null, null, null, false, 31, null), //小地图
            7,
            -277,
            0,
            277,
            283,
            0,
            -INSTANCE.getOffsetValue(),
            offsetRule2);


    //吃鸡 - 装备加载完成窗口 -- START
    //黄色区域
    @NotNull public final static ViewParams EQUIPMENT_WINDOW_OPENED_YELLOW_REGION = new ViewParams(
            "",
            new ImageResParams(0, EQUIPMENT_WINDOW_YELLOW_REGION_FILE_PATH, null, null, false, 29, null),
            7,
            -49,
            216,
            4,
            4,
            40,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //黄色区域

    //黑色区域
    @NotNull public final static ViewParams EQUIPMENT_WINDOW_OPENED_BLACK_REGION = new ViewParams("",
            new ImageResParams(0, EQUIPMENT_WINDOW_BLACK_REGION_FILE_PATH, null, null, false, 29, null),
            7,
            -49,
            176,
            4,
            4,
            20,
            -INSTANCE.getOffsetValue(),
            offsetRule2); //黑色区域

    //黑色区域
    @NotNull public final static ViewParams EQUIPMENT_WINDOW_OPENED_BLACK_REGION_2 = new ViewParams("",
            new ImageResParams(0, EQUIPMENT_WINDOW_BLACK_REGION_FILE_PATH, null, null, false, 29, null),
            7,
            -43,
            176,
            4,
            4,
            20,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    //黑色区域
    @NotNull public final static ViewParams EQUIPMENT_WINDOW_OPENED_BLACK_REGION_3 = new ViewParams("",
            new ImageResParams(0, EQUIPMENT_WINDOW_BLACK_REGION_FILE_PATH, null, null, false, 29, null),
            7,
            -55,
            176,
            4,
            4,
            20,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    //黑色区域
    @NotNull public final static ViewParams EQUIPMENT_WINDOW_OPENED_BLACK_REGION_4 = new ViewParams("",
            new ImageResParams(0, EQUIPMENT_WINDOW_BLACK_REGION_FILE_PATH, null, null, false, 29, null),
            7,
            -52,
            176,
            4,
            4,
            20,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    //黄色区域,判断用
    @NotNull public final static ViewParams EQUIPMENT_WINDOW_OPENED_YELLOW_REGION_JUDGE = new ViewParams("",
            new ImageResParams(0, EQUIPMENT_WINDOW_YELLOW_REGION_FILE_PATH, null, null, false, 29, null),
            7,
            -14,
            216,
            4,
            4,
            40,
            -INSTANCE.getOffsetValue(),
            offsetRuleForJudgeOffset);

    //無offset
    @NotNull public final static ViewParams EQUIPMENT_WINDOW_OPENED_YELLOW_REGION_JUDGE_NO_OFFSET = new ViewParams("",
            new ImageResParams(0, EQUIPMENT_WINDOW_YELLOW_REGION_FILE_PATH, null, null, false, 29, null),
            7,
            -14,
            216,
            4,
            4,
            40,
            0,
            offsetRuleForJudgeOffset);


    //吃鸡 - 装备加载完成窗口 -- END

    @NotNull public final static ViewParams PAKCAGE_ICON_PARAM = new ViewParams("",
            new ImageResParams(0, null, null, null, false, 31, null),
            1,
            86 - INSTANCE.getOffsetValue(),
            930,
            INSTANCE.getOffsetValue() + 105,
            105,
            0,
            INSTANCE.getOffsetValue(),
            offsetRule2);

    /**
     * Pathless entry: in this file each ImageResParams with a null path passes 31 where those with
     * an image path pass 29. It shares -874 and 490/380 with ARMORY_DETAIL_VIEW_POSITION_2,
     * differing only in 37 versus 454.
     */
    @NotNull public final static ViewParams ARMORY_DETAIL_VIEW_POSITION_1 = new ViewParams("",
            new ImageResParams(0, null, null, null, false, 31, null),
            7,
            -874,
            37,
            490,
            380,
            0,
            -INSTANCE.getOffsetValue(),
            offsetRule2);


    /**
     * Second armory detail entry; 454 − 37 = 417 separates it from the first, a gap larger than
     * the 380 each passes in the seventh argument.
     */
    @NotNull public final static ViewParams ARMORY_DETAIL_VIEW_POSITION_2 = new ViewParams("",
            new ImageResParams(0, null, null, null, false, 31, null),
            7,
            -874,
            454,
            490,
            380,
            0,
            -INSTANCE.getOffsetValue(),
            offsetRule2);


    /**
     * Pathless square entry (103 by 103 in the sixth and seventh arguments) with -1007, carrying
     * the device offset like the armory detail entries.
     */
    @NotNull public final static ViewParams ARMORY_SWITCH_VIEW_POSITION = new ViewParams("",
            new ImageResParams(0, null, null, null, false, 31, null),
            7,
            -1007,
            438,
            103,
            103,
            0,
            -INSTANCE.getOffsetValue(),
            offsetRule2);


    //悬浮球
    @NotNull public final static ViewParams PUBG_FLOATING_BALL_PARAM = new ViewParams("floating_ball",
            new ImageResParams(0, "float_setting_btn.png", null, null, false, 29, null),
            7,
            -460,
            80,
            1,
            1,
            0,
            -INSTANCE.getOffsetValue(),
            offsetRule,128,null);

    /**
     * The sixth and seventh arguments are SCREEN_HEIGHT / SCALE cast to int, and the fourth is
     * that value negated minus 120; with a height of 1080 and a scale of 2 they become 540, 540
     * and -660. Computed once at class initialization from whatever CommonUtils reports then, with
     * id "resource_map" and 128 as the eleventh argument.
     */
    @NotNull public final static ViewParams PUBG_RESOURCE_MAP_PARAM = new ViewParams("resource_map",
            new ImageResParams(0, "pubg/resourcemap/island/advanced_supplies_map.png", null, null, false, 29, null),
            7,
            -(int) (CommonUtils.instance.getSCREEN_HEIGHT() / CommonUtils.instance.getSCALE()) - 120,
            0,
            (int) (CommonUtils.instance.getSCREEN_HEIGHT() / CommonUtils.instance.getSCALE()),
            (int) (CommonUtils.instance.getSCREEN_HEIGHT() / CommonUtils.instance.getSCALE()),
            0,
            -INSTANCE.getOffsetValue(),
            offsetRule2,128,null);

    /**
     * Shares the id and image with PUBG_RESOURCE_MAP_PARAM but passes 5, 0 as the ninth argument,
     * and centred-looking numbers. With height 1080, scale 2 and a notch (getOffsetValue2 = 85):
     * the fourth argument is -(int)((1080 − 170) / 2 / 2) = -227, the fifth -(int)(1080 / 2 / 2) =
     * -270, size 540; without a notch the fourth also becomes -270.
     */
    @NotNull public final static ViewParams FREE_FIRE_RESOURCE_MAP_PARAM = new ViewParams("resource_map",
            new ImageResParams(0, "pubg/resourcemap/island/advanced_supplies_map.png", null, null, false, 29, null),
            5,
            -(int) ((CommonUtils.instance.getSCREEN_HEIGHT() - INSTANCE.getOffsetValue2() * 2) / CommonUtils.instance.getSCALE() / 2),
            -(int) (CommonUtils.instance.getSCREEN_HEIGHT() / CommonUtils.instance.getSCALE() / 2),
            (int) (CommonUtils.instance.getSCREEN_HEIGHT() / CommonUtils.instance.getSCALE()),
            (int) (CommonUtils.instance.getSCREEN_HEIGHT() / CommonUtils.instance.getSCALE()),
            0,
            0,
            offsetRule2,128,null);

    /**
     * First of three pathless gun-name boxes; the first two share -877 and 200 and differ in
     * -10/413 and 52/47, while the third sits at -706/831 with 188.
     */
    @NotNull public final  static ViewParams FIRST_GUN_NAME_POSTION = new ViewParams(
            "",
            new ImageResParams(0, null, null, null, false, 31, null),
            7,
            -877,
            -10,
            200,
            52,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    /**
     * Second gun-name box; 413 − (-10) = 423 separates it from the first.
     */
    @NotNull public final  static ViewParams SECOND_GUN_NAME_POSTION = new ViewParams(
            "",
            new ImageResParams(0, null, null, null, false, 31, null),
            7,
            -877,
            413,
            200,
            47,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    /**
     * Third gun-name box, narrower (188) and shifted to -706, with the same 47 as the second.
     */
    @NotNull public final  static ViewParams THIRD_GUN_NAME_POSTION = new ViewParams(
            "",
            new ImageResParams(0, null, null, null, false, 31, null),
            7,
            -706,
            831,
            188,
            47,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    /**
     * Pathless entry built with 4 like PLAYER_UNKNOWN_POSTION and SMALL_PLAYER_UNKNOWN_POSTION;
     * all three carry -getOffsetValue() and 60.
     */
    @NotNull public final  static ViewParams STARTING_PUBG_MOBILE_POSTION = new ViewParams(
            "",
            new ImageResParams(0, null, null, null, false, 31, null),
            4,
            -235,
            815,
            478,
            56,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    /**
     * Passes 412 and 67 with -209; compare SMALL_PLAYER_UNKNOWN_POSTION, whose -160 is exactly
     * minus half its 320, the same relation centerHorizontally produces.
     */
    @NotNull public final  static ViewParams PLAYER_UNKNOWN_POSTION = new ViewParams(
            "",
            new ImageResParams(0, null, null, null, false, 31, null),
            4,
            -209,
            484,
            412,
            67,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    /**
     * One of two pathless entries that pass 0 in the ninth argument instead of the device offset,
     * so its numbers are the same on every device.
     */
    @NotNull public final  static ViewParams PUBG_TOPLEFT_POSTION = new ViewParams(
            "",
            new ImageResParams(0, null, null, null, false, 31, null),
            1,
            200,
            0,
            600,
            67,
            60,
            0,
            offsetRule2);

    /**
     * Built with 3 and 50/-200, 400/180; like PUBG_TOPLEFT_POSTION it passes 0 in the ninth
     * argument.
     */
    @NotNull public final  static ViewParams PUBG_BOTTOMLEFT_POSTION = new ViewParams(
            "",
            new ImageResParams(0, null, null, null, false, 31, null),
            3,
            50,
            -200,
            400,
            180,
            60,
            0,
            offsetRule2);

    /**
     * Smaller companion of PLAYER_UNKNOWN_POSTION: 320/52 instead of 412/67, with -160 equal to
     * minus half of 320.
     */
    @NotNull public final  static ViewParams SMALL_PLAYER_UNKNOWN_POSTION = new ViewParams(
            "",
            new ImageResParams(0, null, null, null, false, 31, null),
            4,
            -160,
            724,
            320,
            52,
            60,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    //开始按钮
    @NotNull public final  static ViewParams PUBG_START_BUTTON_REGION = new ViewParams("",
            new ImageResParams(0, PUBG_START_BUTTON_FILE_PATH, null, null, false, 29, null),
            1,
            265,
            22,
            30,
            10,
            80,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    /**
     * Uses the regular start-button image, not the lite one; only its 349/129 differ from
     * PUBG_START_BUTTON_REGION's 265/22.
     */
    @NotNull public final  static ViewParams PUBG_LITE_START_BUTTON_REGION = new ViewParams("",
            new ImageResParams(0, PUBG_START_BUTTON_FILE_PATH, null, null, false, 29, null),
            1,
            349,
            129,
            30,
            10,
            80,
            -INSTANCE.getOffsetValue(),
            offsetRule2);

    /**
     * Same numbers as PUBG_LITE_START_BUTTON_REGION, swapping in the second lite image, so the two
     * can be tried in turn against the same spot.
     */
    @NotNull public final  static ViewParams PUBG_LITE_START_BUTTON_REGION_2 = new ViewParams("",
            new ImageResParams(0, PUBG_LITE_START_BUTTON_2_FILE_PATH, null, null, false, 29, null),
            1,
            349,
            129,
            30,
            10,
            80,
            -INSTANCE.getOffsetValue(),
            offsetRule2);


    //坐标栏水平居中
    private static ViewParams centerHorizontally(ViewParams params) {
        // Overwrites the x set by the constructor with minus half the width, e.g. a width of 630
        // gives -315. The coordinate entries pass widths scaled by screenRatioTo1920, so their x
        // is derived from the scaled width, not a fixed number.
        params.setX(-params.getWidth() / 2);
        // Returns the same mutated object, which lets it wrap a constructor call inline inside
        // arrayListOf.
        return params;
    }


    /**
     * Each skin list is one theme holding people_num_column, left_frame, left_property,
     * weapon_column, right_property, right_frame, small_map and the centred coordinate bar in that
     * order, each id matching its image file name; list three alone appends bottom_frame. The
     * lists are mutable ArrayLists behind static fields, so a caller that edits one changes it for
     * every later user.
     */
    @NotNull public final static ArrayList<ViewParams> skinsResListOne = CollectionsKt.arrayListOf(
            //人数面板
            new ViewParams("people_num_column",
                    new ImageResParams(0, "people_num_column.png", null, null, false, 29, null),
                    1,
                    0,
                    0,
                    352,
                    78,
                    0,
                    INSTANCE.getOffsetValue(),
                    offsetRule,128,null),

            //左侧面板
            new ViewParams("left_frame",
                    new ImageResParams(0, "left_frame.png", null, null, false, 29, null),
                    3,
                    0,
                    -463,
                    65,
                    463,
                    0,
                    0,
                    offsetRule,384,null),

            //左侧倍镜
            new ViewParams("left_property",
                    new ImageResParams(0, "left_property.png", null, null, false, 29, null),
                    6,
                    -428,
                    -131,
                    130,
                    122,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //武器栏
            new ViewParams("weapon_column",
                    new ImageResParams(0, "weapon_column.png", null, null, false, 29, null),
                    6,
                    -315,
                    -160,
                    630,
                    160,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧枪口
            new ViewParams("right_property",
                    new ImageResParams(0, "right_property.png", null, null, false, 29, null),
                    6,
                    295,
                    -131,
                    130,
                    122,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧面板
            new ViewParams("right_frame",
                    new ImageResParams(0, "right_frame.png", null, null, false, 29, null),
                    9,
                    -66,
                    -463,
                    66,
                    463,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //小地图
            new ViewParams("small_map",
                    new ImageResParams(0, "small_map.png", null, null, false, 29, null),
                    7,
                    -277,
                    0,
                    277,
                    283,
                    0,
                    -INSTANCE.getOffsetValue() - CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //坐标
            centerHorizontally(new ViewParams("coordinate",
                    new ImageResParams(0, "coordinate.png", null, null, false, 29, null),
                    4,
                    0,
                    0,
                    (int) (759 * screenRatioTo1920),
                    95,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null))
    );


    /**
     * The ninth arguments follow one pattern in every list: people_num_column gets
     * +getOffsetValue(), left_frame 0, left_property, weapon_column, right_property and coordinate
     * minus HALF_OF_NOTCH_HEIGHT, right_frame minus twice it, and small_map minus getOffsetValue()
     * minus twice it; with offset 52 and a half height of 40, small_map gets -132. left_frame is
     * also the only entry passing 384 instead of 128.
     */
    @NotNull public final static ArrayList<ViewParams> skinsResListTwo = CollectionsKt.arrayListOf(
            //人数面板
            new ViewParams("people_num_column",
                    new ImageResParams(0, "people_num_column.png", null, null, false, 29, null),
                    1,
                    0,
                    0,
                    349,
                    61,
                    0,
                    INSTANCE.getOffsetValue(),
                    offsetRule,128,null),

            //左侧面板
            new ViewParams("left_frame",
                    new ImageResParams(0, "left_frame.png", null, null, false, 29, null),
                    3,
                    0,
                    -330,
                    55,
                    330,
                    0,
                    0,
                    offsetRule,384,null),

            //左侧倍镜
            new ViewParams("left_property",
                    new ImageResParams(0, "left_property.png", null, null, false, 29, null),
                    6,
                    -493,
                    -133,
                    204,
                    133,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //武器栏
            new ViewParams("weapon_column",
                    new ImageResParams(0, "weapon_column.png", null, null, false, 29, null),
                    6,
                    -289,
                    -148,
                    578,
                    148,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧枪口
            new ViewParams("right_property",
                    new ImageResParams(0, "right_property.png", null, null, false, 29, null),
                    6,
                    289,
                    -133,
                    202,
                    133,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

          //右侧面板
            new ViewParams("right_frame",
                    new ImageResParams(0, "right_frame.png", null, null, false, 29, null),
                    9,
                    -55,
                    -330,
                    55,
                    330,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //小地图
            new ViewParams("small_map",
                    new ImageResParams(0, "small_map.png", null, null, false, 29, null),
                    7,
                    -267,
                    0,
                    268,
                    279,
                    0,
                    -INSTANCE.getOffsetValue() - CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //坐标
            centerHorizontally(new ViewParams("coordinate",
                    new ImageResParams(0, "coordinate.png", null, null, false, 29, null),
                    4,
                    0,
                    0,
                    (int) (840 * screenRatioTo1920),
                    102,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null))
    );


    /**
     * Only list with a ninth entry, bottom_frame, whose -923 is exactly minus half of its 1846,
     * and whose 3/-3 give it the thinnest element of any list.
     */
    @NotNull public final static ArrayList<ViewParams> skinsResListThree = CollectionsKt.arrayListOf(
            //人数面板
            new ViewParams("people_num_column",
                    new ImageResParams(0, "people_num_column.png", null, null, false, 29, null),
                    1,
                    0,
                    0,
                    331,
                    67,
                    0,
                    INSTANCE.getOffsetValue(),
                    offsetRule,128,null),

            //左侧面板
            new ViewParams("left_frame",
                    new ImageResParams(0, "left_frame.png", null, null, false, 29, null),
                    3,
                    0,
                    -300,
                    37,
                    300,
                    0,
                    0,
                    offsetRule,384,null),

            //左侧倍镜
            new ViewParams("left_property",
                    new ImageResParams(0, "left_property.png", null, null, false, 29, null),
                    6,
                    -421,
                    -126,
                    116,
                    116,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //武器栏
            new ViewParams("weapon_column",
                    new ImageResParams(0, "weapon_column.png", null, null, false, 29, null),
                    6,
                    -292,
                    -158,
                    583,
                    158,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧枪口
            new ViewParams("right_property",
                    new ImageResParams(0, "right_property.png", null, null, false, 29, null),
                    6,
                    302,
                    -126,
                    116,
                    116,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧面板
            new ViewParams("right_frame",
                    new ImageResParams(0, "right_frame.png", null, null, false, 29, null),
                    9,
                    -37,
                    -300,
                    37,
                    300,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //小地图
            new ViewParams("small_map",
                    new ImageResParams(0, "small_map.png", null, null, false, 29, null),
                    7,
                    -278,
                    0,
                    278,
                    284,
                    0,
                    -INSTANCE.getOffsetValue() - CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //坐标
            centerHorizontally(new ViewParams("coordinate",
                    new ImageResParams(0, "coordinate.png", null, null, false, 29, null),
                    4,
                    0,
                    0,
                    (int) (735 * screenRatioTo1920),
                    80,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null)),

            //底部边框
            new ViewParams("bottom_frame",
                    new ImageResParams(0, "bottom_frame.png", null, null, false, 29, null),
                    6,
                    -923,
                    -3,
                    1846,
                    3,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null)
    );


    /**
     * Theme four: weapon_column passes -425 with 848 while its left_property also uses -425, and
     * both side frames use 187/376.
     */
    @NotNull public final static ArrayList<ViewParams> skinsResListFour = CollectionsKt.arrayListOf(
            //人数面板
            new ViewParams("people_num_column",
                    new ImageResParams(0, "people_num_column.png", null, null, false, 29, null),
                    1,
                    0,
                    0,
                    342,
                    73,
                    0,
                    INSTANCE.getOffsetValue(),
                    offsetRule,128,null),

            //左侧面板
            new ViewParams("left_frame",
                    new ImageResParams(0, "left_frame.png", null, null, false, 29, null),
                    3,
                    0,
                    -376,
                    187,
                    376,
                    0,
                    0,
                    offsetRule,384,null),

            //左侧倍镜
            new ViewParams("left_property",
                    new ImageResParams(0, "left_property.png", null, null, false, 29, null),
                    6,
                    -425,
                    -133,
                    125,
                    127,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //武器栏
            new ViewParams("weapon_column",
                    new ImageResParams(0, "weapon_column.png", null, null, false, 29, null),
                    6,
                    -425,
                    -165,
                    848,
                    165,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧枪口
            new ViewParams("right_property",
                    new ImageResParams(0, "right_property.png", null, null, false, 29, null),
                    6,
                    299,
                    -133,
                    125,
                    127,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧面板
            new ViewParams("right_frame",
                    new ImageResParams(0, "right_frame.png", null, null, false, 29, null),
                    9,
                    -187,
                    -376,
                    187,
                    376,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //小地图
            new ViewParams("small_map",
                    new ImageResParams(0, "small_map.png", null, null, false, 29, null),
                    7,
                    -281,
                    0,
                    281,
                    294,
                    0,
                    -INSTANCE.getOffsetValue() - CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //坐标
            centerHorizontally(new ViewParams("coordinate",
                    new ImageResParams(0, "coordinate.png", null, null, false, 29, null),
                    4,
                    0,
                    0,
                    (int) (983 * screenRatioTo1920),
                    100,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null))
    );


    /**
     * Theme five: the only list whose people_num_column passes 4 and 2 instead of 0 and 0 in the
     * fourth and fifth arguments; its weapon_column pairs -505 with 1009.
     */
    @NotNull public final static ArrayList<ViewParams> skinsResListFive = CollectionsKt.arrayListOf(
            //人数面板
            new ViewParams("people_num_column",
                    new ImageResParams(0, "people_num_column.png", null, null, false, 29, null),
                    1,
                    4,
                    2,
                    323,
                    52,
                    0,
                    INSTANCE.getOffsetValue(),
                    offsetRule,128,null),

            //左侧面板
            new ViewParams("left_frame",
                    new ImageResParams(0, "left_frame.png", null, null, false, 29, null),
                    3,
                    0,
                    -194,
                    52,
                    194,
                    0,
                    0,
                    offsetRule,384,null),

            //左侧倍镜
            new ViewParams("left_property",
                    new ImageResParams(0, "left_property.png", null, null, false, 29, null),
                    6,
                    -419,
                    -124,
                    108,
                    107,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //武器栏
            new ViewParams("weapon_column",
                    new ImageResParams(0, "weapon_column.png", null, null, false, 29, null),
                    6,
                    -505,
                    -151,
                    1009,
                    151,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧枪口
            new ViewParams("right_property",
                    new ImageResParams(0, "right_property.png", null, null, false, 29, null),
                    6,
                    309,
                    -124,
                    108,
                    107,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧面板
            new ViewParams("right_frame",
                    new ImageResParams(0, "right_frame.png", null, null, false, 29, null),
                    9,
                    -52,
                    -194,
                    52,
                    194,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //小地图
            new ViewParams("small_map",
                    new ImageResParams(0, "small_map.png", null, null, false, 29, null),
                    7,
                    -291,
                    0,
                    291,
                    287,
                    0,
                    -INSTANCE.getOffsetValue() - CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //坐标
            centerHorizontally(new ViewParams("coordinate",
                    new ImageResParams(0, "coordinate.png", null, null, false, 29, null),
                    4,
                    0,
                    0,
                    (int) (930 * screenRatioTo1920),
                    95,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null))
    );


    /**
     * Theme six: the widest right_frame of any list (362) and a left_frame of 412 by 329.
     */
    @NotNull public final static ArrayList<ViewParams> skinsResListSix = CollectionsKt.arrayListOf(
            //人数面板
            new ViewParams("people_num_column",
                    new ImageResParams(0, "people_num_column.png", null, null, false, 29, null),
                    1,
                    0,
                    0,
                    339,
                    58,
                    0,
                    INSTANCE.getOffsetValue(),
                    offsetRule,128,null),

            //左侧面板
            new ViewParams("left_frame",
                    new ImageResParams(0, "left_frame.png", null, null, false, 29, null),
                    3,
                    0,
                    -329,
                    412,
                    329,
                    0,
                    0,
                    offsetRule,384,null),

            //左侧倍镜
            new ViewParams("left_property",
                    new ImageResParams(0, "left_property.png", null, null, false, 29, null),
                    6,
                    -423,
                    -124,
                    118,
                    114,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //武器栏
            new ViewParams("weapon_column",
                    new ImageResParams(0, "weapon_column.png", null, null, false, 29, null),
                    6,
                    -512,
                    -163,
                    1006,
                    162,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧枪口
            new ViewParams("right_property",
                    new ImageResParams(0, "right_property.png", null, null, false, 29, null),
                    6,
                    301,
                    -124,
                    118,
                    114,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧面板
            new ViewParams("right_frame",
                    new ImageResParams(0, "right_frame.png", null, null, false, 29, null),
                    9,
                    -362,
                    -329,
                    362,
                    329,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //小地图
            new ViewParams("small_map",
                    new ImageResParams(0, "small_map.png", null, null, false, 29, null),
                    7,
                    -280,
                    0,
                    280,
                    302,
                    0,
                    -INSTANCE.getOffsetValue() - CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //坐标
            centerHorizontally(new ViewParams("coordinate",
                    new ImageResParams(0, "coordinate.png", null, null, false, 29, null),
                    4,
                    0,
                    0,
                    (int) (771 * screenRatioTo1920),
                    107,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null))
    );


    /**
     * Theme seven: the largest people_num_column (388/108) and small_map (317/342), and a
     * coordinate bar of 900 × ratio by 153.
     */
    @NotNull public final static ArrayList<ViewParams> skinsResListSeven = CollectionsKt.arrayListOf(
            //人数面板
            new ViewParams("people_num_column",
                    new ImageResParams(0, "people_num_column.png", null, null, false, 29, null),
                    1,
                    0,
                    0,
                    388,
                    108,
                    0,
                    INSTANCE.getOffsetValue(),
                    offsetRule,128,null),

            //左侧面板
            new ViewParams("left_frame",
                    new ImageResParams(0, "left_frame.png", null, null, false, 29, null),
                    3,
                    0,
                    -383,
                    120,
                    270,
                    0,
                    0,
                    offsetRule,384,null),

            //左侧倍镜
            new ViewParams("left_property",
                    new ImageResParams(0, "left_property.png", null, null, false, 29, null),
                    6,
                    -443,
                    -141,
                    137,
                    131,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //武器栏
            new ViewParams("weapon_column",
                    new ImageResParams(0, "weapon_column.png", null, null, false, 29, null),
                    6,
                    -490,
                    -189,
                    983,
                    188,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧枪口
            new ViewParams("right_property",
                    new ImageResParams(0, "right_property.png", null, null, false, 29, null),
                    6,
                    302,
                    -141,
                    140,
                    131,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧面板
            new ViewParams("right_frame",
                    new ImageResParams(0, "right_frame.png", null, null, false, 29, null),
                    9,
                    -108,
                    -374,
                    108,
                    311,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //小地图
            new ViewParams("small_map",
                    new ImageResParams(0, "small_map.png", null, null, false, 29, null),
                    7,
                    -317,
                    0,
                    317,
                    342,
                    0,
                    -INSTANCE.getOffsetValue() - CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //坐标
            centerHorizontally(new ViewParams("coordinate",
                    new ImageResParams(0, "coordinate.png", null, null, false, 29, null),
                    4,
                    0,
                    0,
                    (int) (900 * screenRatioTo1920),
                    153,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null))
    );


    /**
     * Last theme: left and right property boxes both 120/103, weapon_column -504 with 1013, and
     * coordinate width 751 scaled by screenRatioTo1920.
     */
    @NotNull public final static ArrayList<ViewParams> skinsResListEight = CollectionsKt.arrayListOf(
            //人数面板
            new ViewParams("people_num_column",
                    new ImageResParams(0, "people_num_column.png", null, null, false, 29, null),
                    1,
                    0,
                    0,
                    326,
                    52,
                    0,
                    INSTANCE.getOffsetValue(),
                    offsetRule,128,null),

            //左侧面板
            new ViewParams("left_frame",
                    new ImageResParams(0, "left_frame.png", null, null, false, 29, null),
                    3,
                    0,
                    -224,
                    108,
                    224,
                    0,
                    0,
                    offsetRule,384,null),

            //左侧倍镜
            new ViewParams("left_property",
                    new ImageResParams(0, "left_property.png", null, null, false, 29, null),
                    6,
                    -420,
                    -122,
                    120,
                    103,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //武器栏
            new ViewParams("weapon_column",
                    new ImageResParams(0, "weapon_column.png", null, null, false, 29, null),
                    6,
                    -504,
                    -146,
                    1013,
                    146,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧枪口
            new ViewParams("right_property",
                    new ImageResParams(0, "right_property.png", null, null, false, 29, null),
                    6,
                    302,
                    -122,
                    120,
                    103,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null),

            //右侧面板
            new ViewParams("right_frame",
                    new ImageResParams(0, "right_frame.png", null, null, false, 29, null),
                    9,
                    -108,
                    -224,
                    108,
                    224,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //小地图
            new ViewParams("small_map",
                    new ImageResParams(0, "small_map.png", null, null, false, 29, null),
                    7,
                    -282,
                    0,
                    282,
                    288,
                    0,
                    -INSTANCE.getOffsetValue() - CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT() * 2,
                    offsetRule,128,null),

            //坐标
            centerHorizontally(new ViewParams("coordinate",
                    new ImageResParams(0, "coordinate.png", null, null, false, 29, null),
                    4,
                    0,
                    0,
                    (int) (751 * screenRatioTo1920),
                    105,
                    0,
                    -CommonUtils.instance.getHALF_OF_NOTCH_HEIGHT(),
                    offsetRule,128,null))
    );


    /**
     * Returns the current value of the mutable static TAG, not necessarily the initial literal.
     */
    @NotNull public final String getTAG() {
        return TAG;
    }

    /**
     * Returns the ratio captured at class initialization; it is not recomputed on each call.
     */
    public final float getScreenRatioTo1920() {
        return screenRatioTo1920;
    }

    /**
     * The backing field starts as null and is public, so it can change either through the setter
     * below or by direct assignment.
     */
    @Nullable public final Boolean getHasOffsetEachSide() {
        return hasOffsetEachSide;
    }

    /**
     * Writes shared static state seen by every user of the factory. applyCommonOffsetRule does not
     * read this field itself; callers must pass it in for a change here to affect that method.
     */
    public final void setHasOffsetEachSide(@Nullable Boolean value) {
        hasOffsetEachSide = value;
    }

    /**
     * Rule getters return the same singleton instances as the static fields; PubgLiteData obtains
     * its NoOffset and HasOffset rules through them.
     */
    @NotNull public final Function1<ViewProperty, Unit> getOffsetRule() {
        return offsetRule;
    }

    @NotNull public final Function1<ViewProperty, Unit> getOffsetRule2() {
        return offsetRule2;
    }

    @NotNull public final Function1<ViewProperty, Unit> getOffsetRuleForJudgeOffset() {
        return offsetRuleForJudgeOffset;
    }

    @NotNull public final Function1<ViewProperty, Unit> getOffsetRule_HasOffset() {
        return offsetRule_HasOffset;
    }

    @NotNull public final Function1<ViewProperty, Unit> getOffsetRule_NoOffset() {
        return offsetRule_NoOffset;
    }

    /**
     * The params getters return the static objects themselves, so a caller that mutates a returned
     * ViewParams, for example with setX, changes it for every later caller.
     */
    @NotNull public final ViewParams getSETTING_ICON_PARAM() {
        return SETTING_ICON_PARAM;
    }

    @NotNull public final ViewParams getCHAT_ICON_PARAM() {
        return CHAT_ICON_PARAM;
    }

    @NotNull public final ViewParams getCHAT_ICON_PARAM_2() {
        return CHAT_ICON_PARAM_2;
    }

    @NotNull public final ViewParams getINVITE_JUMPING_DECLINE_ICON_PARAM() {
        return INVITE_JUMPING_DECLINE_ICON_PARAM;
    }

    @NotNull public final ViewParams getQUIT_FROM_WATCHING_ICON_PARAM() {
        return QUIT_FROM_WATCHING_ICON_PARAM;
    }

    @NotNull public final ViewParams getTIME_NOT_SHOWN_ICON_PARAM() {
        return TIME_NOT_SHOWN_ICON_PARAM;
    }

    /**
     * The four NoOffset logo getters start here; each has a HasOffset counterpart below except
     * THIRD_PARAM_2.
     */
    @NotNull public final ViewParams getPUBG_LOGO_ICON_PARAM() {
        return PUBG_LOGO_ICON_PARAM;
    }

    @NotNull public final ViewParams getPUBG_LOGO_ICON_SECOND_PARAM() {
        return PUBG_LOGO_ICON_SECOND_PARAM;
    }

    @NotNull public final ViewParams getPUBG_LOGO_ICON_THIRD_PARAM() {
        return PUBG_LOGO_ICON_THIRD_PARAM;
    }

    @NotNull public final ViewParams getPUBG_LOGO_ICON_THIRD_PARAM_2() {
        return PUBG_LOGO_ICON_THIRD_PARAM_2;
    }

    @NotNull public final ViewParams getPUBG_LOGO_ICON_PARAM_OFFSET() {
        return PUBG_LOGO_ICON_PARAM_OFFSET;
    }

    @NotNull public final ViewParams getPUBG_LOGO_ICON_SECOND_OFFSET() {
        return PUBG_LOGO_ICON_SECOND_OFFSET;
    }

    @NotNull public final ViewParams getPUBG_LOGO_ICON_THIRD_OFFSET() {
        return PUBG_LOGO_ICON_THIRD_OFFSET;
    }

    /**
     * Both Free Fire getters return entries fixed at 0 in the ninth argument, unaffected by the
     * device offset.
     */
    @NotNull public final ViewParams getFREEFIRE_BLACK_PARAM_NO_OFFSET() {
        return FREEFIRE_BLACK_PARAM_NO_OFFSET;
    }

    @NotNull public final ViewParams getFREEFIRE_BACK_PARAM_NO_OFFSET() {
        return FREEFIRE_BACK_PARAM_NO_OFFSET;
    }

    /**
     * The map scroll and map point getters come in pairs: one with -getOffsetValue() and a
     * _NO_OFFSET one with 0, letting the caller test both placements.
     */
    @NotNull public final ViewParams getPUBG_MAP_SCROLL_ICON_PARAM() {
        return PUBG_MAP_SCROLL_ICON_PARAM;
    }

    @NotNull public final ViewParams getPUBG_MAP_SCROLL_ICON_PARAM_NO_OFFSET() {
        return PUBG_MAP_SCROLL_ICON_PARAM_NO_OFFSET;
    }

    @NotNull public final ViewParams getPUBG_MAP_SCROLL_BLACK_ICON_PARAM() {
        return PUBG_MAP_SCROLL_BLACK_ICON_PARAM;
    }

    @NotNull public final ViewParams getPUBG_MAP_SCROLL_BLACK_ICON_PARAM_NO_OFFSET() {
        return PUBG_MAP_SCROLL_BLACK_ICON_PARAM_NO_OFFSET;
    }

    @NotNull public final ViewParams getPUBG_MAP_POINT_ICON_PARAM() {
        return PUBG_MAP_POINT_ICON_PARAM;
    }

    @NotNull public final ViewParams getPUBG_MAP_POINT_ICON_PARAM_NO_OFFSET() {
        return PUBG_MAP_POINT_ICON_PARAM_NO_OFFSET;
    }

    @NotNull public final ViewParams getPUBG_MAP_POINT_ICON_PARAM_NO_OFFSET_2() {
        return PUBG_MAP_POINT_ICON_PARAM_NO_OFFSET_2;
    }

    /**
     * Map-identification getters: each returns an entry built with offsetRule2 and
     * -getOffsetValue().
     */
    @NotNull public final ViewParams getISLAND_MAP_ICON_PARAM() {
        return ISLAND_MAP_ICON_PARAM;
    }

    @NotNull public final ViewParams getISLAND_SHADOW_MAP_ICON_PARAM_2() {
        return ISLAND_SHADOW_MAP_ICON_PARAM_2;
    }

    @NotNull public final ViewParams getISLAND_SHADOW_MAP_ICON_PARAM() {
        return ISLAND_SHADOW_MAP_ICON_PARAM;
    }

    @NotNull public final ViewParams getISLAND_CORNER_MAP_ICON_PARAM() {
        return ISLAND_CORNER_MAP_ICON_PARAM;
    }

    @NotNull public final ViewParams getFOREST_MAP_ICON_PARAM() {
        return FOREST_MAP_ICON_PARAM;
    }

    @NotNull public final ViewParams getFOREST_MAP_ICON_PARAM_2() {
        return FOREST_MAP_ICON_PARAM_2;
    }

    @NotNull public final ViewParams getFOREST_SHADOW_MAP_ICON_PARAM() {
        return FOREST_SHADOW_MAP_ICON_PARAM;
    }

    @NotNull public final ViewParams getFOREST_SHADOW_MAP_ICON_PARAM_2() {
        return FOREST_SHADOW_MAP_ICON_PARAM_2;
    }

    @NotNull public final ViewParams getDESERT_BLACK_RIGHT_ICON_PARAM() {
        return DESERT_BLACK_RIGHT_ICON_PARAM;
    }

    @NotNull public final ViewParams getDESERT_BLACK_BLUE_RIGHT_ICON_PARAM() {
        return DESERT_BLACK_BLUE_RIGHT_ICON_PARAM;
    }

    @NotNull public final ViewParams getDESERT_BLACK_LEFT_ICON_PARAM() {
        return DESERT_BLACK_LEFT_ICON_PARAM;
    }

    @NotNull public final ViewParams getDESERT_BLACK_BLUE_LEFT_ICON_PARAM() {
        return DESERT_BLACK_BLUE_LEFT_ICON_PARAM;
    }

    @NotNull public final ViewParams getSNOW_MAP_ICON_PARAM() {
        return SNOW_MAP_ICON_PARAM;
    }

    @NotNull public final ViewParams getSNOW_MAP_ICON_PARAM_2() {
        return SNOW_MAP_ICON_PARAM_2;
    }

    @NotNull public final ViewParams getSNOW_SHADOW_MAP_ICON_PARAM() {
        return SNOW_SHADOW_MAP_ICON_PARAM;
    }

    @NotNull public final ViewParams getSNOW_SHADOW_MAP_ICON_PARAM_2() {
        return SNOW_SHADOW_MAP_ICON_PARAM_2;
    }

    /**
     * Returns the pathless small-map region, whose 277/283 match the first skin list's small_map
     * but whose ninth argument lacks the notch-height term.
     */
    @NotNull public final ViewParams getSMALL_MAP_PARAM() {
        return SMALL_MAP_PARAM;
    }

    /**
     * Equipment-window getters: the yellow region, four black regions differing only in their
     * fourth argument, and the two _JUDGE yellow variants.
     */
    @NotNull public final ViewParams getEQUIPMENT_WINDOW_OPENED_YELLOW_REGION() {
        return EQUIPMENT_WINDOW_OPENED_YELLOW_REGION;
    }

    @NotNull public final ViewParams getEQUIPMENT_WINDOW_OPENED_BLACK_REGION() {
        return EQUIPMENT_WINDOW_OPENED_BLACK_REGION;
    }

    @NotNull public final ViewParams getEQUIPMENT_WINDOW_OPENED_BLACK_REGION_2() {
        return EQUIPMENT_WINDOW_OPENED_BLACK_REGION_2;
    }

    @NotNull public final ViewParams getEQUIPMENT_WINDOW_OPENED_BLACK_REGION_3() {
        return EQUIPMENT_WINDOW_OPENED_BLACK_REGION_3;
    }

    @NotNull public final ViewParams getEQUIPMENT_WINDOW_OPENED_BLACK_REGION_4() {
        return EQUIPMENT_WINDOW_OPENED_BLACK_REGION_4;
    }

    @NotNull public final ViewParams getEQUIPMENT_WINDOW_OPENED_YELLOW_REGION_JUDGE() {
        return EQUIPMENT_WINDOW_OPENED_YELLOW_REGION_JUDGE;
    }

    @NotNull public final ViewParams getEQUIPMENT_WINDOW_OPENED_YELLOW_REGION_JUDGE_NO_OFFSET() {
        return EQUIPMENT_WINDOW_OPENED_YELLOW_REGION_JUDGE_NO_OFFSET;
    }

    /**
     * The returned params pass 86 − offset and offset + 105 as fourth and sixth arguments, so
     * their sum stays 191 on every device: 34 + 157 with offset 52, 1 + 190 with offset 85.
     */
    @NotNull public final ViewParams getPAKCAGE_ICON_PARAM() {
        return PAKCAGE_ICON_PARAM;
    }

    @NotNull public final ViewParams getARMORY_DETAIL_VIEW_POSITION_1() {
        return ARMORY_DETAIL_VIEW_POSITION_1;
    }

    @NotNull public final ViewParams getARMORY_DETAIL_VIEW_POSITION_2() {
        return ARMORY_DETAIL_VIEW_POSITION_2;
    }

    @NotNull public final ViewParams getARMORY_SWITCH_VIEW_POSITION() {
        return ARMORY_SWITCH_VIEW_POSITION;
    }

    /**
     * Floating ball entry: id "floating_ball", image path without the pubg/images prefix,
     * offsetRule and 128 as the eleventh argument.
     */
    @NotNull public final ViewParams getPUBG_FLOATING_BALL_PARAM() {
        return PUBG_FLOATING_BALL_PARAM;
    }

    /**
     * The two resource-map getters return entries with the same id and image but different derived
     * numbers; see their fields for a worked example.
     */
    @NotNull public final ViewParams getPUBG_RESOURCE_MAP_PARAM() {
        return PUBG_RESOURCE_MAP_PARAM;
    }

    @NotNull public final ViewParams getFREE_FIRE_RESOURCE_MAP_PARAM() {
        return FREE_FIRE_RESOURCE_MAP_PARAM;
    }

    /**
     * Gun-name, banner and start-button region getters return their static instances unchanged.
     */
    @NotNull public final ViewParams getFIRST_GUN_NAME_POSTION() {
        return FIRST_GUN_NAME_POSTION;
    }

    @NotNull public final ViewParams getSECOND_GUN_NAME_POSTION() {
        return SECOND_GUN_NAME_POSTION;
    }

    @NotNull public final ViewParams getTHIRD_GUN_NAME_POSTION() {
        return THIRD_GUN_NAME_POSTION;
    }

    @NotNull public final ViewParams getSTARTING_PUBG_MOBILE_POSTION() {
        return STARTING_PUBG_MOBILE_POSTION;
    }

    @NotNull public final ViewParams getPLAYER_UNKNOWN_POSTION() {
        return PLAYER_UNKNOWN_POSTION;
    }

    @NotNull public final ViewParams getPUBG_TOPLEFT_POSTION() {
        return PUBG_TOPLEFT_POSTION;
    }

    @NotNull public final ViewParams getPUBG_BOTTOMLEFT_POSTION() {
        return PUBG_BOTTOMLEFT_POSTION;
    }

    @NotNull public final ViewParams getSMALL_PLAYER_UNKNOWN_POSTION() {
        return SMALL_PLAYER_UNKNOWN_POSTION;
    }

    @NotNull public final ViewParams getPUBG_START_BUTTON_REGION() {
        return PUBG_START_BUTTON_REGION;
    }

    @NotNull public final ViewParams getPUBG_LITE_START_BUTTON_REGION() {
        return PUBG_LITE_START_BUTTON_REGION;
    }

    @NotNull public final ViewParams getPUBG_LITE_START_BUTTON_REGION_2() {
        return PUBG_LITE_START_BUTTON_REGION_2;
    }

    /**
     * Skin list getters hand out the live shared lists, not copies, so adding or removing entries
     * affects every user.
     */
    @NotNull public final ArrayList<ViewParams> getSkinsResListOne() {
        return skinsResListOne;
    }

    @NotNull public final ArrayList<ViewParams> getSkinsResListTwo() {
        return skinsResListTwo;
    }

    @NotNull public final ArrayList<ViewParams> getSkinsResListThree() {
        return skinsResListThree;
    }

    @NotNull public final ArrayList<ViewParams> getSkinsResListFour() {
        return skinsResListFour;
    }

    @NotNull public final ArrayList<ViewParams> getSkinsResListFive() {
        return skinsResListFive;
    }

    @NotNull public final ArrayList<ViewParams> getSkinsResListSix() {
        return skinsResListSix;
    }

    @NotNull public final ArrayList<ViewParams> getSkinsResListSeven() {
        return skinsResListSeven;
    }

    /**
     * Last of the eight skin getters; list eight has no bottom_frame, like every list but the
     * third.
     */
    @NotNull public final ArrayList<ViewParams> getSkinsResListEight() {
        return skinsResListEight;
    }


    //吃鸡lite版图标
    public static final class PubgLiteData {
        /**
         * Reading any lite logo first initializes PubgDataFactory, because each initializer calls
         * PubgDataFactory.INSTANCE for its rule; the paths and pubgLogoOffsetValue are
         * compile-time constants and would not trigger that initialization on their own.
         */
        public final static PubgLiteData INSTANCE = new PubgLiteData();


        /**
         * TOP entries use the NoOffset rule; the BOTTOM entries below repeat identical numbers
         * with HasOffset, mirroring the outer logo pairs.
         */
        @NotNull public final static ViewParams LITE_LOGO_1_TOP =
                new ViewParams("",
                        new ImageResParams(0, PUBG_LOGO_ICON_FILE_1_PATH, null, null, false, 29, null),
                        1, 350,
                        26,
                        5,
                        2,
                        20,
                        pubgLogoOffsetValue,
                        PubgDataFactory.INSTANCE.getOffsetRule_NoOffset());

        /**
         * Lite logo two differs from logo one in image and in 382 instead of 350.
         */
        @NotNull public final static ViewParams LITE_LOGO_2_TOP =
                new ViewParams("",
                        new ImageResParams(0, PUBG_LOGO_ICON_FILE_2_PATH, null, null, false, 29, null),
                        1, 382,
                        26,
                        5,
                        2,
                        20,
                        pubgLogoOffsetValue,
                        PubgDataFactory.INSTANCE.getOffsetRule_NoOffset());

        /**
         * Lite logo three passes 375/50 and 48 in the eighth argument, echoing the outer THIRD
         * logo's 48.
         */
        @NotNull public final static ViewParams LITE_LOGO_3_TOP =
                new ViewParams("",
                        new ImageResParams(0, PUBG_LOGO_ICON_FILE_3_PATH, null, null, false, 29, null),
                        1, 375,
                        50,
                        5,
                        2,
                        48,
                        pubgLogoOffsetValue,
                        PubgDataFactory.INSTANCE.getOffsetRule_NoOffset());

        /**
         * Same as LITE_LOGO_3_TOP but 48 instead of 50; like the outer THIRD_PARAM_2 it has no
         * BOTTOM twin.
         */
        @NotNull public final static ViewParams LITE_LOGO_3_TOP_2 =
                new ViewParams("",
                        new ImageResParams(0, PUBG_LOGO_ICON_FILE_3_PATH, null, null, false, 29, null),
                        1, 375,
                        48,
                        5,
                        2,
                        48,
                        pubgLogoOffsetValue,
                        PubgDataFactory.INSTANCE.getOffsetRule_NoOffset());

        /**
         * HasOffset twin of LITE_LOGO_1_TOP with identical numbers.
         */
        @NotNull  public final static ViewParams LITE_LOGO_1_BOTTOM =
                new ViewParams("",
                        new ImageResParams(0, PUBG_LOGO_ICON_FILE_1_PATH, null, null, false, 29, null),
                        1, 350,
                        26,
                        5,
                        2,
                        20,
                        pubgLogoOffsetValue,
                        PubgDataFactory.INSTANCE.getOffsetRule_HasOffset());

        /**
         * HasOffset twin of LITE_LOGO_2_TOP.
         */
        @NotNull public final static ViewParams LITE_LOGO_2_BOTTOM =
                new ViewParams("",
                        new ImageResParams(0, PUBG_LOGO_ICON_FILE_2_PATH, null, null, false, 29, null),
                        1, 382,
                        26,
                        5,
                        2,
                        20,
                        pubgLogoOffsetValue,
                        PubgDataFactory.INSTANCE.getOffsetRule_HasOffset());

        /**
         * HasOffset twin of LITE_LOGO_3_TOP, keeping 50 rather than 48.
         */
        @NotNull public final static ViewParams LITE_LOGO_3_BOTTOM =
                new ViewParams("",
                        new ImageResParams(0, PUBG_LOGO_ICON_FILE_3_PATH, null, null, false, 29, null),
                        1, 375,
                        50,
                        5,
                        2,
                        48,
                        pubgLogoOffsetValue,
                        PubgDataFactory.INSTANCE.getOffsetRule_HasOffset());

        /**
         * Reads the static field through this; the result is the same shared object regardless of
         * which instance is used.
         */
        @NotNull public final ViewParams getLITE_LOGO_1_TOP() {
            return this.LITE_LOGO_1_TOP;
        }

        /**
         * Returns the shared static entry, so mutating it affects all callers, as with the outer
         * getters.
         */
        @NotNull public final ViewParams getLITE_LOGO_1_BOTTOM() {
            return this.LITE_LOGO_1_BOTTOM;
        }

        @NotNull public final ViewParams getLITE_LOGO_2_BOTTOM() {
            return this.LITE_LOGO_2_BOTTOM;
        }

        @NotNull  public final ViewParams getLITE_LOGO_2_TOP() {
            return this.LITE_LOGO_2_TOP;
        }

        @NotNull  public final ViewParams getLITE_LOGO_3_BOTTOM() {
            return this.LITE_LOGO_3_BOTTOM;
        }

        @NotNull  public final ViewParams getLITE_LOGO_3_TOP() {
            return this.LITE_LOGO_3_TOP;
        }

        /**
         * Getter for the 48 variant of lite logo three, the only lite entry without a BOTTOM
         * counterpart.
         */
        @NotNull  public final ViewParams getLITE_LOGO_3_TOP_2() {
            return this.LITE_LOGO_3_TOP_2;
        }
    }
}
