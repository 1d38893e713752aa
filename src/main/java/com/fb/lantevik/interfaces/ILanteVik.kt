/*
 * In AbsLanteVik, isStarted is true from onStart until onStop, and frames flow only between
 * onResume and onPause.
 */
package com.fb.lantevik.interfaces

/**
 * One game's assist, driven by LanteVikServiceManager through these lifecycle calls.
 */
interface ILanteVik {
    fun onStart(packageName: String)
    fun onRestart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun isStarted(): Boolean
}
