package com.coloros.calendar.utils

import android.graphics.Rect
import android.view.View
import com.garberex.appcompat.cardlist.COUICardListHelper
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout
import com.garberex.appcompat.grid.COUIResponsiveUtils

/**
 * Paddings and states of the pages' content on large screens.
 */
object ViewPaddingUtils {

    /** The width, in dp, that content of type 1 (a page's main column) keeps on a large screen. */
    private const val CONTENT_WIDTH_DP = 600

    /**
     * On a large screen the content of the given type is kept in the middle by horizontal padding;
     * on a small screen, or in a compact window (opened from the system settings), it has none.
     * The vertical padding is kept.
     */
    @JvmStatic
    @JvmOverloads
    fun setHorizontalPadding(view: View?, type: Int, compact: Boolean = false) {
        view ?: return
        val configuration = view.resources.configuration
        val widthDp = configuration.screenWidthDp
        val padding = if (type != 1 || compact || COUIResponsiveUtils.isSmallScreenDp(view.context, widthDp)) {
            0
        } else {
            ((widthDp - CONTENT_WIDTH_DP).coerceAtLeast(0) / 2 * view.resources.displayMetrics.density).toInt()
        }
        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
    }

    /** Whether the view shows on screen wholly inside the root view. */
    @JvmStatic
    fun isVisibleInRoot(view: View, root: View): Boolean {
        val viewRect = Rect()
        val rootRect = Rect()
        return view.isShown && view.getGlobalVisibleRect(viewRect) && root.getGlobalVisibleRect(rootRect) &&
            rootRect.contains(viewRect)
    }

    /** Draws the row again as a whole rounded card. */
    @JvmStatic
    fun applyRoundCorner(layout: COUICardListSelectedItemLayout) {
        COUICardListHelper.setItemCardBackground(layout, COUICardListHelper.FULL)
    }

    /** Flashes the row's press tint once, to point the user at it. */
    @JvmStatic
    fun startHighlightAnimation(layout: COUICardListSelectedItemLayout) {
        layout.startAppearAnimation()
        layout.startDisAppearAnimationOrNot(true)
    }
}
