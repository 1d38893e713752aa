/*
 * Runs a screen-recognition overlay for the app named by packageName: it builds floating views
 * (skins, a sight, a resource map selector, a settings panel with its round ball, and two
 * transparent tap regions) and shows or hides them as recognition callbacks report what is on
 * screen. Two recognition tasks are registered at construction and a third is created in onStart;
 * their callbacks set shared flags such as isMapOpened and isEquiementWindowOpened. Those flags
 * decide view visibility and which ScreenShotEvent is posted on RxBus, which is how capture is
 * started, retuned or stopped. onStart must run before any callback that touches a view, since the
 * views are lateinit and are only built in initViews, and mPaused makes repeated onResume or
 * onPause calls do nothing.
 */
package com.fb.lantevik.pubgmobile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.view.View

import app.assist.ReflectiveInstantiator
import app.base.util.LogUtil
import app.config.base.common.bus.RxBus
import app.event.LifecycleState
import app.event.PubgAssistLifecycleChangedEvent
import app.event.ScreenShotEvent
import app.lantevik.SkinPrefManager
import app.model.ViewParams
import app.model.ScreenRegion
import app.pubg.overlay.PubgDataFactory
import app.pubg.overlay.PubgSightHelper
import app.pubg.overlay.SkinListDataRepository
import app.recognize.RecognizeDebugController
import app.screen.CommonUtils
import app.screen.CoordinateTransformUtil
import app.screen.ReschedulableTimer
import app.ui.skin.ImageFloatingView
import app.ui.skin.SettingFloatingView

import com.fb.lantevik.alive.KeepAliveService
import com.fb.lantevik.interfaces.AbsLanteVik
import com.fb.lantevik.pubgmobile.recognize.PUBGEnteredRecogonizeTask
import com.fb.lantevik.pubgmobile.recognize.PUBGViewsCheckingTask
import com.fb.lantevik.pubgmobile.recognize.ScreenNotchRecogonizeTask
import com.fb.lantevik.pubgmobile.view.PUBGFloatingSkinView
import com.fb.lantevik.pubgmobile.view.PUBGResourceMapSelectorView
import com.fb.lantevik.pubgmobile.view.PUBGSettingView
import com.fb.lantevik.pubgmobile.view.PUBGSightView
import com.fb.lantevik.pubgmobile.view.TransparentDispatchEventView

class PUBGLanteVikService(context: Context) : AbsLanteVik(context) {

    companion object {
        /**
         * Passed to timerTask.rescheduleTask after a tap on either transparent region; when the
         * timer fires, hasClickedTransparentView is cleared, which lets the auto-stop in
         * notifyScreenShotStopped act again.
         */
        private const val TIMER_TASK_DEFAULT_DELAY = 4000L
    }

    private lateinit var recognizeDebugController: RecognizeDebugController
    /**
     * Default target package; onStart overwrites it before initViews runs, so the setting and map
     * views get the started package.
     */
    private var packageName = "com.tencent.ig"
    private val TAG = PUBGLanteVikService::class.java.simpleName

    private lateinit var skinViews: PUBGFloatingSkinView
    private lateinit var transparentView: TransparentDispatchEventView
    private lateinit var armoryPackageDispatchEventView: TransparentDispatchEventView

    /**
     * Feature switches default to on, are reloaded from preferences by initSharePrefData on each
     * effective resume, and are also updated live by the settings callbacks.
     */
    private var skinSwitchOpened = true
    private var sightSwitchOpened = true
    private var resourceMapSwitchOpened = true
    private var weaponDetailSwitchOpened = true

    private val pubgSharePref: PubgSharePrefManager = PubgSharePrefManager.getInstance(context)

    private lateinit var roundBallView: SettingFloatingView
    private lateinit var settingView: PUBGSettingView

    /**
     * True while paused or stopped; onResume and onPause return early when it already has the
     * wanted value.
     */
    private var mPaused: Boolean = false

