package app.accessibility

import android.content.Context

/**
 * Names what to look for on one page of a settings app (pkg): the page titles and the texts of
 * the nodes to press, in order.
 */
abstract class SettingsProvider(val context: Context, val pkg: String) {
    abstract fun providerNodes(): Array<String>

    abstract fun providerTitle(): Array<String>

    /** A string of the settings app, by resource name; "" when it has none. */
    fun getSettingsString(name: String): String {
        return try {
            val res = context.packageManager.getResourcesForApplication(pkg)
            val id = res.getIdentifier(name, "string", pkg)
            if (id != 0) res.getString(id) else ""
        } catch (e: Exception) {
            ""
        }
    }
}
