/*
 * Turns start and stop requests into intents to itself, so onStartCommand hands them to the
 * LanteVikServiceManager singleton on the main thread. The service keeps no state of its own: each
 * request reads the package and flag from its intent, and destroying the service always stops the
 * assist.
 */
package com.fb.lantevik

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.lantevik.LanteVikServiceManager

/**
 * Runs the assist of one game package: start(ctx, pkg, true) starts it, start(ctx, pkg, false)
 * stops it.
 */
class LanteVikMainService : Service() {

    companion object {
        private const val EXTRA_PACKAGE_NAME = "package_name"
        private const val EXTRA_START = "start"

        @JvmStatic
        fun start(context: Context, packageName: String, start: Boolean) {
            val intent = Intent(context, LanteVikMainService::class.java)
                .putExtra(EXTRA_PACKAGE_NAME, packageName)
                .putExtra(EXTRA_START, start)
            context.startService(intent)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val packageName = intent?.getStringExtra(EXTRA_PACKAGE_NAME)
        // An intent without a package name, or no intent at all, does nothing.
        if (packageName != null) {
            // The flag defaults to true, so an intent carrying only the package starts the assist.
            if (intent.getBooleanExtra(EXTRA_START, true)) {
                LanteVikServiceManager.getInstance(this).startAssistGame(packageName)
            } else {
                LanteVikServiceManager.getInstance(this).stopAssist()
            }
        }
        // Not sticky: if the process is killed, the system does not restart the service, and the
        // assist stays off until start is called again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Stopping the service also stops whatever assist the manager is running.
        LanteVikServiceManager.getInstance(this).stopAssist()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
