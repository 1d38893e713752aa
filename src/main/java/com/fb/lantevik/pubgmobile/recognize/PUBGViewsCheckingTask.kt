/*
 * Works out, from each captured game screenshot, which battleground map is on screen and reports
 * its key on the main thread. addComparingResource must run first: it registers every template
 * image in assetsFileList with ImageRecognizer at a scale that PubgDataFactory.offsetRule may
 * adjust. setGamePackageName picks the branch onScreenCaptured takes. Lite packages skip
 * recognition, FreeFire packages use their own template pair, and all others pass a layout check
 * and then desert, snow, island and forest probes in that order, stopping at the first hit.
 */
package com.fb.lantevik.pubgmobile.recognize

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import app.base.util.LogUtil
import app.base.util.MmkvPrefs
import app.model.ViewProperty
import app.pubg.overlay.PubgDataFactory
import app.recognize.ImageRecognizer
import app.screen.CommonUtils
import app.screen.CoordinateTransformUtil
import app.screen.GameLogoDetector
import com.fb.lantevik.interfaces.IRecognizationTask
import com.fb.lantevik.pubgmobile.PubgSharePrefManager
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Callbacks are nullable vars, so any of them may be absent. mapMatchedCallBack is invoked through
 * ?. and receives a map key, or null when nothing was recognized.
 */
