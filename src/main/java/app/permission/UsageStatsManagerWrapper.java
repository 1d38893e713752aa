/*
 * Wraps the usage-stats system service in one instance per process. getInstance builds it once
 * from the application context, using double-checked locking on the volatile field.
 * getMoveToForegroundComponent walks the events of a time window in order and keeps the last
 * move-to-foreground record.
 */
package app.permission;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

/**
 * Reads usage events to tell which activity last came to the foreground. Needs usage access.
 */
public final class UsageStatsManagerWrapper {
    private static volatile UsageStatsManagerWrapper instance;
    private final UsageStatsManager usageStatsManager;

    private UsageStatsManagerWrapper(Context context) {
        // Can be null, and getMoveToForegroundComponent returns null in that case.
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
    }

    public static UsageStatsManagerWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (UsageStatsManagerWrapper.class) {
                if (instance == null) {
                    instance = new UsageStatsManagerWrapper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The last MOVE_TO_FOREGROUND event between start and end, or null when there is none.
     */
    public ComponentRecord getMoveToForegroundComponent(long start, long end) {
        if (usageStatsManager == null) {
            return null;
        }
        UsageEvents events = usageStatsManager.queryEvents(start, end);
        if (events == null) {
            return null;
        }
        ComponentRecord last = null;
        // One Event object is refilled by every getNextEvent. Each record takes its values when
        // created, so later refills do not alter it.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // Events arrive in time order, so a later match replaces an earlier one. With app
                // A at t=10 and app B at t=20, B is returned.
                last = new ComponentRecord(event.getPackageName(), event.getClassName(), event.getTimeStamp());
            }
        }
        return last;
    }
}
