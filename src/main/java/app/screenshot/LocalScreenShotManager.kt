/*
 * Keeps one client of the capture service per process, built on the application context. Calls
 * that need the service go through runWhenConnected: with a controller they run at once; otherwise
 * they are queued and a bind starts. onServiceConnected runs the queue in order. A disconnect
 * clears the controller and the bound flag, so the next call binds again and waits for the new
 * connection.
 */
package app.screenshot

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder
import app.screenshot.ipc.ScreenShotController

/**
 * Client of the capture service: binds it, passes the capture consent on and starts capture.
 */
class LocalScreenShotManager private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var instance: LocalScreenShotManager? = null

        @JvmStatic
        fun getInstance(context: Context): LocalScreenShotManager = instance ?: synchronized(this) {
            instance ?: LocalScreenShotManager(context.applicationContext).also { instance = it }
        }

        @JvmStatic
        fun bindService(context: Context): LocalScreenShotManager = getInstance(context).also { it.bind() }
    }

    private var controller: ScreenShotController? = null
    private var bound = false
    /**
     * Actions wait here, in call order, until the next connection arrives.
     */
    private val pendingActions = ArrayList<() -> Unit>()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            controller = ScreenShotController.ScreenShotControllerStub.asInterface(service)
            // Takes a snapshot, then clears, so each queued action runs once. Anything queued
            // while they run waits for the next connection.
            val actions = ArrayList(pendingActions)
            pendingActions.clear()
            actions.forEach { it.invoke() }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            controller = null
            bound = false
        }
    }

    private fun bind() {
        // bound holds bindService's result, so a bind that fails stays false and the next call
        // tries again.
        if (!bound) {
            bound = context.bindService(Intent(context, ScreenShotService::class.java), connection, Context.BIND_AUTO_CREATE)
        }
    }

    private fun runWhenConnected(action: () -> Unit) {
        if (controller != null) {
            action()
        } else {
            pendingActions.add(action)
            bind()
        }
    }

    val isMediaProjectionPermissionAllowed: Boolean
        get() = controller?.isMediaProjectionPermissionAllowed ?: false

    fun mediaProjectionPermissionResult(resultCode: Int, data: Intent?) {
        runWhenConnected { controller?.mediaProjectionPermissionResult(resultCode, data) }
    }

    /**
     * Starts capture once the service is connected, then runs onReady.
     */
    fun startScreenShot(onReady: () -> Unit) {
        runWhenConnected {
            // controller may have been cleared by a disconnect, in which case capture is skipped
            // but onReady still runs.
            controller?.startScreenShot()
            onReady()
        }
    }

    /**
     * Reads from ScreenShotService directly instead of through the binder, so it needs no
     * connection.
     */
    fun captureScreen(): Bitmap? = ScreenShotService.captureScreen()
}
