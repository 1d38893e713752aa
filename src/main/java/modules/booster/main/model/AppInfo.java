/*
 * A plain mutable pair: app starts null and checked starts false.
 */
package modules.booster.main.model;

import app.model.AppEntry;

/**
 * One row of the booster lists: the app, and whether it is ticked (added to boost, or
 * white-listed).
 */
public class AppInfo {
    public AppEntry app;
    public boolean checked;
}
