/*
 * Keeps the connected instance in a companion field that is set when the system connects the
 * service and cleared on destroy, so getInstance returns null whenever the service is not running.
 * Window state changes are forwarded on RxBus as WindowStateChangedEvent, carrying the event's
 * package and class name.
 */
package com.fb.lantevik.accessibility

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import app.config.base.common.bus.RxBus
import app.event.WindowStateChangedEvent

/**
 * The assist's accessibility service: exposes its live instance and reports window changes.
 */
class LanteVikAccessibilityService : AccessibilityService() {

    /**
     * Through the JvmField below, Java reaches this as
     * LanteVikAccessibilityService.companion.getInstance().
     */
    class Holder {
        fun getInstance(): LanteVikAccessibilityService? = service
    }

    companion object {
        @JvmField
        val companion = Holder()
        private var service: LanteVikAccessibilityService? = null
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        service = this
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        // Only window state changes are posted; the package and class name may be null for some
        // events.
        if (event.eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            RxBus.getDefault().post(WindowStateChangedEvent(event.packageName, event.className))
        }
    }

    override fun onInterrupt() {
    }

    override fun onDestroy() {
        service = null
        super.onDestroy()
    }
}
