/*
 * On each captured frame, reads the current display rotation and, only in landscape (rotation 90
 * or 270), asks ImageRecognizer to measure the black notch area in the bitmap, then posts the
 * measured size to the callback on the main thread. Portrait and upside-down frames produce no
 * callback. The rotation decides which edge is measured and is passed to the callback as its
 * Boolean.
 */
package com.fb.lantevik.pubgmobile.recognize

import android.content.Context
import android.graphics.Bitmap
import android.view.Surface
import android.view.WindowManager
import app.core.thread.ui.MainThreadExecutor
import app.base.util.LogUtil
import com.fb.lantevik.interfaces.IRecognizationTask
import app.recognize.ImageRecognizer

/**
 * 查找刘海屏高度识别任务类
 */
class ScreenNotchRecogonizeTask(
    private val context: Context,
    private var screenNotchChangedEvent: ((Boolean, Int) -> Unit)?
) : IRecognizationTask {
    private val TAG: String = ScreenNotchRecogonizeTask::class.java.simpleName
    private val SHOW_LOG = true

    private val mWindowManager: WindowManager
    private var packageName: String = ""

    init {
        // Fetched once; the rotation itself is read fresh through it on every frame, so
        // orientation changes are picked up without recreating the task.
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * 获得当前屏幕的朝向值
     */
    private fun getDisplayRotation(): Int {
        val defaultDisplay = mWindowManager.defaultDisplay
        return defaultDisplay.rotation
    }

    override fun addComparingResource() {
    }

    override fun setGamePackageName(packageName: String) {
        this.packageName = packageName
    }

    override fun onScreenCaptured(screenBitmap: Bitmap) {
        val currentOrientation = getDisplayRotation()
        if (SHOW_LOG) {
            LogUtil.logDebug(
                TAG,
                " current rotation = $currentOrientation "
            )
        }
        if (currentOrientation == Surface.ROTATION_90 || currentOrientation == Surface.ROTATION_270) {
            //查找识别
            val isUsingLeftPositionOffset = currentOrientation == Surface.ROTATION_90
            //找到黑边高度
            val findResult =
                ImageRecognizer.findBlackAreaHeight(screenBitmap, isUsingLeftPositionOffset)
            // Only the second element of the result pair is used as the notch size; the first is
            // ignored.
            val recogonizeNotchSize = findResult.second
            if (SHOW_LOG) {
                LogUtil.logDebug(
                    TAG,
                    " current rotation = $currentOrientation  height = $recogonizeNotchSize  oritation = $isUsingLeftPositionOffset"
                )
            }
            // 切换UI线程
            MainThreadExecutor.getInstance().execute(Runnable {
                // Receives true for ROTATION_90 and false for ROTATION_270; a null callback makes
                // this a no-op.
                screenNotchChangedEvent?.invoke(isUsingLeftPositionOffset, recogonizeNotchSize)
            })
        }
    }


}
