package com.android.calendar.ui.main.calendar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.android.calendar.AllInOneActivity
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainActivityViewModel
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.day.DayFragment
import com.android.calendar.ui.main.calendar.month.MonthFragment
import com.android.calendar.ui.main.calendar.todo.TaskTodoFragment
import com.android.calendar.ui.main.calendar.view.DateTabFoldLayout
import com.android.calendar.ui.widget.HandoffMouthMenu
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.android.calendar.oppo.view.dayview.DayViewColors
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.databinding.ActivityMainBinding
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.mvvmbase.base.OBaseFragment
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.uiconfig.UIConfigMonitor
import com.coloros.calendar.widget.bottomsheetdialog.TargetDateDialog
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.applyBottomPadding
import com.coloros.calendar.foundation.utillib.extension.applyNavigationBarPadding
import com.coloros.calendar.foundation.utillib.extension.getBottomInset
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.grid.COUIResponsiveUtils
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.calendar.R
import app.util.ColorUtils
import app.util.FeatureStateFlows
import app.util.StyleKind
import app.util.VersionUtil
import app.calendar.agenda.EventFragment
import config.ConfigItem
import config.ScreenFoldConfig
import config.ZoomWindowConfig
import config.ScreenSizeConfig
import config.WindowModeConfig
import calendar.ui.views.TabView
import tablayout.TitleTabLayoutMediatorImpl
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import log.Logger2
import observer.ChangeObserver
import observer.ChangeObserverRegistry
import broadcast.LocalBroadcaster
import compat.ResourceUtils
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class MainCalendarFragment : OBaseFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(), CalendarCallback, TitleSlidingTabLayout.TitleTabLayoutMediator, MainTimeController.TimeObserver {
    private var showDefaultFragment = false
    private var ignoreSavedState = false
    private var lastTypeViewStatus: Int? = null
    private var cachedHeight: Int? = null
    private var toolTips: COUIToolTips? = null
    private var handoffMouthTips: COUIToolTips? = null
    private lateinit var slidingPickerController: TitleTabLayoutMediatorImpl
    private var isInOverlayMode = false
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var isFoldScreen = false
    private var floatingButton: COUIFloatingButton? = null
    private var todoTasksController: TodoTasksController? = null
    private var bottomSheetDialog: TargetDateDialog? = null
    private var isInSearchMode = false
    private var agendaFlag = false
    private var searchBar: COUISearchBar? = null
    private var savedState: Bundle? = null
    private var handoffMouthMenu: HandoffMouthMenu? = null
    private var menuItem: MenuItem? = null

    val fragmentMap: HashMap<Int, CalendarPageContract> = HashMap()
    private var requestInternetCallback: (() -> Unit)? = null
    private var isSmallWindowMode = false
    private var floatButtonVisible = false
    private lateinit var configChangedFlag: AtomicBoolean
    private lateinit var handoffTipsShowing: AtomicBoolean
    private var timeChangeReceiver: BroadcastReceiver? = null
    private lateinit var lifecycleObserver: ChangeObserver
    fun dismissBottomSheet() {
        if (bottomSheetDialog?.isDialogShowing() == true) {
            bottomSheetDialog?.dismiss()
        }
    }

    fun setAnchorView(calendarTitle: View) {
        // The dialog is created once and reused. Without a context nothing is shown, but the
        // instance is kept.
        if (bottomSheetDialog == null) {
            bottomSheetDialog = TargetDateDialog()
        }
        context?.let {
            bottomSheetDialog?.show(it, TargetDateCallback(this), anchorView = calendarTitle)
        }
    }

    fun dismissToolbarPopupMenus() {
        binding?.toolbarOptions?.dismissPopupMenus()
    }

    override fun getViewMode(): Int {
        return controller.viewType
    }

    fun postToFoldLayout(runnable: Runnable) {
        // The runnable does not run directly; it is handed to observeMonthContent on the fold
        // layout's next post.
        binding.foldLayout.post {
            observeMonthContent(runnable)
        }
    }

    fun checkNetworkAndShowDialog() {
        val dialogCompanion = RequestInternetDialog
        if (!dialogCompanion.getAgreeInternet()) {
            // requestInternetCallback may still be null here; the dialog is shown with whatever is
            // set.
            dialogCompanion.showWithTag(childFragmentManager, "network_dialog", requestInternetCallback)
        } else {
            openAddCalendar()
        }
    }

    fun cleanUpFragments() {
        // Every registered page is refreshed; the map itself is left unchanged.
        for (entry in fragmentMap) {
            val contract = entry.value
            contract?.refresh()
        }
    }

    fun setTitleBold(z: Boolean) {
        if (activity == null) {
            Logger2.warn(TAG, "showOrDismissMonthTips activity is null.")
            return
        }
        val activity1: Activity? = activity
        val fragmentContainerMain =
            activity1?.findViewById<CoordinatorLayout>(R.id.fragment_container_main)
        if (fragmentContainerMain == null || fragmentContainerMain.visibility != View.VISIBLE) {
            Logger2.warn(TAG, "showOrDismissMonthTips, fragment is not visible")
            return
        }
        // Month tips are dismissed outright when z is true or the view mode is 1.
        if (z) {
            handoffMouthTips?.dismissImmediately()
            return
        }
        if (getViewMode() == 1) {
            handoffMouthTips?.dismissImmediately()
            return
        }
        val statementFragment = StatementBottomSheetFragment.Companion
        val haveToAgreeStatement =
            (statementFragment.needsStatement() || statementFragment.isPolicyAccepted())
        if (!isInSearchMode && !isHidden && !haveToAgreeStatement) {
            // Any existing toolTips instance blocks the month tip, whether or not it is showing.
            val flagMonthTips =
                (this.toolTips?.isShowing == true || this.toolTips != null)
            val tmpMenuVisible: Boolean = binding.tmpMenu.visibility == View.VISIBLE
            val pres = CalendarPreferences.Companion
            val flagTodo =
                !pres.getInstance().todoTipsShowed2 && CalendarViewConfig.isTodoTabVisible
            if (flagMonthTips || tmpMenuVisible || flagTodo) {

                return
            }
            if (handoffMouthTips?.isShowing == true) {
                handoffMouthTips?.dismiss()
            }
            // The pending layout listener is cleared on both branches below, before a new
            // month-button listener may be installed.
            clearPendingLayoutListener()
            // The month-button listener is installed only while the month tip has not been shown
            // and agendaFlag is off.
            if (pres.getInstance().monthTipsShowed2 || agendaFlag) {
                return
            } else {
                initTableMonthButtonListener()
                return
            }
        }
        handoffMouthTips?.dismissImmediately()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AllInOneActivity)?.let {
            val naviColor = ResourcesUtils.getColor(ColorUtils.getBaseBackgroundColorAlt())
            // Bottom padding under the navigation bar is applied only on API 30 (Android 11) and
            // later.
            if (Build.VERSION.SDK_INT >= 30) {
                applyBottomPadding(
                    it,
                    naviColor,
                    false,
                    (it.binding as ActivityMainBinding).slidingLayout
                )
            }
            todoTasksController = TodoTasksController(it)
        }
        val updateTime = Runnable {
            refreshAfterChange()
        }
        // Posting delays the first refresh until the toolbar has been attached.
        binding.toolbarOptions.post(updateTime)
        binding.foldLayout.setOnStatusChangeListener(object : DateTabFoldLayout.PickerStatusListener {
            override fun onPickerStatusChanged(toStatus: Int, isPickerSet: Boolean) {
                val viewIndex =
                    CalendarViewConfig.getViewIndex(getViewMode())
                if (viewIndex == 1) {
                    val contract = fragmentMap[1]
                    if (contract is MonthFragment && isPickerSet) {
                        // In fusion mode the month view keeps its own height
                        val binding = contract.contentBinding
                        // A null content binding makes this comparison false, so the height update
                        // still runs. Only an explicit false returns early.
                        if (binding?.monthViewLayout?.isFusionMode == false) {
                            Logger2.debug(TAG, "sizeChanged, picker status changed height on fusion mode")
                            return
                        }

                        Logger2.debug(TAG, "onPickerStatusChanged: toStatus: " + toStatus + ", isPickerSet: " + isPickerSet)
                        updateContainerHeight(contract, toStatus, isPickerSet)
                    }
                }
                configChangedFlag.set(true)
                handoffTipsShowing.set(true)
                applyPickerStateDefault()
                val pres = CalendarPreferences.Companion.getInstance()
                if (pres.todoTipsShowed2 || !CalendarViewConfig.isTodoTabVisible) {
                    switchViewTypeDefault()
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        configChangedFlag.set(true)
        handoffTipsShowing.set(true)
        applyPickerStateDefault()
        val pres = CalendarPreferences.Companion.getInstance()
        if (pres.todoTipsShowed2 || !CalendarViewConfig.isTodoTabVisible) {
            switchViewTypeDefault()
        }
        initCalendarParams()
        floatingButton?.setMainFabDrawable(
            (CalendarNavigation.getAddButtonIcon(
                COUIResponsiveUtils.isSmallScreenDp(newConfig.screenWidthDp)
            ))
        )
        showMoreMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setMainController(MainTimeController.Companion.getInstance(requireActivity()))
        // setMainController must run first because controller is read here. When the controller
        // reports a saved view type, the base class is handed null and restores nothing.
        // savedState and showDefaultFragment below still come from the real bundle.
        ignoreSavedState = controller.isViewTypeSaved
        super.onCreate(if (ignoreSavedState) null else savedInstanceState)
        savedState = savedInstanceState
        // Without a saved bundle, the default fragment flag starts as false.
        showDefaultFragment = savedInstanceState?.getBoolean("isShowDefaultFragment") ?: false

        DayViewColors.loadColors(OPlusCalendarApplication.getInstance())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initCalendarParams()
        controller.addObserver(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both unregister calls share one try, so if the first throws (for example, a receiver
        // that was never registered with the activity), the second is skipped. The rest of
        // onDestroy still runs because the exception is only logged.
        try {
            activity?.unregisterReceiver(timeChangeReceiver)
            LocalBroadcaster.getInstance(CustomBaseApplication.getApplication()).unregisterReceiver(timeChangeReceiver)
        } catch (e: Exception) {
            Logger2.error(TAG, "onDestroy unregisterReceiver exception: " + e.message)
        }
        CalendarPreferences.Companion.getInstance().previousVersionSupportToDo =
            CalendarViewConfig.isTodoTabVisible
        // A tip still showing at destroy has its "showed" flags reset to false, so it counts as
        // not yet seen and can appear again.
        if (toolTips != null && toolTips!!.isShowing) {
            toolTips!!.dismissImmediately()
            CalendarPreferences.Companion.getInstance().todoTipsShowed = false
            CalendarPreferences.Companion.getInstance().monthTipsShowed = false
        }
        if (handoffMouthTips != null && handoffMouthTips!!.isShowing) {
            handoffMouthTips!!.dismissImmediately()
            CalendarPreferences.Companion.getInstance().monthTipsShowed = false
        }
        bottomSheetDialog?.release()
        // The status listener is cleared before the pickers are released, so a late picker status
        // change cannot call back into released pickers.
        binding.foldLayout.setOnStatusChangeListener(null)
        binding.slidingDatePicker.release()
        binding.slidingDatePickerOld.release()
        binding.datePicker2.release()
        // This pairs with addObserver in onCreateView, and the registry unregister pairs with
        // lifecycleObserver. lifecycleObserver is lateinit and must be assigned before this line
        // or it throws.
        controller.removeObserver(this)
        ChangeObserverRegistry.unregister(lifecycleObserver)
        refreshMonthView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        (activity as? AllInOneActivity)?.viewModel.let {
            (it as? MainActivityViewModel)?.mIsMineShowing = hidden
        }
        if (!hidden) {
            observeMonthContent()
        }
        val contract: CalendarPageContract? = fragmentMap[1]
        if (contract != null && contract is MonthFragment) {
            contract.onHiddenChanged(hidden)
        }
        if (!hidden) {
            postFoldLayoutUpdate()
        }
        showOrDismissTodoTips(hidden)
    }

    override fun onPause() {
        super.onPause()
        // Every pause sets this flag. onResume consumes it only on tablets, so on other devices it
        // stays true.
        isFoldScreen = true
        stopTimeTick()
        Logger2.debug(TAG, "state isInMulti = onPause  $isFoldScreen")
    }

    override fun onResume() {
        super.onResume()
        Logger2.debug(TAG, "onResume()")
        // On tablets, the first resume after a pause reapplies the default picker state, then
        // clears the flag.
        if (isFoldScreen && CommonUtils.isTablet()) {
            applyPickerStateDefault()
            val pres = CalendarPreferences.Companion.getInstance()
            if (pres.todoTipsShowed2 || !CalendarViewConfig.isTodoTabVisible) {
                switchViewTypeDefault()
            }
            isFoldScreen = false
        }
        scheduleRefresh()
        observeMonthContent()
        checkReportAdEvent(CalendarViewConfig.getViewIndex(controller.viewType))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // pickerStatus is persisted in preferences, not in outState, so it outlives this bundle.
        outState.putBoolean("isShowDefaultFragment", showDefaultFragment)
        lastTypeViewStatus?.let {
            Logger2.info(TAG, "onSaveInstanceState pickerStatusOnSearch: $lastTypeViewStatus")
            CalendarPreferences.Companion.getInstance().pickerStatus = it
        }
        // Both values are written to the same preference. When both are set, cachedHeight is
        // written last and wins.
        cachedHeight?.let {
            Logger2.info(TAG, "onSaveInstanceState mPickerStatusOnMultipleChoice: $cachedHeight")
            CalendarPreferences.Companion.getInstance().pickerStatus = it
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onUIConfigChanged(configList: MutableCollection<ConfigItem>) {
        isSmallWindowMode = CommonUtils.isSmallWindow(context)
        // Both the flag and the real visibility are checked, so the button is shown again if its
        // view was hidden while the flag stayed true. Agenda and overlay modes keep it hidden.
        if (isSmallWindowMode && (!floatButtonVisible || binding.llFloatButton.visibility != View.VISIBLE) && !agendaFlag && !isInOverlayMode) {
            floatButtonVisible = true
            binding.llFloatButton.visibility = View.VISIBLE
        }
        Logger2.debug(TAG, "onUIConfigChanged() onConfigurationChanged  showOrDismissTodoTips  showOrDismissMonthTips")
        binding.foldLayout.updateWindowSizeFlags()

        updateTmpMenuMargin()
        if (UIConfigMonitor.hasRelevantChange(configList)) {
            Logger2.debug(TAG, "onUIConfigChanged() isInSearchMode=$isInSearchMode mIsInMultipleChoiceMode=$agendaFlag")
            // Search, agenda and overlay share this branch. The same three flags decide overlay
            // mode on the fold layout below.
            if (isInSearchMode || agendaFlag || isInOverlayMode) {
                context?.let {
                    binding.calendarAppBarLayout.setBackgroundColor(
                        ResourceUtils.getColor(it, ColorUtils.getBaseBackgroundColor())
                    )
                }
                (activity as? AllInOneActivity)?.let {
                    // Search mode takes precedence; the multi-window padding applies only outside
                    // search.
                    if (isInSearchMode && Build.VERSION.SDK_INT >= 30) {
                        val naviColor = ResourcesUtils.getColor(ColorUtils.getBaseBackgroundColorAlt())
                        applyBottomPadding(
                            it,
                            naviColor,
                            false,
                            (it.binding as ActivityMainBinding).slidingLayout
                        )
                    } else if (it.isInMultiWindowMode && VersionUtil.isAndroidROrLater) {
                        applyNavigationBarPadding(
                            it,
                            ResourcesUtils.getColor(R.color.label_calendar_bg), true,
                            (it.binding as ActivityMainBinding).slidingLayout
                            )
                        // This replaces the sliding layout's padding with zero on the left, top
                        // and right and the current bottom inset below. It runs after the
                        // navigation bar padding call.
                        if (Build.VERSION.SDK_INT >= 30) {
                            (it.binding as ActivityMainBinding).slidingLayout.setPadding(
                                0,
                                0,
                                0,
                                getBottomInset(
                                    it,
                                    (it.binding as ActivityMainBinding).slidingLayout
                                )
                            )
                        }
                    }
                }
            } else {
                context?.let {
                    binding.calendarAppBarLayout.setBackgroundColor(
                        ResourceUtils.getColor(it, ColorUtils.getBaseBackgroundColor())
                    )
                }
                if (!agendaFlag && !isInOverlayMode) {
                    val viewIndex = CalendarViewConfig.getViewIndex(controller.viewType)
                    applyViewTypeIndex(viewIndex)

                }
            }
            binding.foldLayout.setOverlayMode(isInSearchMode || agendaFlag || isInOverlayMode)



            (fragmentMap[4] as TaskTodoFragment?)?.onUIConfigChanged(configList)
            (fragmentMap[5] as DayFragment?)?.onUIConfigChanged(configList)
            (fragmentMap[3] as EventFragment?)?.onUIConfigChanged(configList)

            binding.foldLayout.post {
                refreshMonthFragmentIfAttached()
            }

            // Pass copies of the changed config items on to the pages
            val eventsTemp: MutableList<ConfigItem> = ArrayList<ConfigItem>()
            // Items of any other type are left out of the list passed on.
            for (item in configList) {
                if (item is ScreenFoldConfig) {
                    eventsTemp.add(ScreenFoldConfig(item.foldStatus))
                } else if (item is ScreenSizeConfig) {
                    eventsTemp.add(ScreenSizeConfig(item.value))
                } else if (item is WindowModeConfig) {
                    eventsTemp.add(WindowModeConfig(item.value))
                } else if (item is ZoomWindowConfig) {
                    eventsTemp.add(ZoomWindowConfig(item.windowShow, item.windowPortrait))
                }
            }
            // The copied list is delivered later, inside observeMonthContent, after the fold
            // layout's next frame.
            postToFoldLayout {
                onEventsLoaded(eventsTemp)
            }

            (fragmentMap[1] as? MonthFragment)?.let {
                Logger2.debug(TAG, "onUIConfigChanged updateTitleItem ")
                it.refreshTimeItem(activity)
            }
        }
        updateViewType(true)
        updateTopOffsetFromActivity()
        showSyncTips()
        val isChanging = (activity as? AllInOneActivity)?.mUiSizeChangeHandle?.isChanging ?: false

        // Reopen the date dialog once the UI size change has settled
        if (bottomSheetDialog?.isDialogShowing() == true && bottomSheetDialog?.getAnchorView() != null && !isChanging) {
            bottomSheetDialog?.dismiss()
            // The 500 ms delay lets the dismiss finish before the dialog is rebuilt. This happens
            // only for an anchored dialog and not during a size change.
            binding?.largeTitle?.postDelayed({
                refreshBottomSheetView()
            }, 500)
        }
        updateSlidingPickerMargins()
        updateFoldStateIfNeeded()
    }

    override fun onEventChanged(event: TabView) {
    }

    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            val startTime = System.currentTimeMillis()
            updateCurrentTime()
            // Reschedule at the start of the next minute
            if (FeatureStateFlows.modeFlow.value == StyleKind.Dark) {
                // Delay to the next whole minute: if startTime is 12,345 ms past a minute
                // boundary, the delay is 60,000 - 12,345 = 47,655 ms. The run reposts itself only
                // while the mode flow is Dark, so in any other mode this run posts no further
                // tick.
                getUiHandler().postDelayed(
                    minuteTickRunnable,
                    60 * 1000 - (startTime % (60 * 1000))
                )
            }
        }
    }

    companion object {
        private const val TAG = "MainCalendarFragment"
    }
}
