package com.android.calendar.ui.main.calendar

import agenda.EventFragment
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.sidebar.SidebarHelper
import com.android.calendar.ui.main.mine.AddCalendarActivity
import com.android.calendar.ui.widget.CreateEventTabLayout
import com.android.calendar.ui.widget.HandoffMouthMenu
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarNavigation
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.widget.bottomsheetdialog.TargetDateDialog
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.searchview.COUISearchBar
import com.oplus.calendar.R
import java.util.ArrayList
import java.util.HashMap
import logging.Logger
import calendar.settings.CalendarPreferences
import app.system.MiddleBigScreenAdaptUtils
import app.system.ScreenUtils
import app.util.FeatureStateFlows
import app.util.StyleKind
import tabmediator.TitleTabLayoutMediator
import calendar.view.CalendarViewConfig
import viewmodel.ViewModelHelper
import calendar.ui.views.TriangleIconLayout

private const val TAB_ID_TYPE_MOUTH = "month_year"

class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(),
    CalendarCallback, TitleSlidingTabLayout.OnTabSelectedListener, MainTimeController.TimeObserver {

    private var cachedHeight: Int? = null

    private var slidingPickerController: TitleTabLayoutMediator? = null

    private var datePickerController: TitleTabLayoutMediator? = null

    private var slideOffset: Float = 0.0f

    private var floatingButton: COUIFloatingButton? = null

    lateinit var mController: MainTimeController

    private var bottomSheetDialog: TargetDateDialog? = null

    private var skipDatePickerRefresh: Boolean = false

    lateinit var searchBar: COUISearchBar

    private var delegate: TriangleIconLayout? = null

    private var handoffMouthMenu: HandoffMouthMenu? = null

    private var mouthTypePopup: COUIPopupListWindow? = null

    private var popupWindow: COUIPopupListWindow? = null

    private var todoMenuItem: MenuItem? = null

    private var handoffMenuItem: MenuItem? = null

    private var addEventMenuItem: MenuItem? = null

    private var menuItem: MenuItem? = null

    /**
     * Pages are keyed by view mode; refreshFloatingButtonPosition looks up key 3 as the event
     * page.
     */
    val fragmentMap: HashMap<Int, CalendarPageContract> = HashMap()

    private val lazyHelper: Lazy<ViewModelHelper>

    private val lazyDrawable: Lazy<Drawable>

    private val lazyAnimator: Lazy<ValueAnimator>

    private val uiHandler: Handler

    private val minuteTickRunnable: MinuteTickRunnable

    var timeChangeReceiver: BroadcastReceiver? = null

    // Refreshes the current time and, while the state allows it, reschedules itself at the next full minute.
    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            val currentTimeMillis: Long = System.currentTimeMillis()
            this@MainCalendarFragment.updateCurrentTime()
            // The tick reschedules itself only while the mode flow is Dark. In any other mode it
            // runs once and stops until something posts it again.
            if (FeatureStateFlows.modeFlow.value == StyleKind.Dark) {
                this@MainCalendarFragment.uiHandler.postDelayed(
                    this@MainCalendarFragment.minuteTickRunnable,
                    60000L - currentTimeMillis % 60000L
                )
            }
        }
    }

    fun buildMouthTypeMenu() {
        val listWindow = COUIPopupListWindow(this.activity)
        val itemList = ArrayList<PopupListItem>()
        // One builder is reused for every item, so each entry sets title, icon and group again
        // before build().
        val headItemBuilder = PopupListItem.Builder()
        headItemBuilder.setIconId(R.drawable.menu_mouth_handoff_default_icon_list).setTitle(this.getString(R.string.mouth_type_list))
            .setGroupId(1)
        itemList.add(headItemBuilder.build())
        headItemBuilder.setTitle(this.getString(R.string.mouth_type_time_line))
            .setIconId(R.drawable.menu_mouth_handoff_timeline_icon_list).setGroupId(1)
        itemList.add(headItemBuilder.build())
        headItemBuilder.setTitle(this.getString(R.string.mouth_type_overview))
            .setIconId(R.drawable.menu_mouth_handoff_overview_icon_list).setGroupId(1)
        itemList.add(headItemBuilder.build())
        if (CalendarPreferences.getInstance().isWeekAndScheduleEnabled()) {
            headItemBuilder.setTitle(this.getString(R.string.tab_week_view))
                .setIconId(R.drawable.menu_mouth_handoff_week_icon_list).setGroupId(2)
            itemList.add(headItemBuilder.build())
            headItemBuilder.setTitle(this.getString(R.string.tab_event_view))
                .setIconId(R.drawable.menu_mouth_handoff_event_icon_list).setGroupId(2)
            itemList.add(headItemBuilder.build())
        }

        // Indexes 0–2 are list, timeline and overview. Indexes 3 and 4 (week, event) exist only
        // when week-and-schedule is enabled. If more than one index reports selected, the icons
        // and title of the last one win.
        for ((index, item) in itemList.withIndex()) {
            if (this.isViewTypeSelectedAt(index)) {
                item.setChecked(true)
                when (index) {
                    1 -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_timeline_icon_v2)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_timeline_icon_table)
                        this.handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_time_line)
                    }

                    2 -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_overview_icon_v2)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_overview_icon_table)
                        this.handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_overview)
                    }

                    3 -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_week_icon)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_week_icon_table)
                        this.handoffMenuItem?.title = this.getString(R.string.tab_week_view)
                    }

                    4 -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_event_icon)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_event_icon_table)
                        this.handoffMenuItem?.title = this.getString(R.string.tab_event_view)
                    }

                    else -> {
                        this.handoffMouthMenu?.setHandoffMouthMenuIcon(R.drawable.menu_mouth_handoff_default_icon_v2)
                        this.binding.tableMonthButton.setImageResource(R.drawable.menu_mouth_handoff_default_icon_table)
                        this.handoffMenuItem?.title = ResourcesUtils.getString(R.string.mouth_type_list)
                    }
                }
            } else {
                item.setChecked(false)
            }
        }

        listWindow.setItemList(itemList)
        listWindow.setOnItemClickListener(MouthTypeItemClickListener(itemList, listWindow))
        // This replaces the previous popup reference without dismissing it. refreshMouthTypeMenu
        // dismisses the old one before rebuilding.
        this.mouthTypePopup = listWindow
    }

    fun refreshMouthTypeMenu() {
        this.mouthTypePopup?.dismiss()
        this.buildMouthTypeMenu()
    }

    fun getDrawable(): Drawable {
        return this.lazyDrawable.value
    }

    fun setupSearchBar() {
        val actionView = this.binding.toolbarOptions.menu.findItem(R.id.searchView_single_icon).getActionView()
        // The cast throws if the action view is not a COUISearchBar. searchBar is assigned even
        // when the styling below is skipped for a null context.
        this.searchBar = actionView as COUISearchBar
        val context: Context? = this.getContext()
        if (context != null) {
            this.searchBar.getSearchEditText().setHint(ResourcesUtils.getString(R.string.search_title))
            this.searchBar.setAtBehindToolBar(
                this.binding.toolbarOptions, 48,
                this.binding.toolbarOptions.menu.findItem(R.id.searchView_single_icon)
            )
            this.searchBar.setPaddingRelative(
                context.getResources().getDimensionPixelOffset(R.dimen.coui_search_view_padding_start_in_toolbar), 0,
                context.getResources().getDimensionPixelOffset(R.dimen.coui_search_view_padding_end_in_toolbar), 0
            )
        }
    }

    fun updateMultiChoiceToolbar(selectCount: Int, isSelectAll: Boolean) {
        val titleView = this.binding.toolbarMultipleChoice.getTitleView()
        if (titleView is TextView) {
            val title: String
            // A count of zero or below shows the choose-items prompt instead of a number.
            if (selectCount > 0) {
                title = String.format(ResourcesUtils.getString(R.string.option_nums), selectCount)
            } else {
                title = ResourcesUtils.getString(R.string.choose_item)
            }

            titleView.setText(title)
        }

        // The action label toggles: when everything is selected it offers deselect-all.
        val selectAllTitle = if (isSelectAll) ResourcesUtils.getString(R.string.toolbar_deselect_all) else ResourcesUtils.getString(R.string.selected_all)
        this.binding.toolbarMultipleChoice.getMenu().findItem(R.id.action_select_all).setTitle(selectAllTitle)
    }

    fun openAddCalendar() {
        // When detached, the method returns before the click is reported.
        val context: Context = this.getContext() ?: return
        DataReport.reportAddCalendarClick()
        val intent = Intent(context, AddCalendarActivity::class.java)
        this.startActivity(intent)
    }

    fun getHelper(): ViewModelHelper {
        return this.lazyHelper.value
    }

    fun initSwitchMenu(isFlowState: Boolean, startIndex: Int) {
        // The controller is cleared up front. invokeAndRefreshPicker therefore skips
        // updateSelectedView until another controller is assigned.
        this.datePickerController = null
        Logger.i(
            "MainCalendarFragment",
            "initSwitchMenu: " + this.binding.foldLayout.isExpanded() + " " + this.binding.foldLayout.mTypeViewStatus
        )
        if (CommonUtils.isTablet()) {
            this.binding.slidingDatePickerLayout.visibility = View.GONE
            CalendarPreferences.getInstance().setPickerStatus(0)
            this.refreshFloatingButtonPosition()
            this.setSlidingPosition()
            this.updateDateSelection()
            // The tablet picker visibility refresh is skipped while skipDatePickerRefresh is set.
            // datePicker2 is still moved to the current time.
            if (!this.skipDatePickerRefresh) {
                this.invokeAndRefreshPicker {
                    this.refreshPickerVisibility(if (MiddleBigScreenAdaptUtils.isFoldDevice) 1 else 0)
                }
            }
            this.binding?.datePicker2?.setPosition(this.mController.getTime())
        } else {
            CalendarPreferences.getInstance().setPickerStatus(1)
            this.binding.slidingDatePickerLayout.visibility = View.VISIBLE
            val context: Context? = this.getContext()
            if (context != null) {
                this.delegate?.triangleIcon?.updateState(
                    this.binding.foldLayout.mTypeViewStatus == 0,
                    !CommonUtils.isLightOs(context)
                )
                this.updatePickerTriangle(this.binding.foldLayout.mTypeViewStatus == 0)
            }

            val slidingDatePicker: CreateEventTabLayout = this.binding.slidingDatePicker
            val tabCount: Int = CalendarViewConfig.getCardGroupTitles().size
            // The start tab is clamped to 0 or 1: zero or negative gives 0, anything from 1 up
            // gives 1.
            val selectedIndex: Int = if (startIndex < 1) 0 else 1
            val mediator = TitleTabLayoutMediator(slidingDatePicker, TabTextBinder(), tabCount, selectedIndex)
            mediator.attach()
            this.slidingPickerController = mediator

            this.binding?.datePicker2?.visibility = View.GONE
            this.binding.slidingDatePicker.addTabSelectedListener(this)
            if (!isFlowState) {
                // The position is applied after the fold layout's next layout pass. In flow state
                // it is left as it is.
                this.binding.foldLayout.post {
                    this.binding.slidingDatePicker.setPosition(this.mController.getTime())
                }
            }

            // The floating button is repositioned after layout so the widths it reads are current.
            this.binding.foldLayout.post {
                this.refreshFloatingButtonPosition()
            }
            this.refreshSlidingTabs()
        }
    }

    fun refreshCustomMenu(viewMode: Int) {
        Logger.i("MainCalendarFragment", "refreshCustomMenu:" + viewMode)
        val fragmentBinding: FragmentMainCalendarBinding = this.binding
        if (CommonUtils.isTablet()) {
            if (viewMode == 0) {
                // On tablets in view mode 0, the handoff button is hidden when the stored menu
                // type is the month/year tab.
                if (CalendarPreferences.getInstance().getMouthMenuSelectedType() == TAB_ID_TYPE_MOUTH) {
                    this.handoffMenuItem?.setVisible(false)
                    fragmentBinding.tableMonthButton.visibility = View.GONE
                } else {
                    this.handoffMenuItem?.setVisible(true)
                    fragmentBinding.tableMonthButton.visibility = View.VISIBLE
                }

                this.todoMenuItem?.setVisible(false)
                fragmentBinding.tableTodoButtonLayout.visibility = View.GONE
            } else {
                this.handoffMenuItem?.setVisible(false)
                fragmentBinding.tableMonthButton.visibility = View.GONE
                this.todoMenuItem?.setVisible(true)
                fragmentBinding.tableTodoButtonLayout.visibility = View.VISIBLE
            }
        } else {
            // On phones every toolbar shortcut here is hidden, including add-event and today.
            this.handoffMenuItem?.setVisible(false)
            fragmentBinding.tableMonthButton.visibility = View.GONE
            this.todoMenuItem?.setVisible(false)
            fragmentBinding.tableTodoButtonLayout.visibility = View.GONE
            this.addEventMenuItem?.setVisible(false)
            this.menuItem?.setVisible(false)
            fragmentBinding.tableTodayButtonLayout.visibility = View.GONE
        }

    }

    fun getAnimator(): ValueAnimator {
        return this.lazyAnimator.value
    }

    fun scheduleRefresh() {
        // The pending tick is stopped first so that at most one tick chain stays queued. The new
        // chain starts after a short 150 ms delay instead of waiting for the minute boundary.
        this.stopTimeTick()
        this.uiHandler.postDelayed(this.minuteTickRunnable, 150L)
    }

    fun setCurrentViewMode(toType: Int) {
        Logger.i("MainCalendarFragment", "switchFabButton toType = " + toType + "," + this.fragmentMap)
    }

    override fun updateDate(fromType: Int, toType: Int) {
        this.mouthTypePopup?.dismiss()

        this.buildMouthTypeMenu()
        Logger.i("MainCalendarFragment", "changeType  fromType: " + fromType + "   toType: " + toType)
        // Only type 4 switches the fold layout and date picker to state 1. Every other type uses
        // 0.
        if (toType == 4) {
            this.binding.foldLayout.updateTypeViewStatus(1)
            this.setDatePickerPosition(1)
        } else {
            this.binding.foldLayout.updateTypeViewStatus(0)
            this.setDatePickerPosition(0)
        }

    }

    fun refreshFloatingButtonPosition(forceUpdatePosition: Boolean = false) {
        // With forceUpdatePosition true, the margin is recomputed only when the view index is 5.
        // Without it, every call recomputes.
        if (!forceUpdatePosition || CalendarViewConfig.getViewIndex(this.getViewMode()) == 5) {
            val viewMode = this.getViewMode()
            var noSelectedDayEvent = false
            if (viewMode == 3 && this.fragmentMap[3] is EventFragment) {
                val page = this.fragmentMap[this.getViewMode()]
                if (!(page as EventFragment).hasSelectDayEventFlag()) {
                    noSelectedDayEvent = true
                }
            }

            val layoutParams = this.binding.llFloatButton.getLayoutParams() as ViewGroup.MarginLayoutParams
            val isWideLayoutMode: Boolean
            val marginEnd: Int
            // The wide layout is used for view index 5, or for mode 3 unless its EventFragment
            // reports no selected-day event. A mode-3 page that is not an EventFragment counts as
            // wide.
            if (CalendarViewConfig.getViewIndex(this.getViewMode()) != 5 && (this.getViewMode() != 3 || noSelectedDayEvent)) {
                isWideLayoutMode = false
            } else {
                isWideLayoutMode = true
            }

            if (isWideLayoutMode && CalendarNavigation.isMultiColumnLayout(this.getContext())) {
                val context: Context? = this.getContext()
                if (context == null) {
                    // When detached there is no screen width to measure, so the fixed tablet
                    // margin is used.
                    marginEnd = ResourcesUtils.getDimensionPixelOffset(R.dimen.floating_button_main_fragment_margin_end_tablet)
                } else {
                    val screenWidth: Int
                    if (CalendarViewConfig.getViewIndex(this.getViewMode()) == 5 && SidebarHelper.isSidebarEnabled(this.getContext())) {
                        val slideWidth: Int = ResourcesUtils.getDimensionPixelOffset(R.dimen.home_slide_width)
                        // With the sidebar shown, its visible share is subtracted: a 2400 px
                        // screen, a 300 px slide width and a 0.5 offset give 2250 px.
                        screenWidth = (ScreenUtils.getScreenWidth(context) - this.slideOffset * slideWidth).toInt()
                    } else {
                        screenWidth = ScreenUtils.getScreenWidth(context)
                    }

                    // The end margin is about 40% of the width, truncated, plus dp_16. For 2250 px
                    // that is roughly 900 px plus dp_16.
                    marginEnd = (screenWidth * 0.39999998f).toInt() + ResourcesUtils.getDimensionPixelOffset(R.dimen.dp_16)
                }
            } else {
                marginEnd = ResourcesUtils.getDimensionPixelOffset(R.dimen.dp_16)
            }


            layoutParams.setMarginEnd(marginEnd)
            this.binding.llFloatButton.setLayoutParams(layoutParams)
            Logger.i("MainCalendarFragment", "refreshFloatingButtonPosition() " + noSelectedDayEvent + ", " + CalendarViewConfig.getViewIndex(this.getViewMode()) + ", marginEnd=" + layoutParams.getMarginEnd())
        }
    }

    fun invokeAndRefreshPicker(block: () -> Unit) {
        block.invoke()
        if (MiddleBigScreenAdaptUtils.isFoldDevice) {
            val fragmentBinding = this.binding
            if (fragmentBinding?.datePicker2 != null) {
                fragmentBinding.datePicker2.setVisibility(fragmentBinding.datePicker2.getVisibility())
            }
        }

        // The selected date is synced only when datePicker2 is visible, and only after the block
        // has run.
        if (this.binding.datePicker2.getVisibility() == View.VISIBLE) {
            this.datePickerController?.updateSelectedView(this.mController.getTime())
        }

    }

    fun gotoToday() {
        // The page is found by the view index of the controller's time. If none is registered,
        // nothing happens.
        val page = this.fragmentMap[CalendarViewConfig.getViewIndex(this.mController.getTime())]
        Logger.i("MainCalendarFragment", "gotoToday == " + page)
        page?.gotoToday()
    }

}
