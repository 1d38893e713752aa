/*
 * Runs one process-wide polling loop that pulls the newest frame from LocalScreenShotManager each
 * interval and posts it on RxBus as CapturedScreenBitmapChanged, where AbsLanteVik subscribers
 * receive it. start, pause, resume and setIntervalTime pass straight through to the IntervalTask.
 */
package app.screenshot

import android.annotation.SuppressLint
import android.content.Context
import app.base.util.IntervalTask
import app.config.base.common.bus.RxBus
import app.event.CapturedScreenBitmapChanged

/**
 * The capture loop: each interval it takes the newest screen frame and posts it to the assists.
 */
class ScreenShotTask private constructor(context: Context) {

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: ScreenShotTask? = null

        /**
         * Double-checked creation; only the application context is kept, so the singleton holds on
         * to no activity.
         */
        fun getInstance(context: Context): ScreenShotTask = instance ?: synchronized(this) {
            instance ?: ScreenShotTask(context.applicationContext).also { instance = it }
        }
    }

    /**
     * 2200 is the initial interval given to IntervalTask; setIntervalTime changes it later.
     */
    private val loop = object : IntervalTask(context, 2200, "ScreenShotTask") {
        override fun onJobStarted() {
            // A null frame means nothing is posted for this round.
            val bitmap = LocalScreenShotManager.getInstance(context).captureScreen() ?: return
            RxBus.getDefault().post(CapturedScreenBitmapChanged(bitmap))
        }
    }

    fun start() {
        loop.start()
    }

    fun resume() {
        loop.resumeTask()
    }

    fun pause() {
        loop.pauseTask()
    }

    fun setIntervalTime(time: Long) {
        loop.setIntervalTime(time)
    }
}
