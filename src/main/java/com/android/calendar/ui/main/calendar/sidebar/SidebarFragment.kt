/*
 * Shows the calendar sidebar: an expandable list of calendar groups with visibility switches, plus
 * two navigation entries, calendar and mine. The fragment's view model loads the groups, and the
 * group observer may append an extra reminders group before passing the list to the adapter and
 * re-expanding groups. Toggling a calendar saves its visibility on the IO dispatcher, posts
 * "updateFormTodo" on the bus and reloads the month grid; that bus message and a local broadcast
 * both make the fragment reload its groups. The navigation entries write to the activity-scoped
 * view model, whose flows drive the labels, icons, red dot and selection state.
 */
package com.android.calendar.ui.main.calendar.sidebar

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.calendar.AllInOneActivity
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.bean.CalendarCell
import com.android.calendar.ui.bean.CalendarGroup
import com.android.calendar.ui.main.MainActivityViewModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.databinding.FragmentSidebarLayoutBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import calendar.view.CalendarViewConfig
import dayicon.DayOfMonthDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences
import app.packages.PackageUtils

@SuppressLint("UseCompatLoadingForDrawables")
class SidebarFragment :
    BaseVMFragment<FragmentSidebarLayoutBinding, SidebarFragmentViewModel>() {

    /**
     * Fails with a ClassCastException if the fragment is hosted by any other activity.
     */
    private val activity by lazy { requireActivity() as AllInOneActivity }

    private val mainViewModel by lazy {
        // Scoped to the activity, so this fragment reads and writes the same navigation state as
        // anything else using the activity's instance.
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory.getInstance(OPlusCalendarApplication.getApplication())
        ).get(MainActivityViewModel::class.java)
    }

    // Extra group for reminders kept in the notes app
    val agentReminder by lazy {
        // Built lazily once per fragment, so the duplicate check in the group observer always
        // meets the same instance and never appends it twice.
        val calendarEntity = CalendarEntity().apply {
            setCalendarDisplayName(OPlusCalendarApplication.getApplication().getString(R.string.agent_reminder))
            setCalendarColor(
                ContextCompat.getColor(
                    OPlusCalendarApplication.getApplication(),
                    R.color.calendar_color_7,
                ),
            )
        }
        val calendarCell = CalendarCell(calendarEntity, 1)
        val text = OPlusCalendarApplication.getApplication().getString(R.string.reminder_label_text)
        CalendarGroup(text, arrayListOf(calendarCell), R.drawable.ic_calendar_todo)
    }

    private val backTodayDrawable by lazy {
        resources.getDrawable(R.drawable.ic_main_tab_back_today, null)
    }

    private val sidebarHelper by lazy {
        // Shown as the calendar entry's icon whenever the back-today label is hidden.
        DayOfMonthDrawable(requireContext())
    }

    private lateinit var adapter: CalendarFilterAdapter

    override fun getLayoutId(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_sidebar_layout
    }

    /**
     * Reloads the groups on the local broadcast; unlike refreshCalendarData it does not check
     * calendar permission first.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "action_refresh_service_setting") {
                viewModel.getCalendarData()
            }
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so the receiver outlives view re-creation;
     * both calls must stay in these paired callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(broadcastReceiver, IntentFilter("action_refresh_service_setting"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
    }

    private fun refreshCalendarData() {
        // Without calendar permission nothing is loaded, so the observer is not triggered and the
        // list keeps what it last showed.
        if (PermissionUtils.hasCalendarPermission()) {
            viewModel?.getCalendarData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshCalendarData()

        adapter = CalendarFilterAdapter(requireContext())
        binding.expandRecycler.setAdapter(adapter)
        // The adapter's own click handler runs first, so the cell's visible value is read only
        // after it has handled the click.
        binding.expandRecycler.setOnChildClickListener { _, v, _, _, _ ->
            adapter.childClickListener.onClick(v)
            (v.getTag(R.id.tag_entity) as? CalendarCell)?.let {
                // Runs in the view model's scope, so the save and the follow-up messages still
                // happen if the view is destroyed meanwhile.
                viewModel.viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        viewModel.updateCalendarData(it.visible, it.calendar)
                    }
                    // The pages reload their events on this message, as after the reminders' switch (CalendarCell);
                    // the month reloads only its day's list on it, so its grid is reloaded too.
                    LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)?.postValue("updateFormTodo")
                    MainCalendarFragment.reloadMonthViewState(activity.calendarFragment)
                }
            }
            false
        }

        binding.llSidebarCalendar.setOnClickListener {
            mainViewModel.navigationChange.value = true
            viewLifecycleOwner.lifecycleScope.launch {
                // Reads the flow's current value once; only when the back-today label is showing
                // does a tap also refresh the main page.
                val isBackTodayLabelVisible = mainViewModel.navigationCalendarLabelFlow.value
                if (isBackTodayLabelVisible) {
                    activity.refreshMainPage()
                }
            }
        }
        binding.llSidebarMine.setOnClickListener {
            mainViewModel.navigationChange.value = false
        }
    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        viewModel.calendarGroupList.observe(
            viewLifecycleOwner,
        ) {
            if (!CalendarUtils2.isEnabledByDefault()) {
                if (
                    !CalendarViewConfig.isTodoTabVisible &&
                    CalendarPreferences.getInstance().showSubContent &&
                    CalendarPreferences.getInstance().showTodo
                ) {
                    // Only offered when the notes app is present
                    if (PackageUtils.isAppInstalled(
                            OPlusCalendarApplication.getApplication(),
                            "com.coloros.note",
                        )
                    ) {
                        // Mutates the emitted list in place before it reaches the adapter.
                        if (!it.contains(agentReminder)) it.add(agentReminder)
                    }
                }
            }
            adapter.updateGroups(it)
            // On the first delivery isExpandGroup is false, so every group is expanded; afterwards
            // only groups whose stored state is true are, e.g. with three groups and states {0:
            // true}, only group 0 is expanded by this loop.
            for (i in 0 until adapter.groups.size) {
                if (!viewModel.isExpandGroup || CalendarFilterAdapter.groupExpandedStates[i] == true) {
                    binding.expandRecycler.expandGroup(i)
                }
            }
            // Later deliveries keep the user's expanded states instead of expanding everything.
            viewModel.isExpandGroup = true
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so this and the other collectors stop when
            // the view is destroyed and restart with a new view.
            mainViewModel.navigationCalendarLabelFlow.collect { show ->
                if (show) {
                    binding.tvSidebarCalendar.setText(getString(R.string.back_today))
                    binding.ivSidebarCalendar.setImageDrawable(backTodayDrawable)
                } else {
                    binding.tvSidebarCalendar.setText(getString(R.string.app_label))
                    binding.ivSidebarCalendar.setImageDrawable(sidebarHelper)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            mainViewModel.navigationMineLabelFlow.collect { show ->
                if (show) {
                    binding.ivSidebarMine.showReddot(
                        1,
                        "0",
                        resources.getDimensionPixelSize(R.dimen.dp_24),
                        0,
                    )
                } else {
                    binding.ivSidebarMine.removeRedDot()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // True selects the calendar entry and false selects mine; the two click listeners
            // above set this value.
            mainViewModel.navigationChange.collect { left ->
                if (left) {
                    binding.llSidebarCalendar.setSelected(true)
                    binding.llSidebarMine.setSelected(false)
                } else {
                    binding.llSidebarCalendar.setSelected(false)
                    binding.llSidebarMine.setSelected(true)
                }
            }
        }

        // The toggle handler posts this same message, so each visibility change also reloads the
        // groups here, subject to the permission check.
        LiveDataBus.get().with(
            "BusKeyUpdateSub",
            String::class.java,
        )?.observe(viewLifecycleOwner) {
            when (it) {
                "updateFormTodo" -> {
                    refreshCalendarData()
                }
            }
        }
    }
}
