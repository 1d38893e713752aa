package app.common.window

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.res.Configuration
import app.common.util.helper.LogMessageBuilder
import app.base.util.IntervalTask
import app.base.util.LogUtil
import app.permission.UsageStatsManagerWrapper

/**
 * @Desc 使用Task定时检测当前是否有切换Activity
 */
class ForgroundActivityCheckingTask private constructor(context: Context) : IntervalTask(context,
    INTERVAL_MS, "ForgroundActivityCheckingTask") {
    private val mActivityManager : ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    private val mUsageStatsManagerWrapper : UsageStatsManagerWrapper = UsageStatsManagerWrapper.getInstance(context)
    private var mLastUsageTime = 0L
    private var mListeners: ArrayList<((String, String, String) -> Unit)>? = null
    private var mScreenOrientationCallback:ArrayList<((Boolean)->Unit)>? = null

    private var mLastFgPkgName : String = ""
    private var mLastFgActivityName : String = ""

    companion object {
        const val INTERVAL_MS = 1000L
        private val TAG: String = ForgroundActivityCheckingTask::class.java.simpleName
        var mLookAheadMs = 2500L
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var sInstance : ForgroundActivityCheckingTask? = null

        fun getInstance(context : Context) : ForgroundActivityCheckingTask {
            val instance = sInstance
            if (instance == null) {
                synchronized(ForgroundActivityCheckingTask::class.java) {
                    // Rechecked under the lock so two threads cannot both create an instance. The
                    // application context is held so no Activity is retained.
                    return sInstance ?: ForgroundActivityCheckingTask(context.applicationContext).also {
                        sInstance = it
                    }
                }
            }
            return instance
        }

    }

    private fun parseVPid(processName : String?, context: Context) : Int {
        if (processName.isNullOrEmpty()) return -1
        val packageName = context.packageName
        var virPid = -1
        // Example: package "com.x" with process "com.x:p3" gives 3. Both "com.x:pa" and "com.x"
        // give -1.
        if (processName.startsWith("$packageName:p")) {
            try {
                virPid = processName.substring((packageName + ":p").length).toInt()
            } catch (e : NumberFormatException) {
                virPid = -1
            }
        }
        return virPid
    }

    private fun resetAppInfoLaunchedInBox(packageName : String, activityName : String) : ComponentName? {
        // Integer.MAX_VALUE asks for every recent task, so no matching entry is cut off.
        val recentTasks = mActivityManager.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_IGNORE_UNAVAILABLE)
        for(recentTaskInfo in recentTasks) {
            val baseIntent = recentTaskInfo.baseIntent
            val component = baseIntent.component
            if (component != null && packageName == component.packageName && activityName == component.className) {
                if (recentTaskInfo.baseIntent.type == null) continue
                // The intent type holds a flattened component name. A string that does not parse
                // yields null, and the names are kept.
                return ComponentName.unflattenFromString(recentTaskInfo.baseIntent.type!!)
            }
        }
        return null
    }

    /**
     * 判断是否有 vpid 有效（进程名为 包名:p数字）的进程处于前台
     */
    private fun isVaAppProcessForeground(context : Context) : Boolean {
        val runningAppProcesses = mActivityManager.runningAppProcesses
        runningAppProcesses?.forEach {
            LogUtil.logVerbose(TAG, LogMessageBuilder.start(" runningAppProcesses  processName=")
                .append(it.processName).append("  importance=")
                .append(it.importance).append(' ')
                .append(" pid = ").append(it.pid)
                .append(" uid = ").append(it.uid).toString()
            )
            if (it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val vPid = parseVPid(it.processName, context)
                if (vPid != -1) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * 根据使用记录检测前台 Activity 是否变化，并通知对应的监听器
     */
    private fun checkTopActivity() {
        val currentTime = System.currentTimeMillis()
        var startTime = mLastUsageTime
        // On the first run, or if the clock reads earlier than the last event, look back 60 s
        // instead. Example: currentTime 100000 with mLookAheadMs 2500 gives a window of
        // 40000..102500.
        if(startTime == 0L || startTime >= currentTime) startTime = currentTime - 60000
        val endTime = currentTime + mLookAheadMs
        var changedPackageName : String
        var changedActivityName : String
        var hasMoveToForegroundActivity = false
        mUsageStatsManagerWrapper.getMoveToForegroundComponent(startTime, endTime).let {
            if (it == null) {
                // With no event, the last-seen names are reused, so neither notify flag can become
                // true.
                changedPackageName = mLastFgPkgName
                changedActivityName = mLastFgActivityName
            } else {
                changedPackageName = it.packageName
                changedActivityName = it.className
                // The next query window starts just after this event's time rather than at the
                // previous currentTime, so the same event is not found again.
                mLastUsageTime = it.lastEventTime + 1
                hasMoveToForegroundActivity = true
            }
            // For an event from this app itself, the real target is read from a recent task whose
            // base intent has the same component.
            if (changedPackageName == context.packageName) {
                val cp = resetAppInfoLaunchedInBox(changedPackageName, changedActivityName)
                if (cp != null) {
                    changedPackageName = cp.packageName
                    changedActivityName = cp.className
                }
                LogUtil.logVerbose(TAG, " top activity "
                        + " packageName=" + changedPackageName + "  activityName=" + changedActivityName + "  cp = " + cp)
            }
        }

        // Comparison ignores case. An empty package never triggers a notify on its own; only the
        // activity name can.
        val notifyFlag = !changedPackageName.isNullOrEmpty() && !changedPackageName.equals(mLastFgPkgName, ignoreCase = true)
        val notifyFlagActivity = !changedActivityName.isNullOrBlank() && !changedActivityName.equals(mLastFgActivityName, ignoreCase = true)
        // While a foreground process named "<package>:p<number>" exists, listeners get an empty
        // old package and this app's package on every tick. The last-seen names are not updated.
        if (isVaAppProcessForeground(context)) {
            mListeners?.forEach {
                it.invoke("", context.packageName, changedActivityName)
            }
        } else if (notifyFlag || notifyFlagActivity) {
            LogUtil.logVerbose(TAG, LogMessageBuilder.start("top activity has changed,",
                "  oldPkgName =").append(mLastFgPkgName)
                .append("  ").append("newPkgName =").append(changedPackageName)
                .append("  ").append("newActivityName = ").append(changedActivityName).toString())
            mListeners?.forEach {
                it.invoke(mLastFgPkgName, changedPackageName, changedActivityName)
            }
            mLastFgPkgName = changedPackageName
            mLastFgActivityName = changedActivityName
        } else if (!hasMoveToForegroundActivity) {
            mScreenOrientationCallback?.forEach {
                it.invoke(isScreenLandscape())
            }
        }
    }

    private fun isScreenLandscape() : Boolean {
        val screenOrientation = context!!.resources.configuration.orientation
        return screenOrientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun addOrientationChangeListener(listener : (Boolean) -> Unit) : ForgroundActivityCheckingTask {
        if (mScreenOrientationCallback == null) mScreenOrientationCallback = ArrayList()
        // Adding the same lambda instance twice keeps a single entry.
        if (mScreenOrientationCallback!=null && !mScreenOrientationCallback!!.contains(listener)) {
            mScreenOrientationCallback?.add(listener)
        }
        return this
    }

    fun addForgroundActivityChangeListener(listener:(String,String,String)->Unit) : ForgroundActivityCheckingTask {
        if (mListeners == null) mListeners = ArrayList()
        if (mListeners != null && !mListeners!!.contains(listener)) {
            mListeners?.add(listener)
        }
        return this
    }

    override fun destroyTask() {
        // Listeners are cleared before the task stops, so nothing is notified afterwards.
        clearAllListeners()
        super.destroyTask()
    }

    fun removeForgroundActivityChangeListener(listener:(String,String,String)->Unit) {
        mListeners?.remove(listener)
    }

    override fun onJobStarted() {
        this.checkTopActivity()
    }

    fun clearAllListeners() {
        mListeners?.clear()
        mScreenOrientationCallback?.clear()
    }
}
