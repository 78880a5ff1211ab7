/*
 * Tracks whether the listener's context has a middle or large screen width, that is, a width not
 * judged small, and keeps both the previous and the current result. onConfigurationChanged moves
 * the current result into the previous one, measures again, and calls the listener only when the
 * class flipped. isStateChanged and isStable read the pair recorded by the most recent check.
 */
package app.screen

import android.content.Context
import android.content.res.Configuration
import com.garberex.appcompat.grid.COUIResponsiveUtils

/**
 * Description: 屏幕状态监控
 */
class ScreenStateMonitor(private val listener: ScreenStateListener) {

    private var isMiddleAndLarge: Boolean
    private var wasMiddleAndLarge: Boolean

    init {
        isMiddleAndLarge = SmallScreenChecker.isMiddleOrLargeScreen(listener.targetContext())
        // Both values start equal, so isStateChanged stays false until the first configuration
        // change.
        wasMiddleAndLarge = isMiddleAndLarge
    }

    private class SmallScreenChecker {

        companion object {
            fun isMiddleOrLargeScreen(context: Context): Boolean {
                val screenWidthDp = context.resources.configuration.screenWidthDp
                return !COUIResponsiveUtils.isSmallScreenDp(context, screenWidthDp)
            }
        }
    }

    fun getIsMiddleAndLargeScreen(): Boolean {
        return isMiddleAndLarge
    }

    fun isStateChanged(): Boolean {
        return wasMiddleAndLarge != isMiddleAndLarge
    }

    /**
     * True only when the screen is small and did not change at the last check; a switch from large
     * to small gives false until the next check finds no change.
     */
    fun isStable(): Boolean {
        return !isStateChanged() && !getIsMiddleAndLargeScreen()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        wasMiddleAndLarge = isMiddleAndLarge
        isMiddleAndLarge = SmallScreenChecker.isMiddleOrLargeScreen(listener.targetContext())
        if (isMiddleAndLarge != wasMiddleAndLarge) {
            listener.isMiddleAndLargeScreenStateChange(isMiddleAndLarge)
        }
    }

}
