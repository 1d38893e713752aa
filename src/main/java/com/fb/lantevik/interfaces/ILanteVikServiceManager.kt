/*
 * Starts the assist for one package, stops it, and reports whether one runs and for which package.
 */
package com.fb.lantevik.interfaces

interface ILanteVikServiceManager {
    fun getCurrentPackageName(): String
    fun isStarted(): Boolean
    fun startAssistGame(packageName: String)
    fun stopAssist()
}
