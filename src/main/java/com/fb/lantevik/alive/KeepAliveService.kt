/*
 * setAlive is the single switch: true starts the service and false stops it, and start is an alias
 * for it. Each start command posts the same notification and calls startForeground. That call has
 * to come soon after startForegroundService, or the system raises an error.
 */
package com.fb.lantevik.alive

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.lantevik.R
import app.lantevik.notification.NotificationHelper

/**
 * Keeps the app process in the foreground with a notification while an assist runs.
 */
class KeepAliveService : Service() {

    companion object {
        private const val NOTIFICATION_ID = 1001

        @JvmStatic
        fun start(context: Context, alive: Boolean) {
            setAlive(context, alive)
        }

        @JvmStatic
        fun setAlive(context: Context, alive: Boolean) {
            val intent = Intent(context, KeepAliveService::class.java)
            if (!alive) {
                context.stopService(intent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O on, the foreground variant is used; onStartCommand then promotes the
                // service.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // On O and later, a notification can only be posted to a channel that exists.
        NotificationHelper.createChannel(this, NotificationHelper.DAEMON_CHANNEL_ID, "Game assist")
        val notification = NotificationHelper.createBuilder(this, NotificationHelper.DAEMON_CHANNEL_ID)
            .setSmallIcon(R.drawable.app_icon)
            .setContentText("Keeping background service alive")
            .build()
        // The same id is used every time, so repeated starts update one notification instead of
        // adding more.
        startForeground(NOTIFICATION_ID, notification)
        // Sticky: after the process is killed, the system recreates the service and calls this
        // again with a null intent, which this method does not read.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
