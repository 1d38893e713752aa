/*
 * Recognises game package names and decides whether a game's logo is on a screenshot.
 * isPubgLogoShowing runs image matches through ImageRecognizer, using parameter sets from
 * PubgDataFactory, and picks the lite set when isPubgLitePackage is true. It stops at the first
 * match, and if none of its four checks match, matchesOffsetLogo tries three more. Every match
 * result is logged at verbose level under TAG, and the stateless singleton is reached through
 * INSTANCE.
 */
package app.screen;

import android.content.Context;
import android.graphics.Bitmap;

import app.base.util.LogUtil;
import app.common.util.helper.LogMessageBuilder;
import app.pubg.overlay.PubgDataFactory;
import app.recognize.ImageRecognizer;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GameLogoDetector {
  public static final String TAG = "PubgUtils";
  public static final GameLogoDetector INSTANCE = new GameLogoDetector();

  /**
   * Returns true for seven package names, one of which is the name isFreeFirePackage matches;
   * every other name gives false.
   */
  public final boolean isPubgPackage(@NotNull String packageName) {
    Intrinsics.checkParameterIsNotNull(packageName, "packageName");
    switch (packageName) {
      case "com.vng.pubgmobile":
      case "com.pubg.krmobile":
      case "com.tencent.ig":
      case "com.tencent.igce":
      case "com.tencent.tmgp.pubgmhd":
      case "com.tencent.iglite":
      case "com.dts.freefireth":
        return true;
      default:
        return false;
    }
  }

  public final boolean isFreeFirePackage(@NotNull String packageName) {
    Intrinsics.checkParameterIsNotNull(packageName, "packageName");
    return Intrinsics.areEqual(packageName, "com.dts.freefireth");
  }

  /**
   * Exact string comparison, which isPubgLogoShowing and matchesOffsetLogo use to pick the lite
   * parameter set.
   */
  public final boolean isPubgLitePackage(@NotNull String packageName) {
    Intrinsics.checkParameterIsNotNull(packageName, "packageName");
    return Intrinsics.areEqual(packageName, "com.tencent.iglite");
  }

  /**
   * Returns true as soon as any check matches, so a screenshot that matches the first parameter
   * skips every later recognition call.
   */
  public final boolean isPubgLogoShowing(@NotNull Context context, @NotNull Bitmap screenBitmap, @NotNull String packageName) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(screenBitmap, "screenBitmap");
    Intrinsics.checkParameterIsNotNull(packageName, "packageName");
    boolean showing = true;
    boolean isPubgLiteGame = isPubgLitePackage(packageName);
    // Standard packages start with the logo parameter and the lite package with the lite top-logo
    // parameter. Every later check makes the same standard-or-lite choice.
    boolean isMatched = ImageRecognizer.instance.isMatched(context, !isPubgLiteGame ? PubgDataFactory.INSTANCE.getPUBG_LOGO_ICON_PARAM()
        : PubgDataFactory.PubgLiteData.INSTANCE.getLITE_LOGO_1_TOP(), screenBitmap);
    LogUtil.logVerbose(TAG, LogMessageBuilder.build(" isPUBGLogoShowing result first match isMatched = ", isMatched));
    if (!isMatched) {
      isMatched = ImageRecognizer.instance.isMatched(context, !isPubgLiteGame ? PubgDataFactory.INSTANCE.getSETTING_ICON_PARAM() :
          PubgDataFactory.PubgLiteData.INSTANCE.getLITE_LOGO_2_TOP(), screenBitmap);
      LogUtil.logVerbose(TAG, LogMessageBuilder.build(" isPUBGLogoShowing result second match isMatched = ", isMatched));
    }
    if (!isMatched) {
      // The ternary is true when either of the two third-stage checks matches, and the second is
      // evaluated only if the first fails.
      isMatched = !ImageRecognizer.instance.isMatched(context, !isPubgLiteGame ? PubgDataFactory.INSTANCE.getPUBG_LOGO_ICON_THIRD_PARAM()
              : PubgDataFactory.PubgLiteData.INSTANCE.getLITE_LOGO_3_TOP(), screenBitmap)
          && !ImageRecognizer.instance.isMatched(context, !isPubgLiteGame ?
          PubgDataFactory.INSTANCE.getPUBG_LOGO_ICON_THIRD_PARAM_2() : PubgDataFactory.PubgLiteData.INSTANCE.getLITE_LOGO_3_TOP_2(), screenBitmap) ? false : true;
      LogUtil.logVerbose(TAG, LogMessageBuilder.build(" isPUBGLogoShowing result third match isMatched = ", isMatched));
    }
    LogUtil.logVerbose(TAG, LogMessageBuilder.build(" isPUBGLogoShowing result isMatched = ", isMatched));
    if (isMatched) {
      return true;
    }
    // This last fallback decides the result, so showing ends up equal to matchesOffsetLogo's answer.
    if (!matchesOffsetLogo(context, screenBitmap, packageName)) {
      showing = false;
    }
    return showing;
  }

  /**
   * Tries three more parameter sets in order, returning true at the first match and false only if
   * all three fail.
   */
  private boolean matchesOffsetLogo(Context context, Bitmap screenBitmap, String packageName) {
    boolean isPubgLiteGame = isPubgLitePackage(packageName);
    boolean isMatched = ImageRecognizer.instance.isMatched(context, !isPubgLiteGame ?
        PubgDataFactory.INSTANCE.getPUBG_LOGO_ICON_SECOND_PARAM() :
        PubgDataFactory.PubgLiteData.INSTANCE.getLITE_LOGO_1_BOTTOM(), screenBitmap);
    LogUtil.logVerbose(TAG, LogMessageBuilder.build(" isPUBGLogo_Offset_Showing result first match isMatched = ", isMatched));
    if (!isMatched) {
      isMatched = ImageRecognizer.instance.isMatched(context, !isPubgLiteGame ? PubgDataFactory.INSTANCE.getPUBG_LOGO_ICON_THIRD_PARAM() :
          PubgDataFactory.PubgLiteData.INSTANCE.getLITE_LOGO_2_BOTTOM(), screenBitmap);
      LogUtil.logVerbose(TAG, LogMessageBuilder.build(" isPUBGLogo_Offset_Showing result second match isMatched = ", isMatched));
    }
    if (!isMatched) {
      isMatched = ImageRecognizer.instance.isMatched(context, !isPubgLiteGame ?
          PubgDataFactory.INSTANCE.getCHAT_ICON_PARAM() :
          PubgDataFactory.PubgLiteData.INSTANCE.getLITE_LOGO_3_BOTTOM(), screenBitmap);
      LogUtil.logVerbose(TAG, LogMessageBuilder.build(" isPUBGLogo_Offset_Showing result third match isMatched = ", isMatched));
    }
    LogUtil.logVerbose(TAG, LogMessageBuilder.build(" isPUBGLogo_Offset_Showing result isMatched = ", isMatched));
    return isMatched;
  }
}
