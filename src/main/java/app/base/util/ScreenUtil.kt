/*
 * Process-wide singleton that reads and caches display metrics, the real screen size and system
 * bar heights. It holds the application context. Each value is computed on first access and then
 * kept, so later rotation or configuration changes are not reflected. The status bar height first
 * comes from the public dimen resource and falls back to reflection on an internal resource class.
 */
package app.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import kotlin.math.max
import kotlin.math.min

@SuppressLint("PrivateApi")
class ScreenUtil private constructor(private val context: Context) {
	companion object {
		@SuppressLint("StaticFieldLeak")
		@Volatile
		private var instance: ScreenUtil? = null
		fun getInstance(context: Context): ScreenUtil {
			// Double-checked locking on the volatile field. Storing applicationContext avoids
			// holding on to an Activity for the life of the process.
			return instance ?: synchronized(ScreenUtil::class.java) {
				instance ?: ScreenUtil(context.applicationContext).also { instance = it }
			}
		}
	}

	private val MODEL_MIX_2 = "MIX 2"
	/**
	 * 屏幕宽
	 */
	val widthPixels: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
		context.resources.displayMetrics.widthPixels
	}

	/**
	 * 屏幕高
	 */
	val heightPixels: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
		context.resources.displayMetrics.heightPixels
	}

	/**
	 * 屏幕密度
	 */
	val density: Float by lazy(LazyThreadSafetyMode.PUBLICATION) {
		context.resources.displayMetrics.density
	}

	/**
	 * 屏幕密度
	 */
	val densityDpi: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
		context.resources.displayMetrics.densityDpi
	}

	/**
	 * 屏幕参数 X Y 宽高
	 */
	val point by lazy(LazyThreadSafetyMode.PUBLICATION) {
		val defaultDisplay = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
		var point = Point()
		// getRealSize includes the areas drawn under the system bars.
		defaultDisplay.getRealSize(point)
		/**
		 * 部分厂商或机型 获取屏幕尺寸有误的，主动设置
		 * 小米MIX2 设置为 x = 2160, y = 1080
		 */
		if (MODEL_MIX_2.equals(Build.MODEL, ignoreCase = true)) {
			point.x = 2160
			point.y = 1080
		}
		point
	}

	/**
	 * 屏幕宽
	 */
	val screenWidth: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
		// min and max make the result independent of orientation: a point of 2160x1080 gives
		// screenWidth 1080 and screenHeight 2160.
		min(point.x, point.y)
	}

	/**
	 * 屏幕高
	 */
	val screenHeight: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
		max(point.x, point.y)
	}

	/**
	 * 状态栏高度
	 */
	val statusBarHeight: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
		var statusBarHeight = 0
		/**
		 * 获取状态栏高度
		 */
		val sysHeight1Id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
		// getIdentifier returns 0 when the resource name is not found.
		if (sysHeight1Id > 0) {
			try {
				statusBarHeight = context.resources.getDimensionPixelSize(sysHeight1Id)
			} catch (e: Exception) {
				e.printStackTrace()
			}

		}
		/**
		 * 当获取失败时 使用反射获取
		 */
		if (statusBarHeight > 0) {
			return@lazy statusBarHeight
		}
		try {
			val c = Class.forName("com.android.internal.R\$dimen")
			val field = c.getField("status_bar_height")
			val obj = c.newInstance()
			// The static field value is read through toString and parsed into a resource id.
			val sysHeight2Id = Integer.parseInt(field.get(obj).toString())
			statusBarHeight = context.resources.getDimensionPixelSize(sysHeight2Id)

		} catch (e1: Exception) {
			e1.printStackTrace()
		}

		statusBarHeight
	}

	/**
	 * 导航栏高度
	 */
	val navigationBarHeight: Int by lazy(LazyThreadSafetyMode.PUBLICATION) {
		val resources = context.resources
		val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
		var height = 0
		//获取NavigationBar 高度
		if (resourceId > 0) {
			height = resources.getDimensionPixelSize(resourceId)
		}
		height
	}

}