    private lateinit var sightView: PUBGSightView

    private lateinit var resourceMapView: PUBGResourceMapSelectorView

    /**
     * Created on the first recognition bitmap, guarded by hasInit.
     */
    private var recognizeAreaView: ImageFloatingView? = null

    /**
     * Set by onStart and onRestart, cleared by onPause and onStop; together with
     * isPubgMatchedAfterResume it forms isAssistReallyResumed.
     */
    private var isStartedFromLaunchBtn = false
    private var isMapOpened = false
    private var isEquiementWindowOpened = false
    private var isBattleGroundVisible = false
    private var hasReport = false
    private var isPubgMatchedAfterResume = false
    private var hasClickedTransparentView = false
    private var hasInit = false

    /**
     * Counts of consecutive recognition misses, used by notifyScreenShotStopped and
     * notifyScreenShotStoppedForGame to decide when to stop capture.
     */
    private var targetNotMatchedTimes = 0
    private var pubgLogoNotMatchedTimes = 0

    /**
     * Assigned in the first init block; its only action is to clear hasClickedTransparentView.
     */
    private val timerTask: ReschedulableTimer

    init {
        // Starting paused lets the guard in onResume pass on the first resume.
        mPaused = true

        timerTask = ReschedulableTimer {
            hasClickedTransparentView = false
        }
    }

    /**
     * An argument of true means the battleground is covered, so skins and sight hide; when it is
     * uncovered, skins return (still gated by skinSwitchOpened) and the sight follows the round
     * ball, so no sight appears while the settings panel has replaced the ball.
     */
    private val battleGroundCoverdCallback: (Boolean) -> Unit = {
        isBattleGroundVisible = !it
        if (it) {
            showSkinViews(false)
            showSightView(false)
        } else {
            showSkinViews(true)
            if (roundBallView.visibility == View.VISIBLE) {
                showSightView(true)
            } else {
                showSightView(false)
            }
        }
    }

