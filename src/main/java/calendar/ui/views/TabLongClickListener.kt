/*
 * Long-press listener that stores the press point on the tab layout, flags a long click and
 * selects the pressed tab if it is not already selected.
 */
package calendar.ui.views

import android.view.GestureDetector
import android.view.MotionEvent

import com.android.calendar.ui.widget.TitleSlidingTabLayout
import log.Logger2 as LogUtil

class TabLongClickListener(private val tabLayout: TitleSlidingTabLayout) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onLongPress(e: MotionEvent) {
        tabLayout.longClickX = e.x
        tabLayout.longClickY = e.y
        // A press outside every tab returns here, leaving longClick unchanged although the
        // coordinates were already written.
        val longClickTab =
            tabLayout.findTabAt(tabLayout.longClickX, tabLayout.longClickY)
                ?: return
        tabLayout.longClick = true
        val selectedTab = tabLayout.selectedTab
        LogUtil.log(
            "TitleSlidingTabLayout",
            "onLongPress longClickTab: $longClickTab  selectedTab:$selectedTab"
        )
        if (longClickTab != tabLayout.selectedTab) {
            tabLayout.selectTab(longClickTab, true)
        }
    }
}
