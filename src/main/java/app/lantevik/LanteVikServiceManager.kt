/*
 * Ties a per-game assist object to a shared screenshot task, pausing and resuming both as the
 * foreground app, screen orientation and event-bus messages change. startAssistGame records the
 * package, resolves and caches its ILanteVik, restarts screenshots, subscribes to ScreenShotEvent
 * and WindowStateChangedEvent and starts the foreground and orientation listeners. stopAssist
 * disposes the subscriptions, pauses those tasks and stops every cached assist. Callbacks and bus
 * handlers run on the main thread. gamePackageName and currentLanteVik are lateinit, so
 * startAssistGame must succeed before any callback fires or getCurrentPackageName is called.
 */
package app.lantevik

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import app.assist.LanteVikResolver
import app.base.util.LogUtil
import app.common.window.ForgroundActivityCheckingTask
import app.config.base.common.bus.RxBus
import app.event.ScreenShotEvent
import app.event.WindowStateChangedEvent
import app.screen.CommonUtils
import app.screen.GameLogoDetector
import app.screenshot.ScreenShotTask
import android.view.WindowManager
import com.fb.lantevik.alive.KeepAliveService
import com.fb.lantevik.interfaces.ILanteVik
import com.fb.lantevik.interfaces.ILanteVikServiceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class LanteVikServiceManager
(private val context: Context)
    : ILanteVikServiceManager {
    companion object {
        private val TAG = LanteVikServiceManager::class.java.simpleName
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: LanteVikServiceManager? = null
        /**
         * Double-checked locking singleton that keeps the application context, not the caller's
         * context, so the static field holds no Activity.
         */
        fun getInstance(context: Context) = instance ?: synchronized(LanteVikServiceManager::class.java) {
            instance ?: LanteVikServiceManager(context.applicationContext).also { instance = it }
        }
    }

    private var compositeDisposable: CompositeDisposable? = null
    private var started = false
    // Null until the first orientation callback, so that first callback never matches and always
    // runs the checks.
    private var isLandscape: Boolean? = null
    // Entries are never removed, so every assist resolved so far gets paused on later starts and
    // stopped in stopAssist.
    private val lanteVikMap = HashMap<String, ILanteVik>()
    private lateinit var currentLanteVik: ILanteVik
    private lateinit var gamePackageName: String
    // Set from each ScreenShotEvent's isShowing and reset to true whenever the screenshot
    // subscription is registered.
    private var shouldResumeScreenShotTask = true

    private var foregroundActivityChangedCallback = this::foregroundActivityChanged

    private fun foregroundActivityChanged(oldPkgName: String, newPkgName: String, newActivityName: String) {
        // Reads gamePackageName on the main thread, then resumes only when the new foreground
        // package is the game and pauses for any other package.
        AndroidSchedulers.mainThread().scheduleDirect {
            val pkg = gamePackageName
            LogUtil.logVerbose(TAG, " foregroundActivityChanged oldPkgName = $oldPkgName  newPkgName = $newPkgName   " +
                    "newActivityName = $newActivityName pkg=$pkg")
            resumeAssistOrNot(pkg == newPkgName)
        }
    }

    private var orientationChangedCallback = this::orientationChanged

    private fun orientationChanged(landscape: Boolean) {
        LogUtil.logVerbose(TAG, " orientationChanged isLandscape = $landscape ")
        AndroidSchedulers.mainThread().scheduleDirect {
            // A repeated report of the same orientation is ignored.
            if (isLandscape == landscape) {
                return@scheduleDirect
            }

            if (!landscape) {
                resumeAssistOrNot(landscape)
            } else {
                // Portrait always pauses, but landscape resumes only if accessibility is not
                // really granted, the SDK is below N, or the display rotation differs from the
                // last one seen. For example, if the stored rotation is 2 and the display reports
                // 1, 1 is stored and the assist resumes. A later landscape callback that still
                // reads 1 on N or newer, with the permission granted, does not resume.
                if (!isAccessibilityPermissionGranted()
                        || isBelowAndroid7()
                        || isLandscapeOrientationChanged()
                ) {
                    resumeAssistOrNot(landscape)
                }
            }

            // Recorded even when no resume happened.
            isLandscape = landscape
        }
    }

    private val screenShotTask: ScreenShotTask

    init {
        screenShotTask = ScreenShotTask.getInstance(context)
    }

    // Resuming restarts screenshots only if the last ScreenShotEvent said showing. Pausing
    // always stops screenshots and clears keep-alive.
    private fun resumeAssistOrNot(resume: Boolean) {
        if (resume) {
            if (shouldResumeScreenShotTask) {
                screenShotTask.resume()
            }
            currentLanteVik.onResume()
        } else {
            screenShotTask.pause()
            currentLanteVik.onPause()
            KeepAliveService.setAlive(context, false)
        }
    }

    private fun isAccessibilityPermissionGranted() = CommonUtils.instance.isAccessibilityPermissionReallyGranted(context)
    private fun isBelowAndroid7() = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // Last display rotation seen by isLandscapeOrientationChanged, updated each time it differs.
    private var landscapeOrientation = 2
    private fun isLandscapeOrientationChanged(): Boolean {
        val orientation = windowManager.defaultDisplay.rotation
        if (landscapeOrientation != orientation) {
            landscapeOrientation = orientation
            return true
        }
        return false
    }

    // Resolves through LanteVikResolver on first use and caches the result. It throws when no
    // assist exists, which leaves currentLanteVik unchanged although startAssistGame has already
    // stored the new gamePackageName.
    private fun getOrCreateLanteVik(packageName: String): ILanteVik {
        var lanteVik = lanteVikMap[packageName]
        if (lanteVik == null) {
            lanteVik = LanteVikResolver.INSTANCE.resolveAssist(context, packageName)

            if (lanteVik == null) {
                LogUtil.logDebug(TAG, " create packageName = $packageName lanteVik failed," +
                        " no game assist found for $packageName")
                throw IllegalArgumentException("no game assist found for $packageName ")
            }
            lanteVikMap[packageName] = lanteVik
        }
        return lanteVik
    }


    private fun registScreenshotStateEvent() {
        val disposable =
                RxBus.getDefault().observe(ScreenShotEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            LogUtil.logDebug(TAG, " registScreenshotStateEvent !!!  it = $it")
                            shouldResumeScreenShotTask = it.isShowing()
                            if (it.isStart()) {
                                // A delay of zero or less keeps the task's current interval.
                                if (it.getDelay() > 0) {
                                    screenShotTask.setIntervalTime(it.getDelay())
                                }
                                screenShotTask.start()
                                screenShotTask.resume()
                            } else {
                                screenShotTask.pause()
                            }
                        }
        addSubscribe(disposable)
            // Runs at registration, not per event, so a fresh start does not inherit an earlier
            // not-showing state.
            shouldResumeScreenShotTask = true
    }

    private fun registWindowStateChangeEvent() {
        val disposable =  RxBus.getDefault().observe(WindowStateChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null package becomes an empty string.
                    val packageName = it.packageName?.toString() ?: ""
                    LogUtil.logVerbose(TAG, " WindowStateChangedEvent packageName = $packageName ")
                    // Resumes for any package the detector matches, whether or not it equals
                    // gamePackageName.
                    if (GameLogoDetector.INSTANCE.isPubgPackage(packageName)) {
                        resumeAssistOrNot(true)
                    }
                })
        addSubscribe(disposable)
    }

    // Created lazily. clear() in start and stop disposes the subscriptions but keeps the container
    // for reuse.
    internal fun addSubscribe(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    override fun getCurrentPackageName(): String {
        return gamePackageName
    }

    override fun isStarted() = started

    override fun startAssistGame(packageName: String) {
        gamePackageName = packageName
        currentLanteVik = getOrCreateLanteVik(packageName)

        // Drops the previous subscriptions so repeated starts do not stack duplicate bus handlers.
        compositeDisposable?.clear()

        screenShotTask.start()
        registScreenshotStateEvent()
        ForgroundActivityCheckingTask.getInstance(context)
                .addForgroundActivityChangeListener(foregroundActivityChangedCallback)
                .addOrientationChangeListener(orientationChangedCallback)
                .start()
        registWindowStateChangeEvent()

        //pause other games
        for ((key, value) in lanteVikMap) {
            if (key != gamePackageName) {
                value.onPause()
            }
        }
        // A fresh assist gets onStart with the package, and one already started gets onRestart.
        if (!currentLanteVik.isStarted()) {
            currentLanteVik.onStart(gamePackageName)
        } else {
            currentLanteVik.onRestart()
        }
        started = true
    }

    override fun stopAssist() {
        //clear tasks
        compositeDisposable?.clear()

        //stop all tasks
        screenShotTask.pause()
        ForgroundActivityCheckingTask.getInstance(context).pauseTask()

        KeepAliveService.setAlive(context, false)


        //stop game assist
        for ((key, value) in lanteVikMap) {
            // Stops every cached assist, not only the current one.
            value.onStop()
        }
        started = false
    }

}
