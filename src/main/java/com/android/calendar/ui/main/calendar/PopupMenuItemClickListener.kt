/*
 * Handles taps on the main calendar's overflow popup list. It matches the tapped item's title
 * against localized string resources, reports the click through DataReport, and routes to the
 * matching action on the fragment or its activity. After any tap, even one that matches no title,
 * the fragment's second popup window is dismissed if it is showing.
 */
package com.android.calendar.ui.main.calendar

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import com.android.calendar.AllInOneActivity
import com.android.calendar.module.subscription.subscribeAndSync.SubscribeActivity
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.coloros.calendar.foundation.tracelib.DataReport
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.oplus.calendar.R

class PopupMenuItemClickListener(
    private val window: COUIPopupListWindow,
    private val fragment: MainCalendarFragment
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?, position: Int,
        id: Long
    ) {
        // The position indexes the window's item list, and only the item's title picks the branch,
        // so two items with the same title trigger the same action.
        val title = (window.itemList[position] as PopupListItem).title
        if (title == fragment.getString(R.string.search_title)) {
            DataReport.reportMoreItemClick(fragment.activity, "4")
            fragment.toggleFoldLayout()
        } else if (title == fragment.getString(R.string.goto_specified_day)) {
            DataReport.reportMoreItemClick(fragment.activity, "2")
            fragment.setAnchorView(fragment.binding.largeTitle)
        } else if (title == fragment.getString(R.string.speech_create_event)) {
            // The AI create-event flow starts only when the host activity is an AllInOneActivity;
            // otherwise the click is reported but nothing launches.
            DataReport.reportMoreItemClick(fragment.activity, "1")
            (fragment.activity as? AllInOneActivity)?.startAiCreateEvent()
        } else if (title == fragment.getString(R.string.subscribe_service)) {
            DataReport.reportClickSubscribeService()
            fragment.startActivity(Intent(fragment.context, SubscribeActivity::class.java))
        } else if (title == fragment.getString(R.string.mine_schedule_import)) {
            DataReport.reportMoreItemClick(fragment.activity, "8")
            fragment.checkNetworkAndShowDialog()
        } else if (title == fragment.getString(R.string.preferences_title)) {
            DataReport.reportMoreItemClick(fragment.activity, "5")
            // Settings open only while the fragment has a context.
            fragment.context?.let {
                CalendarSettingActivity.Launcher.start(it)
            }
        }

        if (fragment.popupListWindow2?.isShowing == true) {
            fragment.popupListWindow2?.dismiss()
        }
    }
}
