/*
 * Window helpers for the Activity reached from a Context, plus a check for whether a view is
 * covered. The status-bar and system-UI methods find the window through CmnUtils.scanForActivity
 * and do nothing when none is found. isViewCovered first checks attachment and the view's
 * on-screen visible area against a percentage threshold. It then walks up the ancestors and, at
 * each level, tests the siblings drawn after the current view for overlap, using indexOfChild for
 * the starting index.
 */
package com.ixtavio.overseas.ad.cmn.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.ixtavio.ad.overseas.base.utils.CmnUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

object ViewUtils {

    /**
     * Null when the context resolves to no activity or the activity has no window.
     */
    private fun findWindow(context: Context?): Window? {
        val activity = CmnUtils.scanForActivity(context)
        return activity?.window
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun showStatusBar(context: Context?) {
        // Clearing FLAG_FULLSCREEN undoes hideStatusBar; other window flags stay as they are.
        findWindow(context)?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    //全屏
    @JvmStatic
    fun hideStatusBar(context: Context?) {
        // With FLAG_FULLSCREEN as both value and mask, only that bit is set, and other window
        // flags are kept.
        findWindow(context)?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    // 获取状态栏高度
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        try {
            // If the platform dimen is not found, the id is 0 and getDimensionPixelSize throws;
            // the catch leaves the result at 0.
            val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            result = context.resources.getDimensionPixelSize(resourceId)
        } catch (ignored: Throwable) {
        }
        return result
    }

    @JvmStatic
    @SuppressLint("NewApi")
    fun showSystemUI(context: Context?, systemUiVisibility: Int) {
        // Replaces the decor view's whole visibility mask with the caller's value, so passing back
        // a saved value restores the state from before hideSystemUI.
        findWindow(context)?.decorView?.systemUiVisibility = systemUiVisibility
    }

    @JvmStatic
    fun hideSystemUI(context: Context?) {
        // Immersive-sticky hides the status and navigation bars and lets them reappear only
        // briefly when the user swipes from the edge.
        findWindow(context)?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }


    /**
     * 父view中的子view是否被覆盖
     *
     * @param view  当前曝光的view
     * @param exposeAreaPercent  曝光率
     * @return :true：被遮挡
     */
    fun isViewCovered(view: View?, exposeAreaPercent: Int): Boolean {
        // A null view is reported as covered.
        if (view == null) {
            AdLogUtils.d("ViewUtils", "isViewCovered view == null")
            return true
        }
        // A view that is not shown, because it or an ancestor is not visible, or that is detached
        // from its window, is reported as covered.
        if (!view.isShown() || !view.isAttachedToWindow) {
            //view相关的属性没有ok
            AdLogUtils.d("ViewUtils", "isViewCovered view isShown = false!")
            return true
        }

        //view可见区域的宽高
        val viewVisibleRect = Rect()
        //相对于屏幕的可见区域
        val partVisible = view.getGlobalVisibleRect(viewVisibleRect)
        // getGlobalVisibleRect fills the visible part in screen coordinates; false means no part
        // is on screen.
        if (!partVisible) {
            AdLogUtils.d("ViewUtils", "isViewCovered partVisible is false")
            return true
        }
        // Compares visible pixels with the required share of the full measured size; a 200x100
        // view at 50 needs 10000, so a visible 200x40 (8000) is covered.
        val area = viewVisibleRect.width() * viewVisibleRect.height()
        val percentFloat = exposeAreaPercent / 100f
        val measuredArea = view.measuredWidth * view.measuredHeight
        var exposeArea = measuredArea * percentFloat
        AdLogUtils.d(
            "ViewUtils",
            "isViewCovered percent=${percentFloat}, measuredArea=${measuredArea}[${view.measuredWidth} x ${view.measuredHeight}] getGlobalVisibleRect[${viewVisibleRect}], exposeArea=${exposeArea}, area=${area}"
        )
        if (area < exposeArea) {
            AdLogUtils.d("ViewUtils", "isViewCovered Visible rect is smaller than $exposeAreaPercent% area!")
            return true
        }
        // Whatever the percentage, a visible area under 200 square pixels, such as 10x19 = 190,
        // counts as covered.
        if (area < 200) {
            AdLogUtils.d("ViewUtils", "area < 200!")
            return true
        }

        var currentView: View = view
        //当前view不可见部分（如超出屏幕）的面积
        val exposeAreaOutsideScreen =
            view.measuredHeight * view.measuredWidth - viewVisibleRect.width() * viewVisibleRect.height()
        // The off-screen area is added to each sibling's overlap below, so clipped and overlapped
        // parts together decide coverage.
        var parentLevel = 0
        // Climbs until a parent is no longer a ViewGroup. Only higher-index siblings are checked
        // because, in default drawing order, later children draw over earlier ones.
        while (currentView.parent is ViewGroup) {
            parentLevel++
            val currentParent = currentView.parent as ViewGroup
            //遍历当前view的所有兄弟view 找到重叠并且层级高于当前view的兄弟节点
            var brotherView: View
            var brotherViewVisibleRect: Rect
            // When currentView is not found, indexOfChild returns childCount, which makes this
            // range empty.
            for (i in indexOfChild(currentView, currentParent) + 1 until currentParent.childCount) {
                val currentViewRect = Rect()
                // Each sibling is compared against the original view's visible rect, recomputed
                // for every sibling, not against currentView's rect.
                view.getGlobalVisibleRect(currentViewRect)
                brotherView = currentParent.getChildAt(i)
                brotherViewVisibleRect = Rect()
                brotherView.getGlobalVisibleRect(brotherViewVisibleRect)
                if (brotherView.alpha < 0.5f) { //兄弟view alpha小于0.5则认为不会盖住当前view
                AdLogUtils.d(
                    "ViewUtils",
                    "while level $parentLevel for $i continue, alpha < 0.5 otherView:$brotherView"
                )
                    continue
                } else if (brotherView.visibility != View.VISIBLE) { //兄弟view非可见,则认为不会盖住当前view
                AdLogUtils.d(
                    "ViewUtils",
                    "while level $parentLevel for $i continue, otherView`s visibility is ${brotherView.visibility} otherView:$brotherView"
                )
                    continue
                }
                // Rect.intersect returns true on overlap and replaces brotherViewVisibleRect with
                // the overlapping region, so the area used below is only the overlap.
                if (brotherViewVisibleRect.intersect(currentViewRect)) {
                    AdLogUtils.d(
                        "ViewUtils",
                        "isViewCovered view intersects its older brother(covered) parentLevel:$parentLevel for $i ,otherView:" +
                                "$brotherView otherViewRect:$brotherViewVisibleRect " +
                                "adView:$view: adViewRect$currentViewRect"
                    )
                    // Covered when overlap plus off-screen area reaches (1 - percent) of the
                    // visible area; at 50 with 20000 visible, 8000 overlap plus 3000 off screen is
                    // 11000, which meets 10000.
                    if (brotherViewVisibleRect.width() * brotherViewVisibleRect.height() + exposeAreaOutsideScreen >= currentViewRect.width() * currentViewRect.height() * (1 - percentFloat)) {
                        AdLogUtils.d(
                            "ViewUtils",
                            "view is covered !!!! parentLevel:$parentLevel for $i" +
                                    "\n adView:$view  adViewRect:$currentViewRect ${currentViewRect.width() * currentViewRect.height()}" +
                                    "\n otherView:$brotherView otherViewRect:$brotherViewVisibleRect  ${brotherViewVisibleRect.width() * brotherViewVisibleRect.height()}" +
                                    "\n parentView:$currentParent " +
                                    "\n outScreenArea:$exposeAreaOutsideScreen " +
                                    "\n currentViewRect:$viewVisibleRect "
                        )
                        return true
                    }
                }
            }
            // Move up one level, so the next pass checks the parent's later siblings.
            currentView = currentParent
        }
        AdLogUtils.d("ViewUtils", "isViewCovered return false ")
        // Reached only when no level had a visible, mostly opaque sibling whose overlap crossed
        // the threshold.
        return false
    }

    /**
     * 获取视图在父视图中的位置
     * @param target 目标
     * @param parent 父视图
     * @return : 返回目标对象在parent中的位置，找不到时返回子view数量
     */
    private fun indexOfChild(target: View, parent: ViewGroup): Int {
        // Linear scan of the children for the position of target.
        for (i in 0 until parent.childCount) {
            if (parent.getChildAt(i) == target) {
                return i
            }
        }
        // Returning childCount instead of -1 makes the caller's loop over later siblings run zero
        // times.
        return parent.childCount
    }
}
