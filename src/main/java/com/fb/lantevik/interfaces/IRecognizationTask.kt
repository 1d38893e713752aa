/*
 * AbsLanteVik calls addComparingResource and setGamePackageName on registration, calls
 * setGamePackageName again in onStart, and then calls onScreenCaptured for each frame while
 * resumed.
 */
package com.fb.lantevik.interfaces

import android.graphics.Bitmap

/**
 * A recogniser fed with each captured screen frame while its assist runs.
 */
interface IRecognizationTask {
    fun addComparingResource()
    fun setGamePackageName(packageName: String)
    fun onScreenCaptured(screenBitmap: Bitmap)
}
