/*
 * Runs onJobStarted repeatedly on its own HandlerThread, with a fixed delay between runs. Once the
 * looper is ready, the handler posts a DEFAULT message after intervalTime. Each message runs the
 * job and then queues the next one, so the messages form a self-renewing chain. pauseTask and
 * resumeTask cut and restart that chain through an atomic flag. setIntervalTime posts a MODIFY
 * message, so the new interval is applied on the worker thread rather than on the caller's thread.
 */
package app.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 定时任务
 */
abstract class IntervalTask(val context: Context, private var intervalTime: Long, name: String): HandlerThread(name) {
	private var jobStartTime: Long  = 0L
	private var jobEndTime: Long = 0L

	companion object {
		private val TAG = IntervalTask::class.java.simpleName
		const val defaultIntervalMs = 10L                 // 默认间隔周期
	}

	private var handler: Handler? = null
	@Volatile private var paused = AtomicBoolean(false)          // 暂停标志
	private val DEFAULT_MSG_ID = 100                  // 默认循环消息 id
	private val MODIFY_TIME_MSG_ID = 101              // 更改定时周期消息 id

	/**
	 * Handler 回调
	 */
	private val handlerCallback = Handler.Callback {msg ->
		if (msg.what == DEFAULT_MSG_ID) {
			// The two timestamps bracket only the job itself, so the logged figure leaves out time
			// the message spent waiting in the queue.
			jobStartTime = System.currentTimeMillis()
			onJobStarted()
			jobEndTime = System.currentTimeMillis()
			LogUtil.logVerbose(TAG, "Interval2 working thread run job time is " + (jobEndTime - jobStartTime) + " " + " className =  " + javaClass.simpleName)

			// pauseTask only removes messages already queued, so a pause that arrives while the
			// job is running is caught here and stops the chain.
			if (isPaused()) {
				return@Callback true
			}
		} else if (msg.what == MODIFY_TIME_MSG_ID) {
			// obj is the boxed Long that setIntervalTime put into the message.
			val newIntervalTime = msg.obj as Long
			if (intervalTime == newIntervalTime) return@Callback true
			intervalTime = newIntervalTime
			// Dropping the pending run makes the new interval count from now: changing from 1000
			// to 200 ms puts the next run 200 ms after this message.
			removeDefaultMsg()
			if (isPaused()) {
				return@Callback true
			}
		} else {
			return@Callback true
		}

		// The next run is queued only after the job returns, so the real period is the job time
		// plus intervalTime.
		scheduleDefaultMsg()
		return@Callback true
	}

	interface TaskCallback {
		fun pause()
		fun start()
		fun destroyTask()
	}

	/**
	 *  定时执行的任务
	 */
	abstract fun onJobStarted()

	open fun destroyTask() {
		quitSafely()
	}

	/**
	 * 设置新的定时时间
	 */
	fun setIntervalTime(time: Long) {
		// Only the latest pending change is kept, so a quick series of calls applies just the last
		// value.
		handler?.removeMessages(MODIFY_TIME_MSG_ID)
		val modifyMsg = Message.obtain()
		modifyMsg.what = MODIFY_TIME_MSG_ID
		modifyMsg.obj = time
		handler?.sendMessage(modifyMsg)
	}

	/**
	 *  暂停定时任务
	 */
	fun pauseTask() {
		// compareAndSet turns a repeated pause into a no-op.
		if (paused.compareAndSet(false, true)) {
			removeDefaultMsg()
		}
	}

	/**
	 *  继续定时任务
	 */
	fun resumeTask() {
		if (isInterrupted){
			return
		}
		// Reschedules only on a true-to-false change, so two resume calls in a row cannot queue
		// two parallel chains.
		if (paused.compareAndSet(true, false)) {
			scheduleDefaultMsg()
		}
	}

	@SuppressLint("NewApi")
	override fun onLooperPrepared() {
		handler = Handler(looper, handlerCallback)
		removeDefaultMsg()
		scheduleDefaultMsg()
	}

	/**
	 * 线程start
	 */
	override fun start() {

		// A thread can be started only once, so on a live thread start() resumes the task instead.
		if (!isAlive) {
			try {
				super.start()
			} catch (t: Throwable) {
				LogUtil.logDebug(TAG, "start thread occurs error : ${Log.getStackTraceString(t)}")
			}

		} else {
			resumeTask()
		}
	}

	private fun isPaused(): Boolean {
		return paused.get()
	}

	private fun removeDefaultMsg() {
		handler?.removeMessages(DEFAULT_MSG_ID)
	}

	private fun scheduleDefaultMsg() {
		// A zero or negative interval posts at once, which makes the job run back to back.
		if (intervalTime > 0) {
			handler?.sendEmptyMessageDelayed(DEFAULT_MSG_ID, intervalTime)
		} else {
			handler?.sendEmptyMessage(DEFAULT_MSG_ID)
		}
	}
}