    /**
     * Shows a crop of each recognition bitmap in a floating image view placed 200 left of the
     * floating ball's saved position; the crop starts at the transformed logo rect's top-left
     * corner and is ten times the reference width and height, e.g. a 10 by 8 reference gives a 100
     * by 80 crop.
     */
    val recognizeBitmapCallBack: (Bitmap) -> Unit = { bitmap ->
        if (!hasInit) {
            val view = ImageFloatingView(context)
            val params = SkinListDataRepository.INSTANCE.getFloatingBallLayoutParams(context)
            view.setViewPosition(params.leftMargin - 200, params.topMargin)
            view.show()
            view.visibility = View.VISIBLE
            this@PUBGLanteVikService.recognizeAreaView = view
            hasInit = true
        }
        val ref = PubgDataFactory.PUBG_LOGO_ICON_PARAM
        val rect =
                CoordinateTransformUtil.getInstance(context).getRect(ref.anchor, ref.xPosition.toFloat(), ref.yPosition.toFloat(), ref.widthValue.toFloat(), ref.heightSize.toFloat(), ref.offsetValue.toFloat(), ref.offsetRuleRef)
        recognizeAreaView?.let { areaView ->
            val areaBitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, ref.widthValue * 10, ref.heightSize * 10)
            areaView.setImageBitmap(areaBitmap)
        }
    }

    /**
     * Empty callback, passed to the views-checking task's constructor in the second init block.
     */
    val smallMapCoverdCallback: (Boolean) -> Unit = {}

    /**
     * A null map type means no map was recognized. The flag and the map selector are updated
     * first; in high-performance mode the result feeds the miss counter and the sight shows only
     * with map and equipment window both closed; otherwise capture frequency is retuned once the
     * assist is really resumed.
     */
    private val mapMatchedCallBack: (String?) -> Unit = {
        LogUtil.logVerbose(TAG, " mapMatchedCallBack = ${it}  isEquiementWindowOpened=$isEquiementWindowOpened isMapOpened=$isMapOpened")
        if (it == null) {
            isMapOpened = false
            showResourceMapView(it, false)
        } else {
            isMapOpened = true
            showResourceMapView(it, true)
        }

        if (isHighPerformanceMode()) {
            // A non-null map type counts as a match and resets targetNotMatchedTimes.
            notifyScreenShotStopped(it != null)
            showSightView(!isEquiementWindowOpened && !isMapOpened)
        } else {
            if (isAssistReallyResumed()) {
                notifyScreenShotFrequencyChanged()
            }
        }

        if (isAssistReallyResumed()) {
            changeRoundBallAndSettingVisibility()
        }
    }

    /**
     * Only false hides the sight; null is treated like true. When all show conditions hold but the
     * assist is not yet really resumed, the sight is left as it is.
     */
    private val enterBattleGroundCallBack: (Boolean?) -> Unit = {
        if (it != false && roundBallView.visibility == View.VISIBLE && !isEquiementWindowOpened && !isMapOpened) {
            if (isAssistReallyResumed()) {
                showSightView(true)
            }
        } else {
            showSightView(false)
        }
    }

    /**
     * Before the assist is really resumed, every result feeds the logo-miss counter, and a true
     * result also brings the floating views up.
     */
    private val enterPubgCallBack: (Boolean?) -> Unit = {
        LogUtil.logDebug(TAG, " enterPubgCallBack isPubgMatchedAfterResume = $isPubgMatchedAfterResume  it = $it")
        if (!isAssistReallyResumed()) {
            notifyScreenShotStoppedForGame(it == true)
            if (it == true) {
                resumeFloatingViews()
            }
        }

        if ((isAssistReallyResumed() || it == true) && this.mPUBGEnteredRecogonizeTask != null) {
            unregistTask(this.mPUBGEnteredRecogonizeTask!!)
        }

    }

    val equipmentNotVisibleCallback: (Boolean) -> Unit = {}

    /**
     * Same flow as mapMatchedCallBack, with true meaning the equipment window is open.
     */
    private val equipmentWindowMatchedCallback: (Boolean) -> Unit = {
        LogUtil.logVerbose(TAG, " equipmentWindowMatchedCallback = ${it}  isEquiementWindowOpened=$isEquiementWindowOpened isMapOpened=$isMapOpened")
        isEquiementWindowOpened = it
        if (isHighPerformanceMode()) {
            notifyScreenShotStopped(it)
            showSightView(!isEquiementWindowOpened && !isMapOpened)
        } else {
            if (isAssistReallyResumed()) {
                notifyScreenShotFrequencyChanged()
            }
        }

        if (isAssistReallyResumed()) {
            changeRoundBallAndSettingVisibility()
        }
    }

    /**
     * Passes the notch state and height to the sight view margins; sightView is lateinit, so this
     * needs initViews to have run.
     */
    private val screenNotchChangedEvent: (Boolean, Int) -> Unit = { it, height ->
        sightView.setSightViewMargin(it, height)
    }

    /**
     * Sits after the callback properties because Kotlin runs property initializers and init blocks
     * in declaration order, so every lambda passed here has to be declared above it.
     */
    init {
        val viewsCheckingTask = ReflectiveInstantiator.INSTANCE.createInstance(PUBGViewsCheckingTask::class.java, context,
                battleGroundCoverdCallback, smallMapCoverdCallback, equipmentNotVisibleCallback,
                recognizeBitmapCallBack,
                mapMatchedCallBack,
                enterBattleGroundCallBack)

        // Both the views-checking task and the notch task are registered for the whole life of
        // this object, unlike the entered task, which is registered per resume.
        registerTask(viewsCheckingTask, ReflectiveInstantiator.INSTANCE.createInstance(ScreenNotchRecogonizeTask::class.java, context, screenNotchChangedEvent))
    }

    /**
     * Built once in onStart and reused; onResume registers it again unless started from the launch
     * button, and enterPubgCallBack unregisters it.
     */
    private var mPUBGEnteredRecogonizeTask: PUBGEnteredRecogonizeTask? = null

    /**
     * With map and equipment window closed, the ball returns only if the settings panel is not
     * showing; with either open, ball and panel both hide. showRoundBallView also toggles the
     * sight.
     */
    private fun changeRoundBallAndSettingVisibility() {
        if (!isMapOpened && !isEquiementWindowOpened) {
            if (isSettingViewInvisible()) {
                showRoundBallView(true)
            }
        } else {
            showRoundBallView(false)
            showSettingView(false)
        }
    }

    /**
     * Converts each listed region through CoordinateTransformUtil.getRect, with the same arguments
     * used in recognizeBitmapCallBack, and hands the rectangles to the debug controller to draw.
     */
    private fun debugViews() {
        recognizeDebugController = RecognizeDebugController(context)
        val list = mutableListOf<Rect>()
        val refList = mutableListOf<ViewParams>()
        refList.add(PubgDataFactory.PUBG_MAP_SCROLL_ICON_PARAM_NO_OFFSET)
        refList.add(PubgDataFactory.CHAT_ICON_PARAM)
        refList.add(PubgDataFactory.PUBG_LOGO_ICON_PARAM)
        refList.add(PubgDataFactory.QUIT_FROM_WATCHING_ICON_PARAM)
        refList.add(PubgDataFactory.SNOW_MAP_ICON_PARAM_2)
        refList.add(PubgDataFactory.PUBG_LOGO_ICON_PARAM)
        refList.add(PubgDataFactory.SETTING_ICON_PARAM)
        refList.add(PubgDataFactory.PUBG_LOGO_ICON_PARAM_OFFSET)

        refList.addAll(mutableListOf(
                PubgDataFactory.ISLAND_MAP_ICON_PARAM,
                PubgDataFactory.ISLAND_SHADOW_MAP_ICON_PARAM,
                PubgDataFactory.ISLAND_CORNER_MAP_ICON_PARAM,
                PubgDataFactory.FOREST_MAP_ICON_PARAM,
                PubgDataFactory.DESERT_BLACK_LEFT_ICON_PARAM,
                PubgDataFactory.PUBG_MAP_POINT_ICON_PARAM_NO_OFFSET_2,
                PubgDataFactory.PUBG_MAP_SCROLL_ICON_PARAM,
                PubgDataFactory.EQUIPMENT_WINDOW_OPENED_YELLOW_REGION,
                PubgDataFactory.EQUIPMENT_WINDOW_OPENED_BLACK_REGION,
                PubgDataFactory.EQUIPMENT_WINDOW_OPENED_YELLOW_REGION_JUDGE,
                PubgDataFactory.PUBG_TOPLEFT_POSTION,
                PubgDataFactory.PLAYER_UNKNOWN_POSTION,
                PubgDataFactory.SMALL_PLAYER_UNKNOWN_POSTION,
                PubgDataFactory.PUBG_MAP_SCROLL_BLACK_ICON_PARAM,
                PubgDataFactory.PUBG_MAP_POINT_ICON_PARAM,
                PubgDataFactory.PUBG_LOGO_ICON_SECOND_OFFSET,
                PubgDataFactory.PUBG_START_BUTTON_REGION))

        refList.forEach { ref ->
            val rect =
                    CoordinateTransformUtil.getInstance(context).getRect(ref.anchor, ref.xPosition.toFloat(), ref.yPosition.toFloat(), ref.widthValue.toFloat(), ref.heightSize.toFloat(), ref.offsetValue.toFloat(), ref.offsetRuleRef)
            list.add(rect)
        }
        recognizeDebugController.setDebugRects(list)
        recognizeDebugController.showDebugRects()
    }


    /**
     * The skin switch is read per packageName with false as its default; the other three come from
     * this feature's own preferences.
     */
    private fun initSharePrefData() {
        skinSwitchOpened = SkinPrefManager.getInstance(context).isFloatingSkinActive(packageName, false)
        sightSwitchOpened = pubgSharePref.getPubgSightSwitchStatus()
        resourceMapSwitchOpened = pubgSharePref.getPubgResourceMapSwitchStatus()
        weaponDetailSwitchOpened = pubgSharePref.getWeaponDetailSwitchStatus()
    }


    /**
     * Called from every onStart, so each start builds fresh view objects and assigns them to the
     * lateinit fields.
     */
    private fun initViews() {
        skinViews = PUBGFloatingSkinView(context)

        // Tap region over the small map: with the map feature on, it hides the sight, marks the
        // tap, restarts the timer so auto-stop is held off, and asks capture to start.
        transparentView = TransparentDispatchEventView(context, ScreenRegion.fromLayoutParams(context, PubgDataFactory.SMALL_MAP_PARAM)) {
            LogUtil.logDebug(TAG, " clicked small map !!!!!!!")
            if (resourceMapSwitchOpened) {
                showSightView(false)
                hasClickedTransparentView = true
                timerTask.rescheduleTask(TIMER_TASK_DEFAULT_DELAY)
                notifyFunctionSwitchChanged()
            }
        }

        // Same behaviour over the equipment-window region, gated by the weapon detail switch.
        armoryPackageDispatchEventView = TransparentDispatchEventView(context, ScreenRegion.fromLayoutParams(context, PubgDataFactory.EQUIPMENT_WINDOW_OPENED_YELLOW_REGION_JUDGE)) {
            LogUtil.logDebug(TAG, " clicked player's package !!!!!!!")
            if (weaponDetailSwitchOpened) {
                showSightView(false)
                hasClickedTransparentView = true
                timerTask.rescheduleTask(TIMER_TASK_DEFAULT_DELAY)
                notifyFunctionSwitchChanged()
            }
        }

        roundBallView = SettingFloatingView(context)
        val ballParams = SkinListDataRepository.INSTANCE.getFloatingBallLayoutParams(roundBallView.context)
        roundBallView.setViewPosition(ballParams.leftMargin, ballParams.topMargin)
        // Opening the menu hides every other overlay; the sight is hidden both by
        // showRoundBallView(false) and explicitly.
        roundBallView.setOnClickListener {
            // hide and show menu
            showSkinViews(false)
            showRoundBallView(false)
            showSettingView(true)
            showResourceMapView(null, false)
            showSightView(false)
        }

        // init sight view
        val curPubgSightSizeId: String = pubgSharePref.getSelectedPubgSightSizeId()
        val curPubgSightColorId: String = pubgSharePref.getSelectedPubgSightColorId()
        val curPubgSightShapeId: String = pubgSharePref.getSelectedPubgSightShapeId()
        val dpValue = PubgSightHelper.getInstance().getSightWidthBySizeId(curPubgSightSizeId)
        val sightWidth = CommonUtils.instance.dp2px(dpValue.toFloat(), context)
        val assetName = PubgSightHelper.getInstance().getSightAssetNameByShapeId(curPubgSightShapeId, curPubgSightColorId)
        sightView = PUBGSightView(context, sightWidth, assetName)

        // init map view
        resourceMapView = PUBGResourceMapSelectorView(context, packageName)

        // init settting view
        settingView = PUBGSettingView(context, packageName)
        // showRoundBallView(true) already shows the sight when its switch is on, in any mode; the
        // branch below shows it again in high-performance mode and hides it when the switch is
        // off.
        settingView.closeBtnClickAction = {
            settingView.visibility = View.GONE
            showRoundBallView(true)
            if (sightSwitchOpened && isHighPerformanceMode()) {
                showSightView(true)
            } else if (!sightSwitchOpened) {
                showSightView(false)
            }
        }
        settingView.skinSwitchChangedCallback = {
            if (!it) {
                showSkinViews(false)
            }
            skinSwitchOpened = it
        }
        settingView.onSkinSelect = {

        }

        // Reads colour and shape from preferences rather than from the argument, so the choice
        // must already be saved when this runs.
        settingView.onSightSelected = {
            val colorId = pubgSharePref.getSelectedPubgSightColorId()
            val shapeId = pubgSharePref.getSelectedPubgSightShapeId()
            val assetName = PubgSightHelper.getInstance().getSightAssetNameByShapeId(shapeId, colorId)
            sightView.setImageAsset(assetName)
        }
        // needStart is false, so toggling the sight never starts capture; it can only stop capture
        // when both screenshot-based features are off.
        settingView.onSightSwitchChange = {
            sightSwitchOpened = it
            notifyFunctionSwitchChanged(false)
        }
        settingView.onSightSizeChange = {
            sightView.setImageWidth(CommonUtils.instance.dp2px(PubgSightHelper.getInstance().getSightWidthBySizeId(it).toFloat(), settingView.context))

        }

        // The map is hidden before the switch changes; turning the feature on starts capture,
        // because needStart defaults to true.
        settingView.onResourceMapSwitchChange = {
            if (!it) {
                showResourceMapView(null, it)
            }
            resourceMapSwitchOpened = it
            notifyFunctionSwitchChanged()
        }
    }

    /**
     * Hiding only sets GONE, so the view stays attached and a later show reuses it.
     */
    private fun showSkinViews(show: Boolean) {
        if (show && skinSwitchOpened) {
            skinViews.show()
            skinViews.visibility = View.VISIBLE
        } else {
            skinViews.visibility = View.GONE
        }
    }

    /**
     * Counts as invisible both when the panel was never attached and when it is attached but not
     * VISIBLE.
     */
    private fun isSettingViewInvisible(): Boolean {
        return settingView.parent == null || settingView.visibility != View.VISIBLE
    }

    private fun showTransparentDispatchEventView(show: Boolean) {
        if (show) {
            transparentView.show()
            transparentView.visibility = View.VISIBLE
        } else {
            transparentView.visibility = View.GONE
        }
    }

    private fun showArmoryPackageDispatchEventView(show: Boolean) {
        if (show) {
            armoryPackageDispatchEventView.show()
            armoryPackageDispatchEventView.visibility = View.VISIBLE
        } else {
            armoryPackageDispatchEventView.visibility = View.GONE
        }
    }

    /**
     * The sight follows the ball in both directions, still gated by sightSwitchOpened.
     */
    internal fun showRoundBallView(show: Boolean) {
        if (show) {
            roundBallView.show()
            roundBallView.visibility = View.VISIBLE
        } else {
            roundBallView.visibility = View.GONE
        }
        showSightView(show)
    }

    private fun showSettingView(show: Boolean) {
        if (show) {
            settingView.show()
            settingView.visibility = View.VISIBLE
        } else {
            settingView.visibility = View.GONE
        }
    }

    /**
     * A show request is ignored while the map feature is off or the settings panel is up; a null
     * mapType keeps the previously set type.
     */
    private fun showResourceMapView(mapType: String?, show: Boolean) {
        if (show) {
            if (!resourceMapSwitchOpened || !isSettingViewInvisible()) {
                return
            }
            resourceMapView.show()
            if (mapType != null) {
                resourceMapView.setMapType(mapType)
            }
            resourceMapView.visibility = View.VISIBLE
        } else {
            resourceMapView.visibility = View.GONE
        }
    }

    /**
     * sightSwitchOpened is the only gate here; callers decide whether the screen state allows a
     * sight.
     */
    internal fun showSightView(show: Boolean) {
        if (show && sightSwitchOpened) {
            sightView.show()
            sightView.visibility = View.VISIBLE
        } else {
            sightView.visibility = View.GONE
        }
    }

    /**
     * Makes the next onResume bring the floating views up directly, without waiting for
     * recognition.
     */
    override fun onRestart() {
        LogUtil.logDebug(TAG, " onRestart  ")
        isStartedFromLaunchBtn = true
    }

    /**
     * When not started from the launch button, the entered task is registered so the views wait
     * for the logo to be recognized; preferences are reloaded before resumeFloatingViews so the
     * switches are current.
     */
    override fun onResume() {
        LogUtil.logDebug(TAG, " onResume isStartedFromLaunchBtn = $isStartedFromLaunchBtn")
        if (!mPaused) {
            return
        }
        mPaused = false
        // A fresh miss count on each resume stops misses from the previous run from triggering an
        // early stop.
        pubgLogoNotMatchedTimes = 0

        if (!isStartedFromLaunchBtn) {
            mPUBGEnteredRecogonizeTask?.apply {
                registerTask(this)
            }
        }
        RxBus.getDefault().post(PubgAssistLifecycleChangedEvent(LifecycleState.RESUMED))
        super.onResume()
        initSharePrefData()

        if (isStartedFromLaunchBtn) {
            resumeFloatingViews()
        }
    }

    /**
     * The tap regions and sight need high-performance mode; the ball returns only if the settings
     * panel is closed.
     */
    private fun resumeFloatingViews() {
        KeepAliveService.start(context, true)
        val streamAllowed = isHighPerformanceMode()
        showTransparentDispatchEventView(streamAllowed)
        showArmoryPackageDispatchEventView(streamAllowed)
        if (streamAllowed) {
            showSightView(true)
        }
        if (isSettingViewInvisible()) {
            showRoundBallView(true)
        }
        settingView.onResume()
    }

    /**
     * Clearing both flags makes isAssistReallyResumed false, so later callbacks take their
     * not-resumed branches.
     */
    override fun onPause() {
        LogUtil.logDebug(TAG, " onPause ")
        if (mPaused) {
            return
        }
        mPaused = true
        isStartedFromLaunchBtn = false
        isPubgMatchedAfterResume = false
        RxBus.getDefault().post(PubgAssistLifecycleChangedEvent(LifecycleState.PAUSED))

        stopFloatingViews()

        super.onPause()
    }

    /**
     * Only sets views to GONE; they stay attached and the show helpers bring them back.
     */
    private fun stopFloatingViews() {
        showSkinViews(false)
        showRoundBallView(false)
        showSettingView(false)
        showSightView(false)
        showResourceMapView(null, false)
        showTransparentDispatchEventView(false)
        showArmoryPackageDispatchEventView(false)
    }

    /**
     * packageName is assigned before initViews so new views receive it; the entered task is
     * created only once.
     */
    override fun onStart(packageName: String) {
        LogUtil.logDebug(TAG, " onStart packageName = $packageName")
        isStartedFromLaunchBtn = true
        this.packageName = packageName

        RxBus.getDefault().post(PubgAssistLifecycleChangedEvent(LifecycleState.STARTED))
        super.onStart(packageName)
        if (this.mPUBGEnteredRecogonizeTask == null) {
            mPUBGEnteredRecogonizeTask = ReflectiveInstantiator.INSTANCE.createInstance(PUBGEnteredRecogonizeTask::class.java, context, enterPubgCallBack)
        }

        initViews()
    }

    /**
     * Sets mPaused without the guard, so the next onResume always proceeds; the timer is destroyed
     * here.
     */
    override fun onStop() {
        LogUtil.logDebug(TAG, " onStop ")
        mPaused = true
        isStartedFromLaunchBtn = false
        stopFloatingViews()
        timerTask.destroy()
        super.onStop()
    }

    private fun isAccessibilityPermissionGranted(): Boolean {
        return CommonUtils.instance.isAccessibilityPermissionReallyGranted(context)
    }

    private fun isAllScreenShotReliedFuncClosed(): Boolean {
        // Only the map and weapon detail features rely on capture; the sight and skin switches are
        // not counted.
        return !(resourceMapSwitchOpened || weaponDetailSwitchOpened)
    }

    /**
     * True after a logo match since the last resume, or after onStart or onRestart.
     */
    private fun isAssistReallyResumed(): Boolean {
        return isPubgMatchedAfterResume || isStartedFromLaunchBtn
    }

    private fun isBelowAndroid7(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
    }

    /**
     * Requires Android 7 (API N) or later and the accessibility permission.
     */
    internal fun isHighPerformanceMode(): Boolean {
        return !isBelowAndroid7() && isAccessibilityPermissionGranted()
    }

    /**
     * With both capture features off it posts a stop event with -1; otherwise it posts a start
     * event with 800 in high-performance mode or 2200 otherwise, unless needStart is false.
     */
    private fun notifyFunctionSwitchChanged(needStart: Boolean = true) {
        LogUtil.logDebug(TAG, " notifyFunctionSwitchChanged !!!  needStart=$needStart")
        if (isAllScreenShotReliedFuncClosed()) {
            RxBus.getDefault().post(ScreenShotEvent(false, false, -1))
        } else {
            if (needStart) {
                RxBus.getDefault().post(ScreenShotEvent(true, true, if (isHighPerformanceMode()) 800 else 2200))
            }
        }
    }

    /**
     * Posts 2200 while map and equipment window are both closed and 800 while either is open.
     */
    private fun notifyScreenShotFrequencyChanged() {
        val needStart = !isMapOpened && !isEquiementWindowOpened
        RxBus.getDefault().post(ScreenShotEvent(true, true, if (needStart) 2200 else 800))
    }


    /**
     * Misses are counted only while map and equipment window are closed. The ninth consecutive
     * miss makes the count 9, above 8, so a stop event is posted and the count resets; after a
     * recent tap the count keeps growing, and the stop fires on the first miss after the timer
     * clears the flag.
     */
    private fun notifyScreenShotStopped(isTargetMatched: Boolean) {
        LogUtil.logVerbose(TAG, " notifyScreenShotStopped isTargetMatched= $isTargetMatched  isEquiementWindowOpened=$isEquiementWindowOpened isMapOpened=$isMapOpened  targetNotMatchedTimes=$targetNotMatchedTimes")
        if (!isTargetMatched) {
            if (!isMapOpened && !isEquiementWindowOpened) {
                targetNotMatchedTimes++

                if (targetNotMatchedTimes > 8) {
                    if (!hasClickedTransparentView) {
                        targetNotMatchedTimes = 0
                        RxBus.getDefault().post(ScreenShotEvent(false, true, -1))
                    }
                }
            }
        } else {
            // must reset times
            targetNotMatchedTimes = 0
        }
    }

    /**
     * The eleventh consecutive miss makes the count 11, above 10, which posts a stop and clears
     * the match flag; the count is not reset, so every later miss posts a stop again until a match
     * resets it.
     */
    private fun notifyScreenShotStoppedForGame(isTargetMatched: Boolean) {
        LogUtil.logVerbose(TAG, " notifyScreenShotStopped isTargetMatched= $isTargetMatched  targetNotMatchedTimes=$pubgLogoNotMatchedTimes")
        if (!isTargetMatched) {
            pubgLogoNotMatchedTimes++
            if (pubgLogoNotMatchedTimes > 10) {
                RxBus.getDefault().post(ScreenShotEvent(false, true, -1))
                isPubgMatchedAfterResume = false
            }
        } else {
            // must reset times
            pubgLogoNotMatchedTimes = 0
            isPubgMatchedAfterResume = true
        }

    }

}
