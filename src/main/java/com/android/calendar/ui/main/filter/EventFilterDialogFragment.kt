package com.android.calendar.ui.main.filter

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.calendar.AllInOneActivity
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentEventFilterBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.calendar.R
import me.goldze.mvvmhabit.base.AppManager

/**
 * The panel that picks which calendars show their events: calendars grouped by account, each
 * with a check box, and a show-all or hide-all switch per group.
 */
class EventFilterDialogFragment : COUIPanelFragment() {

    private val viewModel: EventFilterViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory.getInstance(OPlusCalendarApplication.getApplication())!!)
            .get(EventFilterViewModel::class.java)
    }

    override fun initView(panelView: View) {
        super.initView(panelView)
        toolbar?.title = getString(R.string.select_visible_calendars_title)
        val binding = FragmentEventFilterBinding.inflate(layoutInflater, contentView as? android.view.ViewGroup, true)
        val adapter = CalendarGroupAdapter(requireContext())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.calendarGroupList.observe(this) { adapter.updateGroups(it) }
        // Every change is written to the calendar at once; the pages (side bar, month, week, overview) reload on the
        // message that the side bar's own tap posts. The month reloads only its day's list on it, so the main screen's
        // month grid is reloaded too, as after the side bar's tap.
        adapter.selectedCellsLiveData.observe(this) { cells ->
            cells.forEach { viewModel.updateCalendarData(it.visible, it.calendar) }
            LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)?.postValue("updateFormTodo")
            AppManager.getActivityStack().filterIsInstance<AllInOneActivity>()
                .forEach { main -> main.getCalendarFragment()?.let { MainCalendarFragment.reloadMonthViewState(it) } }
        }
        viewModel.getCalendarData()
    }
}