class PUBGViewsCheckingTask(
    private val context: Context,
    private var battleGroundCoverdCallback: ((Boolean) -> Unit)?,
    private var smallMapCoverdCallback: ((Boolean) -> Unit)?,
    private var equipmentNotVisibleCallback: ((Boolean) -> Unit)?,
    private var recognizeBitmapCallBack: ((Bitmap) -> Unit)?,
    private var mapMatchedCallBack: ((String?) -> Unit)?,
    private var enterBattleGroundCallBack: ((Boolean?) -> Unit)?
) : IRecognizationTask {


    /**
     * Shared tag for every verbose log line written by the matcher helpers below.
     */
    private val TAG = PUBGViewsCheckingTask::class.java.simpleName

    /**
     * 强制显示日志
     */
    private val SHOW_LOG = true

    /**
     * Set by setGamePackageName and read on every onScreenCaptured call to choose between the
     * lite, FreeFire and standard branches, so it must be set before frames arrive.
     */
    private var packageName = ""
    /**
     * Holds the most recent non-null map key; a later frame that recognizes nothing does not clear
     * it.
     */
    private var lastMatchedMapType: String? = null
    private var isGamePreparingLastTime = false

    private fun isAccessibilityPermissionGranted(): Boolean {
        // Delegates entirely to CommonUtils; the result is not cached, so each call re-queries.
        return CommonUtils.instance.isAccessibilityPermissionReallyGranted(context)
    }

    private fun isDesertMapMatched(screenBitmap: Bitmap): Boolean {
        // Matches if either the right or the left black desert template is found. ||
        // short-circuits, so the left template is only tried when the right one fails, and also
        // passes the boolean through unchanged after logging it.
        return (ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.DESERT_BLACK_RIGHT_ICON_PARAM,
            screenBitmap
        ) ||
                (ImageRecognizer.instance.isMatched(
                    context,
                    PubgDataFactory.DESERT_BLACK_LEFT_ICON_PARAM,
                    screenBitmap
                ))).also {
            if (SHOW_LOG) {
                LogUtil.logVerbose(TAG, " isDesertMapMatched result isMatched = $it")
            }
        }

    }

    private fun isDesertShadowMapMatched(screenBitmap: Bitmap): Boolean {
        // Blue-tinted variant of the desert check, again right then left. onScreenCaptured only
        // calls it after isDesertMapMatched returned false.
        return ((ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.DESERT_BLACK_BLUE_RIGHT_ICON_PARAM,
            screenBitmap
        ) ||
                (ImageRecognizer.instance.isMatched(
                    context,
                    PubgDataFactory.DESERT_BLACK_BLUE_LEFT_ICON_PARAM,
                    screenBitmap
                ))))
            .also {
                if (SHOW_LOG) {
                    LogUtil.logVerbose(TAG, " isDesertShadowMapMatched result isMatched = $it")
                }
            }

    }


    private fun isForestMapMatched(screenBitmap: Bitmap): Boolean {

        // Single-template forest check; tried last among the maps in onScreenCaptured.
        return ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.FOREST_MAP_ICON_PARAM,
            screenBitmap

        ).also {
            if (SHOW_LOG) {
                LogUtil.logVerbose(TAG, " isForestMapMatched result isMatched = $it")
            }
        }
    }

    private fun isForestShadowMapMatched(screenBitmap: Bitmap): Boolean {

        // Fallback forest template, consulted only when isForestMapMatched failed.
        return (ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.FOREST_SHADOW_MAP_ICON_PARAM,
            screenBitmap
        )).also {
            if (SHOW_LOG) {
                LogUtil.logVerbose(TAG, " isForestShadowMapMatched result isMatched = $it")
            }
        }
    }

    /**
     * 是否是刺激生存的小地图
     */
    private fun isFreeFireMapScaled(screenBitmap: Bitmap): Boolean {


        // True only when the black template is found and the back template is absent. The caller
        // negates it into isMapScaled, so for example black found and back found gives false here,
        // true in the caller, and no map is reported.
        return (ImageRecognizer.instance.isFreeFireMatched(
            context,
            PubgDataFactory.FREEFIRE_BLACK_PARAM_NO_OFFSET,
            screenBitmap
        )
                &&
                !(ImageRecognizer.instance.isFreeFireMatched(
                    context,
                    PubgDataFactory.FREEFIRE_BACK_PARAM_NO_OFFSET,
                    screenBitmap
                ))
                )

    }


    private fun isSnowMapMatched(screenBitmap: Bitmap): Boolean {
        // Either of two snow templates counts. SNOW_MAP_ICON_PARAM_2 is the second, tried only
        // after the first fails.
        return ((ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.SNOW_MAP_ICON_PARAM,
            screenBitmap
        ) ||
                (ImageRecognizer.instance.isMatched(
                    context,
                    PubgDataFactory.SNOW_MAP_ICON_PARAM_2,
                    screenBitmap
                )))).also {
            if (SHOW_LOG) {
                LogUtil.logVerbose(TAG, " isSnowMapMatched result isMatched = $it")
            }
        }
    }

    private fun isSnowShadowMapMatched(screenBitmap: Bitmap): Boolean {
        // Shadow snow check. It accepts the second no-offset map point template or the snow shadow
        // template, whichever matches first.
        return ((ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.PUBG_MAP_POINT_ICON_PARAM_NO_OFFSET_2,
            screenBitmap
        ) ||
                (ImageRecognizer.instance.isMatched(context, PubgDataFactory.SNOW_SHADOW_MAP_ICON_PARAM, screenBitmap)))).also {
            if (SHOW_LOG) {
                LogUtil.logVerbose(TAG, " isSnowShadowMapMatched result isMatched = $it")
            }
        }

    }

    private fun isIslandMapMatched(screenBitmap: Bitmap): Boolean {
        // Plain island template; the shadow and corner checks run only when this one fails.
        return (ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.ISLAND_MAP_ICON_PARAM,
            screenBitmap
        )).also {
            if (SHOW_LOG) {
                LogUtil.logVerbose(TAG, " isIslandMapMatched result isMatched = $it")
            }
        }

    }

    private fun isIslandCornerMatched(screenBitmap: Bitmap): Boolean {
        // Last-resort island check, tried only after both the plain and the shadow island
        // templates missed.
        return (ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.ISLAND_CORNER_MAP_ICON_PARAM,
            screenBitmap
        )).also {
            if (SHOW_LOG) {
                LogUtil.logVerbose(TAG, " isIslandCornerMatched result isMatched = $it")
            }
        }

    }


    private fun isIslandShadowMapMatched(screenBitmap: Bitmap): Boolean {
        // Either of two island shadow templates counts, with short-circuit order first to second.
        return ((ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.ISLAND_SHADOW_MAP_ICON_PARAM,
            screenBitmap
        ) || ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.ISLAND_SHADOW_MAP_ICON_PARAM_2,
            screenBitmap
        ))).also {
            if (SHOW_LOG) {
                LogUtil.logVerbose(TAG, " isIslandShadowMapMatched result isMatched = $it")
            }
        }

    }

    /**
     * Returns true when neither expected map layout is found, which is the inverse of its local
     * flag. As a side effect it records in the shared PubgDataFactory.hasOffsetEachSide which
     * layout matched. When neither matches, that flag keeps its value from an earlier frame.
     */
    private fun isMapScaled(
        screenBitmap: Bitmap
    ): Boolean {
        var scaled = false
        // Offset layout: all three of scroll icon, black scroll icon and map point must match.
        // This branch is tried before the no-offset layout, so a frame matching both is treated as
        // offset.
        if ((ImageRecognizer.instance.isMatched(
                context,
                PubgDataFactory.PUBG_MAP_SCROLL_ICON_PARAM,
                screenBitmap
            ) &&
                    ImageRecognizer.instance.isMatched(
                        context,
                        PubgDataFactory.PUBG_MAP_SCROLL_BLACK_ICON_PARAM,
                        screenBitmap
                    ) &&
                    ImageRecognizer.instance.isMatched(
                        context,
                        PubgDataFactory.PUBG_MAP_POINT_ICON_PARAM,
                        screenBitmap
                    )
                    )
        ) {
            scaled = true
            // Shared state written here rather than returned; later lookups that depend on it see
            // the layout of the last frame that matched one.
            PubgDataFactory.hasOffsetEachSide = true
        } else if (ImageRecognizer.instance.isMatched(
                context,
                PubgDataFactory.PUBG_MAP_SCROLL_ICON_PARAM_NO_OFFSET,
                screenBitmap
            ) &&

            ImageRecognizer.instance.isMatched(
                context,
                PubgDataFactory.PUBG_LOGO_ICON_PARAM_OFFSET,
                screenBitmap
            ) &&

            (ImageRecognizer.instance.isMatched(
                context,
                PubgDataFactory.PUBG_MAP_POINT_ICON_PARAM_NO_OFFSET,
                screenBitmap
            )
                    || ImageRecognizer.instance.isMatched(
                context,
                PubgDataFactory.PUBG_MAP_SCROLL_BLACK_ICON_PARAM_NO_OFFSET,
                screenBitmap
            ))
        ) {
            scaled = true
            PubgDataFactory.hasOffsetEachSide = false
        }

        if (SHOW_LOG) {
            LogUtil.logVerbose(
                TAG,
                " isMapScaled result isMatched = $scaled  PUBGDataFactory.hasOffsetEachSide=" + PubgDataFactory.hasOffsetEachSide
            )
        }


        // Negated so that true means "layout not found"; onScreenCaptured only probes maps when
        // this is false.
        return !scaled
    }

    private fun isWatchingOtherPlaying(screenBitmap: Bitmap): Boolean { // bitmap是截图
        return (ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.QUIT_FROM_WATCHING_ICON_PARAM,
            screenBitmap
        )).also {
            if (SHOW_LOG) {
                LogUtil.logVerbose(TAG, " isWatchingOtherPlaying result isMatched = $it")
            }
        }
    }

    private fun isGameChatIconVisible(
        screenBitmap: Bitmap
    ): Boolean {
        val isMatched = ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.CHAT_ICON_PARAM,
            screenBitmap
        )
        val isMatched2 = !isMatched && ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.CHAT_ICON_PARAM_2,
            screenBitmap
        )
        if (SHOW_LOG) {
            LogUtil.logVerbose(
                TAG,
                " isGameChatIconVisible result isMatched = $isMatched  isMatched2=$isMatched2"
            )
        }

        return isMatched || isMatched2
    }

    private fun isGamePreparing(screenBitmap: Bitmap): Boolean {
        val isTimeNotShown = ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.SNOW_MAP_ICON_PARAM_2,
            screenBitmap
        )
        val isPUBGLogoShown = !isTimeNotShown && ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.PUBG_LOGO_ICON_PARAM,
            screenBitmap
        )

        if (SHOW_LOG) {
            LogUtil.logVerbose(
                TAG,
                " isGamePreparing  isTimeNotShown = $isTimeNotShown  isTimeNotShown = $isTimeNotShown"
            )
        }
        return isTimeNotShown || isPUBGLogoShown

    }

    private fun isHighPerformanceMode() = !isBelowAndroid7() && isAccessibilityPermissionGranted()

    private fun isBelowAndroid7(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
    }

    private fun isGameSettingIconVisible(screenBitmap: Bitmap): Boolean {

        val isMatched = ImageRecognizer.instance.isMatched(
            context,
            PubgDataFactory.PUBG_MAP_SCROLL_ICON_PARAM_NO_OFFSET,
            screenBitmap
        )
        if (SHOW_LOG) {
            LogUtil.logVerbose(TAG, " isGameSettingIconVisible result isMatched = $isMatched")
        }
        return isMatched

    }


    override fun addComparingResource() {
        // Each template file is registered once per call, at the same computed scale.
        for (fileName in assetsFileList) {

            // Re-read on every iteration, so a scale change between files would take effect
            // mid-loop.
            var comparingScale = CoordinateTransformUtil.getInstance(context).scale

            val oldScale = comparingScale
            // A throwaway ViewProperty carrying the screen scale. Only its scale value is read
            // back after offsetRule has had the chance to change it; the other arguments are not
            // used here.
            val pubgOffsetViewProperty = ViewProperty(1, 0f, 0f, 0f, 0f, 0f, comparingScale)
            PubgDataFactory.offsetRule.invoke(pubgOffsetViewProperty)
            comparingScale = pubgOffsetViewProperty.scaleValue
            if (SHOW_LOG) {
                LogUtil.logVerbose(
                    TAG, " addComparingResource oldScale = $oldScale   newScale = $comparingScale"
                )
            }
            // Templates are stored at the adjusted scale so later isMatched calls compare
            // like-sized images against the captured frame.
            ImageRecognizer.instance.addSourceImage(
                context, fileName,
                comparingScale
            )

        }
    }


    override fun onScreenCaptured(screenBitmap: Bitmap) {
        // Either switch being off returns before the callback is scheduled, so that frame produces
        // no callback at all, not even null. A missing "is_support_enable_map" key counts as
        // enabled.
        if (!(MmkvPrefs.getInstance().getBoolean("is_support_enable_map", true))) {
            return
        }
        if (!(PubgSharePrefManager.getInstance(context)
                .getPubgResourceMapSwitchStatus())
        ) {
            return
        }

        // Stays null for lite packages, when the layout check fails, or when no map template
        // matches, and null is still delivered to mapMatchedCallBack.
        var matchedMapType: String? = null
        // Lite packages bypass all template work; with isMapScaled left true the result is always
        // null.
        val isSmallMap = GameLogoDetector.INSTANCE.isPubgLitePackage(packageName)
        val isFreeFireMap = GameLogoDetector.INSTANCE.isFreeFirePackage(packageName)
        val isIslandMap: Boolean
        val isForestMap: Boolean
        val isSnowMap: Boolean
        val isDesertMap: Boolean

        // Starts true so that skipping recognition behaves like "layout not found".
        var isMapScaled = true

        if (!isSmallMap) {

            if (isFreeFireMap) {
                // Negation turns "FreeFire map visible" into the same "not found" meaning that
                // isMapScaled returns for standard packages.
                isMapScaled = !isFreeFireMapScaled(screenBitmap)

            } else {
                isMapScaled = isMapScaled(screenBitmap)
            }
            // Map probes run only once a layout was recognized, which keeps the number of template
            // comparisons down on frames without a map.
            if (!(isMapScaled)) {

                if (isFreeFireMap) {
                    matchedMapType = "free_fire_map"
                } else {
                    // The first map with a hit wins, and each shadow variant is tried only after
                    // the plain one fails. Example: desert and desert shadow miss, snow matches,
                    // so the key is "frozen_snow_map" and the island and forest templates are
                    // never compared.
                    isDesertMap = isDesertMapMatched(screenBitmap)
                    var isDesertShadowMap = false

                    if (!isDesertMap) {
                        isDesertShadowMap = isDesertShadowMapMatched(screenBitmap)
                    }
                    if (isDesertMap || isDesertShadowMap) {
                        matchedMapType = "passion_desert_map"
                    } else {
                        isSnowMap = isSnowMapMatched(screenBitmap)

                        var isSnowShadowMap = false
                        if (!isSnowMap) {
                            isSnowShadowMap = isSnowShadowMapMatched(screenBitmap)
                        }
                        if (isSnowMap || isSnowShadowMap) {
                            matchedMapType = "frozen_snow_map"
                        } else {

                            isIslandMap = isIslandMapMatched(screenBitmap)
                            var isIslandShadowMap = false

                            if (!isIslandMap) {
                                isIslandShadowMap = isIslandShadowMapMatched(screenBitmap)
                            }

                            var isIslandCornerMap = false

                            // The corner template is the last island fallback, checked only when
                            // both earlier island checks missed.
                            if (!isIslandMap && !isIslandShadowMap) {
                                isIslandCornerMap = isIslandCornerMatched(screenBitmap)

                            }

                            if (isIslandMap || isIslandShadowMap || isIslandCornerMap) {
                                matchedMapType = "desperate_island_map"
                            } else {

                                isForestMap = isForestMapMatched(screenBitmap)

                                var isForestShadowMap = false
                                if (!isForestMap) {
                                    isForestShadowMap = isForestShadowMapMatched(screenBitmap)

                                }
                                // If the forest checks also fail, matchedMapType remains null for
                                // this frame.
                                if (isForestMap || isForestShadowMap) {
                                    matchedMapType = "rainforest_map"
                                }
                            }
                        }
                    }
                }

                // Only a positive match updates lastMatchedMapType, so it survives frames without
                // a recognized map.
                if (matchedMapType != null) {
                    lastMatchedMapType = matchedMapType

                }
            }
        }
        // 在主线程回调地图识别结果
        AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            // Recognition runs on whatever thread delivers the frame. Only the callback is posted
            // to the main thread, and it captures the already-computed key.
            mapMatchedCallBack?.invoke(
                matchedMapType
            )
        })
    }


    /**
     * Initialized during construction, before any override can be called. Each entry is a file
     * name passed unchanged to ImageRecognizer.addSourceImage in addComparingResource.
     */
    private val assetsFileList = arrayListOf(
        "pubg/images/top_pubg_logo_new.png",
        "pubg/images/firebase_back.png",
        "pubg/images/pubg_map_scroller_icon.png",
        "pubg/images/pubg_map_scroller_black_icon.png",
        "pubg/images/island_map_identity.png",
        "pubg/images/island_corner_icon.png",
        "pubg/images/island_shadow_map_identity_2.png",
        "pubg/images/island_shadow_map_identity.png",
        "pubg/images/forest_map_identity.png",
        "pubg/images/forest_shadow_map_identity.png",
        "pubg/images/desert_black_rigth.png",
        "pubg/images/desert_black_blue_right.png",
        "pubg/images/desert_black_left.png",
        "pubg/images/desert_black_blue_left.png",
        "pubg/images/snow_map_identity.png",
        "pubg/images/snow_shadow_map_identity.png",
        "pubg/images/pubg_map_point_icon.png",
        "pubg/images/top_pubg_lite_logo_1.png",
        "pubg/images/top_pubg_lite_logo_2.png",
        "pubg/images/top_pubg_lite_logo_3.png"
    )

    override fun setGamePackageName(packageName: String) {
        // Takes effect from the next onScreenCaptured call; no templates are reloaded when the
        // package changes.
        this.packageName = packageName
    }
}
