package app.lantevik

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.provider.Settings
import app.screenshot.LocalScreenShotManager
import com.fb.lantevik.LanteVikMainService

/**
 * Entry of the launch flows into the assist: overlay permission, capture consent and the start of
 * the assist for a game package.
 */
class FloatingController {

    companion object {
        const val REQUEST_MEDIA_PROJECTION = 4098

        @JvmField
        val instance = FloatingController()

        @JvmField
        val permissionChecker = PermissionChecker()

        /**
         * Asks for screen-capture consent; the result comes back to the activity under 4098.
         */
        fun requestMediaProjection(activity: Activity) {
            LocalScreenShotManager.bindService(activity)
            val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION)
        }

        /**
         * Starts (or, with start false, stops) the assist for the package.
         */
        fun startFloating(activity: Activity, packageName: String, start: Boolean) {
            LanteVikMainService.start(activity, packageName, start)
        }
    }

    /**
     * Hands the capture consent to the capture service, then runs onHandled.
     */
    fun handleResult(activity: Activity, resultCode: Int, data: Intent?, onHandled: (() -> Unit)?) {
        LocalScreenShotManager.bindService(activity).mediaProjectionPermissionResult(resultCode, data)
        onHandled?.invoke()
    }

    class PermissionChecker {
        fun hasPermission(context: Context): Boolean = Settings.canDrawOverlays(context)
    }
}
