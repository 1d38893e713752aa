package app.common.window

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.view.WindowManager
import app.base.util.LogUtil
import app.screen.ResolutionUtils

internal class FloatingWindowManager : ViewManager {
    private var mContext: Context
    private var mWindowManager: WindowManager
    private constructor(context: Context) {
        mContext = context
        mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    private fun getFloatingType(): Int {
        // From Android O onward, app overlays must use TYPE_APPLICATION_OVERLAY, so the deprecated
        // phone type is used only below it.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        } else {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        }
    }

    fun generateDefaultLayoutParams(): WindowManager.LayoutParams {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.type = getFloatingType()
        layoutParams.format = PixelFormat.RGBA_8888
        // The window never takes touches or focus, so input goes to whatever lies beneath it.
        layoutParams.flags = layoutParams.flags or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        layoutParams.gravity = Gravity.TOP or Gravity.LEFT
        // Offsets are measured from the top-left corner because of the gravity set above.
        layoutParams.x = 200
        layoutParams.y = 200
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        ResolutionUtils.addNotchScreenFlag(layoutParams)
        // The cutout mode field exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        return layoutParams
    }

    fun removeViewImmediate(view: View?) {
        try {
            mWindowManager.removeViewImmediate(view)
        } catch (e: Exception) {
            LogUtil.logThrowable(TAG, " removeViewImmediate failed , error msg = ${e.message} ", e)
        }
    }

    /**
     * Failures are logged and swallowed, so callers cannot tell whether the view was attached.
     * This method catches Throwable, while the others catch only Exception.
     */
    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        try {
            mWindowManager.addView(view, params)
        } catch (t: Throwable) {
            LogUtil.logThrowable(TAG, " addView failed , error msg = ${t.message} ", t)
        }
    }

    /**
     * This removes immediately, exactly like removeViewImmediate.
     */
    override fun removeView(view: View?) {
        try {
            mWindowManager.removeViewImmediate(view)
        } catch (e: Exception) {
            LogUtil.logThrowable(TAG, " removeView failed , error msg = ${e.message} ", e)
        }
    }

    override fun updateViewLayout(view: View?, params: ViewGroup.LayoutParams?) {
        try {
            mWindowManager.updateViewLayout(view, params)
        } catch (e: Exception) {
            LogUtil.logThrowable(TAG, " updateViewLayout failed , error msg = ${e.message} ", e)
        }
    }

    companion object {
        private val TAG = FloatingWindowManager::class.java.simpleName
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: FloatingWindowManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set. Only the application
         * context is kept, and contexts passed after the first call are ignored.
         */
        fun getInstance(context: Context): FloatingWindowManager {
            val current = instance
            if (current == null) {
                return synchronized(FloatingWindowManager::class.java) {
                    val tempInstance = instance
                    if (tempInstance == null) {
                        val managerInstance = FloatingWindowManager(context.applicationContext)
                        instance = managerInstance
                        managerInstance
                    } else {
                        tempInstance
                    }
                }
            }
            return current
        }
    }
}
