package com.android.calendar.ui.main.calendar.sidebar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.android.calendar.AllInOneActivity
import com.garberex.appcompat.sidepane.COUISidePaneLayout

/**
 * The side bar is the first pane of the main activity's side pane layout. Where the screen is wide
 * enough the pane docks beside the calendar; elsewhere it slides in over the calendar.
 */
object SidebarHelper {

    private fun sidePane(context: Context?): COUISidePaneLayout? =
        (context as? AllInOneActivity)?.binding?.slidingLayout

    /**
     * Docked beside the calendar and open: the title follows the pane's slide progress.
     */
    fun isSidebarMode(context: Context?): Boolean {
        val pane = sidePane(context) ?: return false
        return !pane.isSlideable && pane.isOpen
    }

    /**
     * Sliding over the calendar and open, so the calendar's title is covered.
     */
    fun isSidebarHidden(context: Context?): Boolean {
        val pane = sidePane(context) ?: return false
        return pane.isSlideable && pane.isOpen
    }

    fun isSidebarEnabled(context: Context?): Boolean = isSidebarMode(context)

    fun canShowSidebar(context: Context?): Boolean {
        val pane = sidePane(context) ?: return false
        return !pane.isSlideable
    }

    fun isSidebarShowing(activity: Context?): Boolean = sidePane(activity)?.isOpen ?: false

    fun isSidebarShown(activity: Context?): Boolean = isSidebarShowing(activity)

    fun isSidePaneOpened(activity: Context?): Boolean = isSidebarShowing(activity)

    fun isSidePaneFloating(activity: Context?): Boolean = isSidebarHidden(activity)

    /**
     * True while the calendar pane sits between closed and fully open.
     */
    fun isSidebarAnimating(activity: Context?): Boolean {
        val pane = sidePane(activity) ?: return false
        if (pane.childCount < 2) return false
        val sideBar = pane.getChildAt(0)
        val left = pane.getChildAt(1).left - pane.paddingLeft
        return left > 0 && left < sideBar.width
    }

    /**
     * The view fades with the pane's progress and keeps the given start margin.
     */
    fun applyAlpha(alpha: Float, view: View?, marginStart: Int, context: Context?) {
        view ?: return
        view.alpha = alpha
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (params.marginStart != marginStart) {
            params.marginStart = marginStart
            view.layoutParams = params
        }
    }

    fun applySubtitleAlpha(alpha: Float, view: View?, marginStart: Int, context: Context?) {
        applyAlpha(alpha, view, marginStart, context)
    }
}
