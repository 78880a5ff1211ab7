/*
 * Fills a TitleSlidingTabLayout with tabs when attach is called. It clears the existing tabs,
 * creates mTabCount tabs, lets the callback configure each one by index, and adds each tab
 * unselected before selecting currItem. A null mTabCount leaves the layout empty and skips
 * selection.
 */
package tabmediator

import com.android.calendar.ui.widget.TitleSlidingTabLayout
import calendar.ui.views.TabView

class TitleTabLayoutMediator(private val tabLayout: TitleSlidingTabLayout, private val onConfigureTabCallback: OnConfigureTabCallback, private val mTabCount: Int?, private val currItem: Int) {

    private var attached = false

    interface OnConfigureTabCallback {
        fun configureTab(tab: TabView, position: Int)
    }

    init {
        tabLayout.isUpdateindicatorposition = true
    }

    fun attach() {
        attached = true
        populateTabs()
    }

    private fun populateTabs() {
        tabLayout.removeAllTabs()
        mTabCount?.let {
            for (i in 0 until mTabCount) {
                val tab = tabLayout.createTab()
                onConfigureTabCallback.configureTab(tab, i)
                // Passing false adds the tab unselected, so only updateSelectedView chooses the
                // active tab.
                tabLayout.addTab(tab,false)
            }
            updateSelectedView(currItem)
        }
    }

    fun updateSelectedView(currItem: Int) {
        log.Logger2.info(TAG, "updateSelectedView, currItem: $currItem")
        val tab = tabLayout.getTabAt(currItem)
        // Selects only when the index differs from the current selection and getTabAt returned a
        // tab; otherwise the selection stays unchanged.
        if (currItem != tabLayout.selectedTabPosition) {
            if (tab != null) {
                tab.selectTab()
            }
        }
    }

    companion object{
        private const val TAG = "TitleTabLayoutMediator"
    }
}
