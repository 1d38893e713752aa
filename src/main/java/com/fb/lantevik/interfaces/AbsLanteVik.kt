/*
 * Assists drive their tasks through the ILanteVik lifecycle. onStart stores the game package,
 * forwards it to every task and subscribes to CapturedScreenBitmapChanged. onResume and onPause
 * only open and close the gate the subscriber checks, and onStop closes it and cancels the
 * subscription. Tasks can be registered before or after onStart, because registerTask also pushes
 * the current package name. The list is copy-on-write, so registering during frame delivery does
 * not disturb an iteration in progress.
 */
package com.fb.lantevik.interfaces

import android.content.Context
import app.config.base.common.bus.RxBus
import app.event.CapturedScreenBitmapChanged
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Base of a game assist: keeps the registered recognition tasks and, between onResume and onPause,
 * hands every captured frame to them on the capturing thread.
 */
abstract class AbsLanteVik(val context: Context) : ILanteVik {
    private val tasks = CopyOnWriteArrayList<IRecognizationTask>()
    private var started = false
    @Volatile
    private var paused = true
    /**
     * Empty until onStart; a task registered earlier gets the empty name and is updated in
     * onStart.
     */
    private var packageName = ""
    private var frameDisposable: Disposable? = null

    fun registerTask(vararg newTasks: IRecognizationTask) {
        newTasks.forEach {
            // A task already in the list is not prepared or added a second time.
            if (!tasks.contains(it)) {
                it.addComparingResource()
                it.setGamePackageName(packageName)
                tasks.add(it)
            }
        }
    }

    fun unregistTask(task: IRecognizationTask) {
        // Removal does not undo addComparingResource; registering the task again runs it again.
        tasks.remove(task)
    }

    override fun onStart(packageName: String) {
        this.packageName = packageName
        tasks.forEach { it.setGamePackageName(packageName) }
        started = true
        // Disposing any earlier subscription keeps a second onStart from delivering each frame
        // twice.
        frameDisposable?.dispose()
        frameDisposable = RxBus.getDefault().observe(CapturedScreenBitmapChanged::class.java).subscribe { event ->
            if (!paused) {
                // Every task receives the same Bitmap object.
                tasks.forEach { it.onScreenCaptured(event.bitmap) }
            }
        }
    }

    override fun onRestart() {
    }

    override fun onResume() {
        paused = false
    }

    override fun onPause() {
        paused = true
    }

    override fun onStop() {
        paused = true
        started = false
        frameDisposable?.dispose()
        frameDisposable = null
    }

    override fun isStarted() = started
}
