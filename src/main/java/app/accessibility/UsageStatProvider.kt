package app.accessibility

import android.content.Context
import app.base.util.LogUtil
import app.lantevik.R

/**
 * Blank entries are dropped, so the returned array may hold one title or none.
 */
class UsageStatProvider(context: Context, pkg: String) : SettingsProvider(context, pkg) {
    var title: Array<String> = arrayOf(
        getSettingsString("usage_access"),
        getSettingsString("usage_access_title")
    )
    var node: String = getSettingsString("permit_usage_access")

    override fun providerNodes(): Array<String> {
        // Nodes are ordered with the app name first, then the usage-access entry.
        return arrayOf(context.getString(R.string.app_name), node)
    }

    override fun providerTitle(): Array<String> {
        val list = ArrayList<String>()
        for (item in title) {
            LogUtil.logVerbose(TAG, "providerTitle(), $item")
            if (item.isNotBlank()) {
                list.add(item)
            }
        }
        return list.toTypedArray()
    }

    companion object {
        const val TAG = "UsageStatProvider"

        fun create(context: Context, pkg: String): UsageStatProvider {
            return UsageStatProvider(context, pkg)
        }
    }
}
