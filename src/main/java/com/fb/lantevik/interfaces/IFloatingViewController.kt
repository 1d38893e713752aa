/*
 * Two calls with no arguments or results: show and remove.
 */
package com.fb.lantevik.interfaces

interface IFloatingViewController {
    fun show()
    fun remove()
}
