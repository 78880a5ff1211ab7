/*
 * Sets each tab's title from CalendarViewConfig's card group titles, indexed by tab position; an
 * out-of-range position throws.
 */
package com.android.calendar.ui.main.calendar

import calendar.ui.views.TabView
import tabmediator.TitleTabLayoutMediator
import calendar.view.CalendarViewConfig

class TabTextBinder : TitleTabLayoutMediator.OnConfigureTabCallback {
    override fun configureTab(tab: TabView, position: Int) {
        tab.setTitle(CalendarViewConfig.getCardGroupTitles()[position])
    }
}
