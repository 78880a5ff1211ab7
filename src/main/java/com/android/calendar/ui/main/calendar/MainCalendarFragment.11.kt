package com.android.calendar.ui.main.calendar

import agenda.EventFragment
import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.sidebar.SidebarHelper
import com.android.calendar.ui.main.calendar.view.DateTabFoldLayout
import com.android.calendar.ui.widget.TitleSlidingTabLayout
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.databinding.FragmentMainCalendarBinding
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.extension.isGestureNavigationEnabled
import com.coloros.calendar.foundation.utillib.extension.setToolbarCompact
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.tooltips.COUIToolTips
import com.oplus.calendar.R
import calendar.view.CalendarViewConfig
import log.Logger2
import prefs.LifecycleObserver2
import prefs.PreferenceUtils
import calendar.settings.CalendarPreferences
import state.AppState
import state.AppStateHolder
import tabmediator.TitleTabLayoutMediator
import app.calendar.util.CalendarTime2
import calendar.ui.views.TriangleIconLayout
import calendar.year.YearFragment

class MainCalendarFragment : BaseVMFragment<FragmentMainCalendarBinding, MainCalendarFragmentViewModel>(),
    CalendarCallback, TitleSlidingTabLayout.TabSelectedListener, MainTimeController.TimeObserver {

    private var floatingButton: COUIFloatingButton? = null
    private var calendarState: TitleTabLayoutMediator? = null
    /**
     * Keyed by view index; index 0 is read as the year page and 3 as the event page.
     */
    private val fragmentMap = HashMap<Int, CalendarPageContract>()
    private var toolTips: COUIToolTips? = null
    var cachedHeight: Int? = null
    private var delegate: TriangleIconLayout? = null


    private var foldFlag: Boolean = false
    private var isSmallWindow = false

    private var searchBar: COUISearchBar? = null

    private var savedBundle: Bundle? = null

    private var networkCallback: (() -> Unit)? = null

    private var globalLayoutListener2: ViewTreeObserver.OnGlobalLayoutListener? = null

    //Sliding panel position change distance
    var lastSlideOffset = 0f

    private val lazyAnimator: Lazy<Any?> = lazy {
        null
    }

    private val lifecycleObserver: LifecycleObserver2 = LifecycleObserver2()
    private var menuItem: MenuItem? = null
    private var secondMenuItem: MenuItem? = null
    private var thirdMenuItem: MenuItem? = null
    var containerHeight = 0f
    private var primaryColor: Int = COUIContextUtil.getAttrColor(
        CustomBaseApplication.getApplication(), com.garberex.appcompat.R.attr.couiColorPrimary, 0
    )

    inner class MinuteTickRunnable : Runnable {
        override fun run() {
            // The time is read before updateCurrentTime runs, so the delay to the minute boundary
            // is measured from that instant.
            val currentTimeMillis = System.currentTimeMillis()
            updateCurrentTime()
            // Schedule the next tick at the start of the next minute
            if (AppStateHolder.getState().value == AppState.Active) {
                // The delay runs to the next whole minute: at 45,300 ms past a minute, 60000 -
                // 45300 = 14700 ms. Rescheduling stops once the app state leaves Active, so the
                // tick chain ends there.
                getUiHandler().postDelayed(getMinuteTickRunnable(), 60000L - currentTimeMillis % 60000L)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The application-level color from construction is replaced by one resolved from the
        // view's themed context.
        primaryColor = COUIContextUtil.getAttrColor(
            view.context,
            com.garberex.appcompat.R.attr.couiColorPrimary,
            0
        )

        // Requires the app bar's parent to be a RelativeLayout. Tablets get a fixed 68dp height
        // and other devices wrap content.
        val layoutParams = binding.calendarAppBarLayout.layoutParams as RelativeLayout.LayoutParams
        if (CommonUtils.isTablet()) layoutParams.height = ResourcesUtils.getDimension3(R.dimen.dp_68).toInt()
        else layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Setting the params again applies the height change.
        binding.calendarAppBarLayout.layoutParams = layoutParams

        initFragments()
        if (CommonUtils.isTablet()) {
            binding.tableButtonGroup.visibility = View.VISIBLE
            binding.toolbarOptions.inflateMenu(R.menu.all_in_one_action_menu_table)
        } else {
            binding.tableButtonGroup.visibility = View.GONE
            // The export menu variant is used only on non-tablets when this flag is enabled.
            val menuResId = if (CalendarUtils2.isEnabledByDefault()) {
                R.menu.all_in_one_action_menu_export
            } else {
                R.menu.all_in_one_action_menu
            }
            binding.toolbarOptions.inflateMenu(menuResId)
        }
        binding.toolbarOptions.setIsTitleCenterStyle(false)
        binding.toolbarOptions.title = " "
        binding.toolbarOptions.titleView.visibility = View.GONE

        binding.largeTitle.setOnClickListener {
            onCreateEventClick(it)
        }
        binding.tableYearLargeTitle.setOnClickListener {
            onCreateEventButtonClick(it)
        }
        setupSearchBar()

        //多选toolbar初始化
        initMultipleChoiceToolbar()

        // The fold state is refreshed only for medium or large windows or fold hardware.
        if (binding.foldLayout.isMediumOrLargeWindow() ||
            CommonUtils.hasFoldHardware()
        ) {
            refreshFoldState()
        }
        initListener()
        createPopupListWindow()
        buildMouthTypeMenu()
        // A saved expanded-lower state (2) is restored as 1; a fresh start uses 0
        val status = CalendarPreferences.getInstance().pickerStatus
        // Without saved state the picker always starts at 0, whatever the stored preference says.
        binding.foldLayout.setMTypeViewStatus(if (savedInstanceState == null) 0 else {
            if (status == 2) 1 else status
        })
        binding.foldLayout.setFragment(this@MainCalendarFragment)
        binding.foldLayout.setMTypeChangeListener { mType, pickerState ->
            onFoldPositionChanged(mType, pickerState)
        }
        binding.foldLayout.setMType(getController().viewType)
        observeMonthContent()
        switchViewTypeDefault()
        binding.foldLayout.showBottomTabMenu()

        // Read once at view creation; nothing here updates it afterwards.
        isSmallWindow = CommonUtils.isSmallWindow(context)
        binding.foldLayout.setSwipeListener(object : DateTabFoldLayout.SwipeListener {
            override fun onHorizontalSwipe() {
                // A horizontal swipe always shows the button.
                setFloatButtonShown(true)
                updateFloatButtonAnimation()
            }

            override fun onVerticalSwipe() {
                // A vertical swipe shows the button only while the fragment is not visible to the
                // user.
                setFloatButtonShown(!isVisibleToUser())
                updateFloatButtonAnimation()
            }

        })

        // Deferred 10 ms so the refresh runs after onViewCreated has returned.
        view.postDelayed({
            onResumeRefresh()
        }, 10)

        // Posted so the setup runs after the fold layout has been attached and queued for layout.
        binding.foldLayout.post {
            onViewCreatedSetup()
        }
        PreferenceUtils.register(lifecycleObserver)
        applyBottomBlur()
        initViews()
        updateSlidingPickerMargins()
        initBottomTableButtons()
        val floatViewMenuButton = binding.floatViewMenuButton.layoutParams as ConstraintLayout.LayoutParams
        val slidingDatePicker = binding.slidingDatePicker.layoutParams as ConstraintLayout.LayoutParams
        val floatAddButton = binding.floatAddButton.layoutParams as ConstraintLayout.LayoutParams
        // Requires the fragment's context to be an Activity, or the cast throws.
        if (isGestureNavigationEnabled(context as Activity)) {
            floatViewMenuButton.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_30).toInt()
            slidingDatePicker.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_30).toInt()
            floatAddButton.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_30).toInt()
        } else {
            floatViewMenuButton.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_24).toInt()
            slidingDatePicker.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_24).toInt()
            floatAddButton.bottomMargin = ResourcesUtils.getDimension3(R.dimen.dp_24).toInt()
        }
        // The edited params are set back so the new margins take effect.
        binding.floatViewMenuButton.layoutParams = floatViewMenuButton
        binding.slidingDatePicker.layoutParams = slidingDatePicker
        binding.floatAddButton.layoutParams = floatAddButton
        updateDatePickerVisibility()
    }


    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On a fresh start there is no dialog to re-wire and no menu to refresh.
        if (savedInstanceState == null) {
            return
        }
        // A dialog restored from saved state comes back without its agree callback, so the current
        // networkCallback is attached again. It may be null.
        childFragmentManager.findFragmentByTag("network_dialog").let {
            if (it is RequestInternetDialog)
                it
            else null
        }?.apply {
            setAgreeAction(networkCallback)
        }
        refreshCustomMenu(getViewMode())
    }

    /**
     * 显示或隐藏提示气泡
     */
    fun showOrDismissTodoTips(forceDismiss: Boolean) {
        // 核心开关逻辑
        if (!CalendarViewConfig.isTodoTabVisible()) {
            return
        }

        // 检查Activity是否存在
        if (activity == null) {
            Logger2.warn("MainCalendarFragment", "showOrDismissTodoTips activity is null.")
            return
        }

        // Fragment可见性检查
        val fragmentContainer = activity?.findViewById<CoordinatorLayout>(
            R.id.fragment_container_main
        )
        // A missing container counts as not visible.
        val isFragmentVisible = fragmentContainer?.visibility == View.VISIBLE

        // Fragment可见性检查
        if (!isFragmentVisible) {
            Logger2.warn("MainCalendarFragment", "showOrDismissTodoTips, fragment is not visible")
            return
        }

        //强制隐藏提示
        if (forceDismiss) {
            toolTips?.dismissImmediately()
            return
        }
        val statementHidden = !StatementBottomSheetFragment.isPolicyAccepted() && !StatementBottomSheetFragment.needsStatement()
        // Tips show only when not folded, not hidden, and the statement check holds; in every
        // other case an open tip is dismissed.
        if (!foldFlag && !isHidden && statementHidden) {
            // 显示tips
            showPickerGuide()
        } else {
            // 隐藏tips
            toolTips?.dismissImmediately()
        }
    }

    fun clearFoldLayoutFlag() {
        binding?.foldLayout?.setFromMiniAppContinueFlagWhenOnMeasure(true)
    }

    fun togglePickerState() {
        val status = CalendarPreferences.getInstance().pickerStatus
        // This stores the picker status value, not a pixel height.
        cachedHeight = status
        setTitleBold(true)
        // Status 0 shrinks the picker first and builds the calendar views only after that
        // finishes.
        if (binding.foldLayout.getMTypeViewStatus() == 0) {
            binding?.foldLayout?.shrinkPickerThen { setupCalendarViews() }
        } else {
            applyStatusBarStyle()
            hideTitleForTodoTab()
        }
    }

    fun getSlideOffset(): Float {
        return containerHeight
    }

    /**
     * Initialize multiple choice toolbar
     */
    fun initMultipleChoiceToolbar() {
        binding.toolbarMultipleChoice.inflateMenu(R.menu.menu_edit_mode)
        setToolbarCompact(binding.toolbarMultipleChoice, false)
        binding.toolbarMultipleChoice.setIsTitleCenterStyle(true)
        binding.toolbarMultipleChoice.title = ResourcesUtils.getString3(R.string.choose_item)
        binding.toolbarMultipleChoice.menu.findItem(R.id.action_select_cancel)
            .setOnMenuItemClickListener {
            onSwitchMenuItemSelected(it)
        }
        binding.toolbarMultipleChoice.menu.findItem(R.id.action_select_all)
            .setOnMenuItemClickListener {
            onSelectAllMenuClicked(it)
        }
    }


    /**
     * Open picker
     * @param needAnimation needAnimation
     */
    fun showPickerExpand(needAnimation: Boolean) {
        if (binding == null || binding.foldLayout == null) return
        Logger2.debug("MainCalendarFragment", "showPickerExpand pickerStatus: ${CalendarPreferences.getInstance().pickerStatus}")
        // Expands only from stored status 0 or saved state 3. Resetting the saved state to 0 means
        // a repeat call is skipped unless the stored status is still 0.
        if (CalendarPreferences.getInstance().pickerStatus == 0
            || viewModel.savePickerState.value == 3
        ) {
            delegate?.getTriangleIcon()?.animateDirection(true, needAnimation)
            updatePickerTriangle(true)
            binding.foldLayout.schedulePickerExpand(needAnimation)
            viewModel.savePickerState.value = 0
        }
    }

    fun getFloatingButton(): COUIFloatingButton? {
        return floatingButton
    }

    /**
     * Makes the event page leave search mode
     */
    fun refreshEventFragment() {
        // Key 3 must hold an EventFragment; any other page type there makes this cast throw.
        val eventFragment = fragmentMap[3]
        if (eventFragment != null) {
            (eventFragment.getFragment() as EventFragment).exitSearchMode()
        }
    }

    /**
     * Get current fragment
     */
    fun getCurrentFragment(): CalendarPageContract? {
        // The map is keyed by view index, not raw view type. This returns null if that page was
        // never created.
        val viewType = CalendarViewConfig.getViewIndex(getController().viewType)
        return fragmentMap[viewType]
    }

    /**
     * for panelSlideTitlePosition
     */
    fun updateTitlePosition(slideOffset: Float) {
        // Resources and binding are needed below, so a detached fragment does nothing.
        if (!isAdded) return
        Logger2.debug("MainCalendarFragment", "panelSlideTitlePosition slideOffset = $slideOffset")
        val yearFragment = fragmentMap[0]
        if (yearFragment is YearFragment) {
            yearFragment.setPagerProgress(slideOffset)
        }
        val titleMargin = ResourcesUtils.getDimension3(R.dimen.main_title_margin_start)
            .toInt()
        // Sidebar mode fades the views by slideOffset, a hidden sidebar forces alpha 0, and any
        // other layout shows them fully. Month view with "month_year" keeps the title margin;
        // other month types use 0.
        when {
            SidebarHelper.isSidebarMode(context) -> {
                SidebarHelper.applyAlpha(slideOffset, binding.toolbarOptions, 0, context)
                SidebarHelper.applyAlpha(slideOffset, binding.toolbarMultipleChoice, 0, context)
                if (getViewMode() == 0) {
                    if (CalendarPreferences.getInstance().mouthMenuSelectedType == "month_year") {
                        SidebarHelper.applyAlpha(slideOffset, binding.titleLayout, titleMargin, context)
                    } else {
                        SidebarHelper.applyAlpha(slideOffset, binding.titleLayout, 0, context)
                    }
                } else SidebarHelper.applyAlpha(slideOffset, binding.titleLayout, titleMargin, context)
                SidebarHelper.applySubtitleAlpha(slideOffset, binding.yearSubtitleLayout, titleMargin, context)
            }
            SidebarHelper.isSidebarHidden(context) -> {
                SidebarHelper.applyAlpha(0f, binding.toolbarOptions, 0, context)
                SidebarHelper.applyAlpha(0f, binding.toolbarMultipleChoice, 0, context)
                SidebarHelper.applyAlpha(0f, binding.titleLayout, titleMargin, context)
                if (getViewMode() == 0) {
                    if (CalendarPreferences.getInstance().mouthMenuSelectedType == "month_year") {
                        SidebarHelper.applyAlpha(0f, binding.titleLayout, titleMargin, context)
                    } else {
                        SidebarHelper.applyAlpha(0f, binding.titleLayout, 0, context)
                    }
                } else SidebarHelper.applyAlpha(0f, binding.titleLayout, titleMargin, context)
                SidebarHelper.applySubtitleAlpha(0f, binding.yearSubtitleLayout, titleMargin, context)
            }
            else -> {
                SidebarHelper.applyAlpha(1f, binding.toolbarOptions, 0, context)
                SidebarHelper.applyAlpha(1f, binding.toolbarMultipleChoice, 0, context)
                if (getViewMode() == 0) {
                    if (CalendarPreferences.getInstance().mouthMenuSelectedType == "month_year") {
                        SidebarHelper.applyAlpha(1f, binding.titleLayout, titleMargin, context)
                    } else {
                        SidebarHelper.applyAlpha(1f, binding.titleLayout, 0, context)
                    }
                } else SidebarHelper.applyAlpha(1f, binding.titleLayout, titleMargin, context)
                SidebarHelper.applySubtitleAlpha(1f, binding.yearSubtitleLayout, titleMargin, context)
            }
        }
        lastSlideOffset = slideOffset
        refreshFloatingButtonPosition2(true)
    }

    /**
     * 更新开合状态（延迟执行）
     */
    fun postFoldLayoutUpdate() {
        // Runs after 200 ms. If the binding or fold layout is null, nothing is scheduled.
        binding?.foldLayout?.postDelayed({
            onPickerHiddenChanged()
        }, 200)
    }

    /**
     * 获取日程类页面的CalendarTime2
     * @param page 日历页面
     * @return CalendarTime2或null
     */
    fun getCalendarTypeFor(page: CalendarPageContract?): CalendarTime2? {
        // A null page gives null, and an event page reports its own shown time. Any other page
        // gets a copy of the controller time.
        return when (page) {
            null -> null
            is EventFragment -> page.getCurrentShowTime()
            else -> getController().copyTime()
        }
    }

}
