/*
 * Carries whether the window is in multi-window mode, optionally along with the Configuration
 * given to the second constructor.
 */
package window.mode

import android.content.res.Configuration

class MultiWindowModeState(private val isInMultiWindowMode: Boolean) {
    private var newConfig: Configuration? = null

    constructor(isInMultiWindowMode: Boolean, newConfig: Configuration) : this(isInMultiWindowMode) {
        this.newConfig = newConfig
    }

    fun isInMultiWindowMode(): Boolean {
        return this.isInMultiWindowMode
    }
}
