/*
 * Holds one screen capture per process. A client passes the user's consent through the binder, and
 * it is kept in companion fields. startCapture turns that consent into a MediaProjection that
 * mirrors the display into a two-image ImageReader. captureScreen, callable statically from
 * anywhere in the process, reads the newest frame out of that reader. Since projection, reader and
 * display live in the companion, they outlive the service instance, and startCapture creates a
 * projection at most once per process. Pause and resume only flip a flag that captureScreen
 * checks, so the projection keeps running while paused.
 */
package app.screenshot

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import app.lantevik.R
import app.lantevik.notification.NotificationHelper
import app.screenshot.ipc.ScreenShotController

/**
 * The capture service behind ScreenShotController: mirrors the screen into an ImageReader through
 * MediaProjection once the user has consented.
 */
class ScreenShotService : Service() {

    companion object {
        private const val NOTIFICATION_ID = 1002
        /**
         * The consent result kept for the whole process; a non-null resultData is what
         * isMediaProjectionPermissionAllowed reports.
         */
        private var resultCode = 0
        private var resultData: Intent? = null
        private var projection: MediaProjection? = null
        private var imageReader: ImageReader? = null
        private var virtualDisplay: VirtualDisplay? = null
        /**
         * Written from binder calls and read by whichever thread polls captureScreen, hence
         * volatile.
         */
        @Volatile
        private var paused = false

        /**
         * The newest frame, or null while paused or before capture runs.
         */
        @JvmStatic
        fun captureScreen(): Bitmap? {
            if (paused) return null
            // acquireLatestImage drops older queued frames and returns null when no new frame has
            // arrived since the last acquire, so a second poll within one frame period yields
            // null.
            val image = imageReader?.acquireLatestImage() ?: return null
            try {
                val plane = image.planes[0]
                // rowStride can include padding beyond the visible width, and dividing by
                // pixelStride (4 bytes for RGBA_8888) gives the padded row width in pixels. For
                // example, 4352 / 4 = 1088 for a 1080-wide screen, so the whole buffer fits the
                // bitmap without a size mismatch.
                val rowPixels = plane.rowStride / plane.pixelStride
                val bitmap = Bitmap.createBitmap(rowPixels, image.height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(plane.buffer)
                // When the rows were padded, the bitmap is cropped back to the real width; the
                // 1088-wide bitmap from the example becomes 1080 by height.
                return if (rowPixels == image.width) bitmap else Bitmap.createBitmap(bitmap, 0, 0, image.width, image.height)
            } finally {
                // Closing returns the image to the reader; with only two slots, images left open
                // would soon leave nothing to acquire.
                image.close()
            }
        }
    }

    private val binder = object : ScreenShotController.ScreenShotControllerStub() {
        override fun isMediaProjectionPermissionAllowed(): Boolean = resultData != null

        // Only a successful result with data is stored and starts capture; a cancel leaves any
        // earlier consent and capture as they were.
        override fun mediaProjectionPermissionResult(code: Int, data: Intent?) {
            if (code == Activity.RESULT_OK && data != null) {
                resultCode = code
                resultData = data
                // This is the binder's own startScreenShot, so the pause flag is cleared before
                // capture begins.
                startScreenShot()
            }
        }

        // Repeated calls only clear the pause flag, because startCapture returns early once a
        // projection exists.
        override fun startScreenShot() {
            paused = false
            startCapture()
        }

        override fun pauseScreenShot() {
            paused = true
        }

        override fun resumeScreenShot() {
            paused = false
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    private fun startCapture() {
        // Without stored consent there is nothing to start.
        val data = resultData ?: return
        if (projection != null) return
        // From Q on, startForeground takes a service type; the service is promoted with the
        // media-projection type before getMediaProjection is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationHelper.createChannel(this, NotificationHelper.DAEMON_CHANNEL_ID, "Game assist")
            val notification = NotificationHelper.createBuilder(this, NotificationHelper.DAEMON_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon).build()
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        }
        val manager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // If no projection is returned, every field stays unset, so a later start can try again.
        val mediaProjection = manager.getMediaProjection(resultCode, data) ?: return
        projection = mediaProjection
        val metrics = resources.displayMetrics
        // Sized to the display metrics in pixels; the reader holds at most two frames.
        val reader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2)
        imageReader = reader
        // AUTO_MIRROR makes the virtual display copy the main screen into the reader's surface at
        // the same size and density.
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenShot", metrics.widthPixels, metrics.heightPixels,
            metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, null)
    }
}
