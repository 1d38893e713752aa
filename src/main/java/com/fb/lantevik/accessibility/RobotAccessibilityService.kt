/*
 * Creates a UsageStatAccessibilityImpl for the Settings package when the system connects the
 * service. It then passes every accessibility event to that object while the shared enabled flag
 * is true. The flag is volatile, so another component can switch it off at any time.
 */
package com.fb.lantevik.accessibility

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent
import app.accessibility.UsageStatAccessibilityImpl

/**
 * This app's accessibility service: while enabled it confirms the usage-access switch in Settings.
 */
class RobotAccessibilityService : AccessibilityService() {
    var usageStat: UsageStatAccessibilityImpl? = null

    override fun onServiceConnected() {
        usageStat = UsageStatAccessibilityImpl(this, this, "com.android.settings")
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        // usageStat is null before connection, so events that arrive early are dropped by the ?.
        // call.
        if (enabled) usageStat?.onAccessibilityEvent(event)
    }

    override fun onInterrupt() {}

    companion object {
        @Volatile
        var enabled = true
    }
}
