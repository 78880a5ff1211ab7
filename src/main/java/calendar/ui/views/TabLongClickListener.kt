package calendar.ui.views

import android.view.GestureDetector
import android.view.MotionEvent

import com.android.calendar.ui.widget.TitleSlidingTabLayout
import log.Logger2 as LogUtil

class TabLongClickListener(private val tabLayout: TitleSlidingTabLayout) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onLongPress(e: MotionEvent) {
        // The press point is stored before the hit test, so it stays recorded even when no tab is
        // under it.
        tabLayout.longClickX = e.x
        tabLayout.longClickY = e.y
        val longClickTab =
            TitleSlidingTabLayout.findTabAtXY(tabLayout, tabLayout.longClickX, tabLayout.longClickY)
                ?: return
        tabLayout.longClick = true
        val selectedTab = TitleSlidingTabLayout.getSelectedTab(tabLayout)
        LogUtil.log(
            "TitleSlidingTabLayout",
            "onLongPress longClickTab: $longClickTab  selectedTab:$selectedTab"
        )
        // A tab that is already selected is not reselected.
        if (longClickTab != TitleSlidingTabLayout.getSelectedTab(tabLayout)) {
            tabLayout.selectTab(longClickTab, true)
        }
    }
}
