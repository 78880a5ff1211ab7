package com.android.calendar.ui.main.calendar

import app.calendar.agenda.EventFragment
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.android.calendar.AllInOneActivity
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.sidebar.SidebarHelper
import com.android.calendar.ui.main.calendar.todo.TaskTodoFragment
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.android.calendar.ui.widget.TodoMenuView
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarColor
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.SyncInterfaceHelper
import com.coloros.calendar.utils.applyAccessibilityInfo
import com.coloros.calendar.utils.getColorInt
import com.coloros.calendar.widget.bottomsheetdialog.TargetDateDialog
import com.coloros.subscriptionplatform.view.CardLifeCycle
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.calendar.R
import compat.ColorCompat
import java.util.concurrent.atomic.AtomicBoolean
import log.Logger2
import calendar.settings.BirthdayRemindPrefs
import calendar.settings.CalendarPreferences
import app.statistics.EventReporter
import app.system.MiddleBigScreenAdaptUtils
import app.system.PermissionUtils
import app.config.listener.ColorResolver
import app.util.FeatureStateFlows
import app.util.StyleKind
import calendar.view.CalendarViewConfig
import calendar.ui.views.TriangleIconLayout
import year.YearFragment

class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(),
    MainTimeController.TimeObserver, TitleSlidingTabLayout.TabSelectedListener, CalendarCallback {

    private var lastTypeViewStatus: Int? = null

    private var vSpaceHeight = 0
    private var pickerStatusOnSearch: Int? = null
    private var foldHeight = 0
    private var appBarHeight = 0
    private var isDefaultFragmentShown = false

    private var toolTips: COUIToolTips? = null
    private var listenedView: View? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var floatingButton: COUIFloatingButton? = null
    lateinit var controller: MainTimeController
    private var bottomSheetDialog: TargetDateDialog? = null
    private var foldFlag = false
    private var agendaFlag = false
    private var foldLayoutFlag = false
    lateinit var searchBar: COUISearchBar
    private var delegate: TriangleIconLayout? = null
    private val fragmentMap = HashMap<Int, MainCalendarViewInterface>()

    private val helper = lazy { null }
    private val stateFlag = AtomicBoolean(false)
    private var todoMenuView: TodoMenuView? = null
    private var popupListWindow2: COUIPopupListWindow? = null

    private var handoffMenuItem: MenuItem? = null
    private var menuItem: MenuItem? = null

    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            // The time is read before updateCurrentTime() so the delay below is counted from the
            // start of this tick. For example, now % 60_000 = 15_000 gives a 45_000 ms delay,
            // which lands on the next minute boundary.
            val now = System.currentTimeMillis()
            updateCurrentTime()
            // The tick only reschedules itself while the mode flow is Dark. In any other mode the
            // chain stops after this run.
            if (FeatureStateFlows.modeFlow.value == StyleKind.Dark) {
                // Schedule the next tick at the start of the next minute
                uiHandler.postDelayed(minuteTickRunnable, 60_000L - (now % 60_000L))
            }
        }
    }

    fun refreshFragmentsData() {
        val monthFragment = fragmentMap[1]
        if (monthFragment is MonthFragment) {
            if (controller.isSameDay()) {
                monthFragment.getViewModel()?.refreshEvents()
            }
        }
        val taskTodoFragment = fragmentMap[4]
        if (taskTodoFragment is TaskTodoFragment) {
            taskTodoFragment.notifyItemsChanged()
        }
    }

    fun updateSubscribeMenuVisibility() {
        // The menu item is shown whenever isEnabledByDefault() is false. When it is true, the item
        // needs both a non-work version and weather service support.
        val showSubscribe = !CalendarUtils2.isEnabledByDefault() || (!CalendarPreferences.instance.isWorkVersion2() && ExpWeatherServiceHelper.isWeatherServiceSupported())
        binding.toolbarOptions.menu.findItem(R.id.subscribe_service).isVisible = showSubscribe
    }

    fun switchToolbar(isShowMenu: Boolean) {
        binding.toolbarMultipleChoice.setVisible(!isShowMenu)
        binding.toolbarOptions.setVisible(isShowMenu)
    }

    fun showPickerGuideTips() {
        val shouldShowTips = !CalendarPreferences.instance.isPickViewTipsShown()
        var guideView: View
        val datePicker: TitleSlidingTabLayout
        // On large screens the picker and guide image depend on whether datePicker2 is visible.
        // Other screens always use slidingDatePicker.
        if (CommonUtils.isLargeScreen()) {
            if (binding.datePicker2.visibility == View.VISIBLE) {
                datePicker = binding.datePicker2
                guideView = binding.pickerGuideIconImg
            } else {
                datePicker = binding.slidingDatePickerOld
                guideView = binding.pickerGuideBigImgOld
            }
        } else {
            datePicker = binding.slidingDatePicker
            guideView = binding.pickerGuideBigImg
        }
        // Any visible tooltip and pending runnable are dropped before a new width listener is set,
        // so only one guide can be pending.
        if (toolTips?.isShowing == true) {
            toolTips?.dismiss()
        }
        clearPendingRunnable()
        // listenedView is updated even when the tips were already shown. The layout listener is
        // added only when they were not.
        listenedView = guideView
        if (shouldShowTips) {
            globalLayoutListener = awaitViewWidth(datePicker) { width ->
                showPickViewTips(guideView, this@MainCalendarFragment, width)
            }
        }
    }

    fun onDateViewChange(fromType: Int, toType: Int) {
        Logger2.info(
            "MainCalendarFragment",
            "onDateViewChange() fromType=$fromType, toType=$toType" + "  newType=" + CalendarViewConfig.getViewIndex(toType) + " "
        )
        // Re-selecting the view that is already shown does nothing. The exceptions are index 0 and
        // index 1, which always rebuild. fromType is compared as a view index, while toType is
        // first converted with getViewIndex.
        if (CalendarViewConfig.getViewIndex(toType) == fromType && fromType != 0 && CalendarViewConfig.getViewIndex(
                toType
            ) != 1
        ) {
            return
        }
        refreshTodoFragment()

        controller.setViewType(toType)
        binding?.foldLayout?.setMType(toType)
        binding?.foldLayout?.updateTitleStyle2(foldFlag || agendaFlag || foldLayoutFlag)
        refreshViewController()
        val fm: FragmentManager = childFragmentManager
        val ft = fm.beginTransaction()
        // fragmentMap is keyed by this view index, not by toType. The controller and the
        // preferences store toType.
        val newType = CalendarViewConfig.getViewIndex(toType)
        hideFragments(fromType, newType, ft)
        val fragmentItem = fragmentMap[newType]
        if (fragmentItem != null) {
            val f = fragmentItem.getFragment()
            attachFragmentWithAnimation(ft, f)
            if (fragmentItem is MonthFragment) {
                fragmentItem.notifyCardLifeCycle(CardLifeCycle.SHOW)
                if (MiddleBigScreenAdaptUtils.isFoldDevice) {
                    val contentBinding = fragmentItem.getContentBinding()
                    contentBinding?.monthViewLayout?.setContentViewTranslationY(0f, isMax = true)
                }
            } else {
                checkReportAdEvent(newType)
            }
        } else {
            // A fragment is created only the first time its index is shown and is then cached. The
            // cast throws if createFragment returns a fragment that does not implement
            // MainCalendarViewInterface.
            val fragment = createFragment(newType)
            fragmentMap[newType] = fragment as MainCalendarViewInterface
            when (newType) {
                0 -> {
                    resetYearViewOffsetY()
                }
                3 -> {
                    EventReporter.trackEvent(
                        this.context,
                        "2001403",
                        "200140303"
                    )
                }
                else -> {}
            }
            // The start time is attached as arguments before the fragment is handed to the
            // transaction. With no activity, the fragment gets no arguments.
            activity?.let {
                val bundle = Bundle()
                val time = MainTimeController.getInstance(it).getTime()
                bundle.putLong("bundle_params_long_time", time.toMillis(false))
                fragment.arguments = bundle
            }
            showChildFragment(ft, fragment, newType)
        }
        ft.j()

        // The tasks view (index 4) hides the back-to-today button.
        if (newType == 4) {
            Logger2.info("MainCalendarFragment", "switch tasksFragment, hide backTodayButton")
            binding.tableTodayButtonLayout.visibility = View.GONE
        }
        (activity as? AllInOneActivity)?.let {
            val currentFragment = fragmentMap[newType]
            // For the year view the today button is refreshed only when the year fragment allows
            // it. Every other view refreshes it unconditionally.
            if (currentFragment is YearFragment) {
                if (currentFragment.canShowTodayButton()) {
                    refreshTodayButton()
                }
            } else {
                refreshTodayButton()
            }
        }
        CalendarPreferences.instance.setShowViewNow(toType)
        if (toType == 0 && CalendarPreferences.instance.getMouthMenuSelectedType2() == "month_structuring") {
            observeMonthContent()
        }
        if (CalendarPreferences.instance.getMouthMenuSelectedType2() == "month_year") {
            // Posted, so the reload runs on a later main-thread pass, after this method has
            // returned.
            binding?.rootView?.post {
                reloadMonthView(this@MainCalendarFragment)
            }
        }
        if (CalendarPreferences.instance.isYearFragmentBack2()) {
            binding?.rootView?.post {
                reloadMonthViewState(this@MainCalendarFragment)
            }
            // The year-back flag is cleared right after posting, so the state reload happens once
            // per return.
            CalendarPreferences.instance.setYearFragmentBack(false)
        }
        if (toType == 4) {
            if (CommonUtils.isFoldOverride()) {
                if (SyncInterfaceHelper.isCloudSyncUsable()) {
                    Logger2.info("MainCalendarFragment", "switch todo tab,trigRecoveryNow")
                    val cloudSyncBridge: CloudSyncBridge? = Injector.injectFactory()
                    cloudSyncBridge?.trigRecoveryNow(3)
                } else {
                    Logger2.info("MainCalendarFragment", "not need trigRecoveryNow")
                }
            }
        }
        setCurrentViewMode(newType)
        refreshFloatingButtons()
        refreshCustomMenu(toType)
        updateFloatMenuButton(toType)
    }

    fun initFragmentContainer() {
        if (activity is AllInOneActivity) {
            // Heights measured before layout are 0, and a missing view also falls back to 0.
            vSpaceHeight = (activity as? AllInOneActivity)?.binding?.vSpace?.height ?: 0
        }
        foldHeight = binding?.foldLayout?.height ?: 0
        appBarHeight = binding?.calendarAppBarLayout?.height ?: 0
        Logger2.info(
            "MainCalendarFragment",
            "vSpaceHeight = $vSpaceHeight, foldLayoutHeight = $foldHeight, appBarHeight = $appBarHeight,"
        )
    }

    fun updatePickerTriangle(open: Boolean) {
        delegate?.triangleIcon?.applyAccessibilityInfo { info ->
            applyExpandCollapseAccessibility(open, this@MainCalendarFragment, info)
        }
    }

    /**
     * toState 0 leaves search and 1 enters it. Any other value is ignored.
     */
    fun onSearchStateChange(fromState: Int, toState: Int) {
        Logger2.info("MainCalendarFragment", "onSearchStateChange() $fromState $toState")
        when (toState) {
            0 -> {
                val viewTypeBeforeSearch = CalendarPreferences.instance.getViewTypeBeforeSearch()
                // -1 marks that no view type was saved. The local value still holds the old type
                // for use below.
                if (viewTypeBeforeSearch > -1) {
                    CalendarPreferences.instance.setViewTypeBeforeSearch(-1)
                }
                val monthMenuType = CalendarPreferences.instance.getMonthMenuTypeBeforeSearch()
                // An empty string means no month menu type was saved. The saved value is restored
                // once and then cleared.
                if (monthMenuType != "") {
                    CalendarPreferences.instance.setMouthMenuSelectedType(monthMenuType)
                    CalendarPreferences.instance.setMonthMenuTypeBeforeSearch("")
                    val targetType = if (viewTypeBeforeSearch != 1 && viewTypeBeforeSearch != 4) 0 else 4
                    updateDate(controller.getViewType(), targetType)
                }
                setCreateEventVisibility(View.VISIBLE)
                toggleSearchMode(false)
                val eventFragment = fragmentMap[3]
                if (eventFragment is EventFragment) {
                    eventFragment.onExitSearch()
                }
                (activity as? AllInOneActivity)?.let { mainActivity ->
                    if (!SidebarHelper.isSidePaneOpened(mainActivity) && !SidebarHelper.isSidePaneFloating(mainActivity)) {
                        Logger2.info("MainCalendarFragment", "pickerStatusOnSearch: $pickerStatusOnSearch")
                        binding.foldLayout.restoreFoldState()
                    } else {
                        Logger2.warn("MainCalendarFragment", "onSearchStateChange, to normal")
                    }
                    // Cleared on every exit from search, whether or not the fold state was
                    // restored.
                    pickerStatusOnSearch = null
                    // The navigation bar colour is changed only on API 30 and above.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val windowColor = getColorInt(ColorResolver.getWindowColorRes())
                        mainActivity.applyNavigationBarColor(windowColor, false, mainActivity.binding.slidingLayout)
                    }
                }
                updateSearchBackground()
            }
            1 -> {
                toggleSearchMode(true)
                setCreateEventVisibility(View.GONE)
                val mainActivity = activity as? AllInOneActivity
                if (mainActivity != null && Build.VERSION.SDK_INT >= 30) {
                    val windowColor = getColorInt(ColorResolver.getWindowColorRes())
                    mainActivity.applyNavigationBarColor(windowColor, false, mainActivity.binding.slidingLayout)
                }
                updateSearchBackground()
            }
        }
    }

    private fun updateSearchBackground() {
        context?.let {
            binding.calendarAppBarLayout.setBackgroundColor(ColorCompat.getColor(it, ColorResolver.getBackgroundColorRes()))
        }
        // Unlike the context?.let above, requireActivity() throws if the fragment is not attached.
        requireActivity().window.decorView.findViewById<View>(R.id.v_space)
            .setBackgroundColor(getColorInt(ColorResolver.getBackgroundColorRes()))
        binding.toolbarOptions.setBackgroundColor(getColorInt(ColorResolver.getBackgroundColorRes()))
    }

    fun updateTimeZone(newTimeZone: String) {
        // The new zone is recorded only while the home time zone setting is off.
        if (!BirthdayRemindPrefs.isHomeTimeZoneEnabled(CustomBaseApplication.getApplication())) {
            CalendarPreferences.instance.setTimeZoneChangedNewValue(newTimeZone)
        }
    }

    fun updateDatePickerVisibility() {
        if (CalendarViewConfig.isTodoTabVisible()) {
            binding.slidingDatePicker.visibility = View.VISIBLE
            binding.flDataPicker2.visibility = View.VISIBLE
        } else {
            binding.slidingDatePicker.visibility = View.GONE
            binding.flDataPicker2.visibility = View.GONE
        }
    }

    /**
     * Returns false when no fragment is cached for newType, and the caller then creates one. When
     * it does switch, every other mode tag found in the manager is passed to q() before the target
     * is attached.
     */
    fun switchToFragment(newType: Int): Boolean {
        var fragment: Fragment? = null
        val toFragment = fragmentMap[newType]
        if (toFragment != null) {
            val fm: FragmentManager = childFragmentManager
            val ft = fm.beginTransaction()
            val removeFragmentModes =
                CalendarViewConfig.getViewModeNames().filter { it != toFragment.getFragment().tag }
            for (fragmentModeItem in removeFragmentModes) {
                fragment = fm.findFragmentByTag(fragmentModeItem)
                fragment?.let {
                    ft.q(it)
                }
            }
            attachFragmentWithAnimation(ft, toFragment.getFragment())
            ft.l()
            return true
        }
        return false
    }

    fun showDefaultFragment() {
        // Without calendar permission nothing is shown and the time receiver is not registered.
        if (!PermissionUtils.hasCalendarPermission()) return
        var viewType = controller.getViewType()
        Logger2.info("MainCalendarFragment", "showDefaultFragment before:" + viewType)
        // A stored view type that is past the end of the card group titles is reset to 0 with the
        // structured month menu.
        if (viewType >= CalendarViewConfig.getCardGroupTitles().size) {
            Logger2.info("MainCalendarFragment", "showDefaultFragment after:" + viewType)
            controller.setViewType(0)
            CalendarPreferences.instance.setMouthMenuSelectedType("month_structuring")
            viewType = 0
        }
        val defaultViewType = CalendarViewConfig.getViewIndex(viewType)
        val switched = switchToFragment(defaultViewType)
        // When a cached fragment was switched to, this returns early. That skips the ad reporting,
        // setCurrentViewMode, registerTimeReceiver and refreshCustomMenu below.
        if (switched) return
        val fragment = createFragment(defaultViewType)
        fragmentMap[defaultViewType] = fragment as MainCalendarViewInterface
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction
            .c(R.id.fragment_container, fragment, CalendarViewConfig.getViewModeNames()[defaultViewType])
            .C(fragment)
            .j()
        isDefaultFragmentShown = true
        // Index 1 with the structured month menu defers the report. Every other view reports that
        // the month view was not entered.
        if (defaultViewType == 1 && CalendarPreferences.instance.getMouthMenuSelectedType2() == "month_structuring") {
            DataReport.isPendingReport = true
        } else {
            DataReport.isCardShowing = false
            DataReport.reportAdsShow(
                false,
                "notEnteredMonthView", "null", -1, "null"
            )
        }
        setCurrentViewMode(defaultViewType)
        registerTimeReceiver()
        // viewType, not the view index, is passed here, matching the use of toType in
        // onDateViewChange.
        refreshCustomMenu(viewType)
    }

    fun dismissEventFilterDialog() {
        val dialog = childFragmentManager.findFragmentByTag("EventFilterDialogFragment")
        (dialog as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    fun attachFragmentWithAnimation(fragmentTransaction: FragmentTransaction, fragment: Fragment?) {
        // Animations still running on child views are cleared first, so an earlier transition does
        // not overlap the new one.
        val fragments = childFragmentManager.fragments
        for (item in fragments) {
            item.view?.clearAnimation()
        }
        // A null fragment leaves the transaction unchanged.
        fragment?.let {
            fragmentTransaction
                .B(true)
                .setCustomAnimations(R.anim.main_fragment_enter, R.anim.main_fragment_exit)
                .C(it)
        }
    }

}
