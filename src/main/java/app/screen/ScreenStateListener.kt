/*
 * Supplies the context to measure and receives screen-class changes; the change callback does
 * nothing by default.
 */
package app.screen

import android.content.Context

interface ScreenStateListener {
    fun targetContext(): Context
    fun isMiddleAndLargeScreenStateChange(isMiddleAndLargeScreen: Boolean) {
    }
}
