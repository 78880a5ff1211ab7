package com.android.calendar.ui.main.calendar.month

import android.database.ContentObserver
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import app.util.ThemeAnimationUtils
import broadcast.LocalBroadcaster
import com.android.calendar.oppo.utils.ThemeColorUtils
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.overview.OverviewEventNavigator
import com.android.calendar.ui.main.calendar.overview.toEventInfo
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.android.calendar.ui.main.calendar.view.DateTabFoldLayout
import com.android.calendar.ui.main.calendar.view.QuestionnaireGuideTipView
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewListener
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewPager
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.DateUtils2
import com.coloros.calendar.widget.ListPopupWindowView
import com.oplus.anim.EffectiveAnimationView
import com.oplus.calendar.R
import common.ClickUtils
import app.system.PermissionUtils
import calendar.view.CalendarViewConfig
import inflate.FragmentLayoutInflater
import lifecycle.LifecycleObserver2
import lifecycle.LifecycleObserverRegistry
import logging.Logger2
import calendar.settings.CalendarPreferences
import app.brivavik.BrivaVikRingtoneManager
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(), CalendarPage,
    MainTimeController.TimeObserver {
    private var hasResumed = false

    private var dialog: AlertDialog? = null

    private lateinit var pageCache: LifecycleObserver2

    private lateinit var contentObserver: ContentObserver

    private var firstResume = true

    private var todoTasksController: TodoTasksController? = null

    private var accountLoginStateReceiver: AccountLoginStateReceiver? = null

    private var localBroadcastManager: LocalBroadcaster? = null

    private var questionnaireTipView: QuestionnaireGuideTipView? = null

    private var contentBinding: FragmentMonthContentBinding? = null

    private val eventIdList = ArrayList<Long>()

    private var layoutState = 0

    private var isViewCreated = false

    private lateinit var mController: MainTimeController

    private var dateUtils: DateUtils2? = null

    private var anchorView: View? = null

    private var maskView: View? = null

    private var needRefresh = false

    private var scrollDistance = 0

    private var calendarCallback: CalendarCallback? = null

    private var hasScrolled = false

    private fun setupViews() {
        viewModel?.setMIsTablet(CommonUtils.isTablet())
        resetSpacingAndHeader()

        viewModel?.addEventListHeader()
        LifecycleObserverRegistry.register(pageCache)
        if (PermissionUtils.hasReadCalendarPermission() && CalendarViewConfig.isTodoTabVisible()) {
            context?.applicationContext?.contentResolver?.registerContentObserver(
                TaskTodoRequestHelper.getTodoUri(), true, contentObserver
            )
        }
        contentBinding?.monthView?.timeZone = TimeZone.getTimeZone(mController.copyTime().timezone)
        contentBinding?.monthView?.weekStartDay = (SubscriptionServerState.getServerVersion() + 1)

        showTimeFrom(mController.copyTime())

        viewModel?.setMControlNormalColor(ThemeColorUtils.getPrimaryColorSafe(activity))
        viewModel?.setMTextSize14(BrivaVikRingtoneManager.getTextSizeLevel3(R.dimen.sp_14, context).toString())
        viewModel?.setMTextSize18(BrivaVikRingtoneManager.getTextSizeLevel3(R.dimen.sp_18, context).toString())

        contentBinding?.monthView?.setIsChinese(!CalendarUtils2.isEnabledByDefault())
        contentBinding?.monthView?.weekStartDay = (SubscriptionServerState.getServerVersion() + 1)
        contentBinding?.monthView?.setDaySignShow(CalendarPreferences.getInstance().specialHolidayState2)
        contentBinding?.monthView?.setDateChangeListener(object : MonthViewListener {
            override fun onDateSelected(calendar: Calendar) {
                refreshTimeZoneTipItem(false)
                mController.setTime(calendar.timeInMillis)
                val monthFragmentViewModel = viewModel
                monthFragmentViewModel?.getRealmeAdList(false)
                context?.let {
                    if (CommonUtils.isFoldedMediumWindow(it)) {
                        showChildFragment()
                    }
                }
            }

            override fun onDateBound(calendar: Calendar) {
                DataReport.reportMonthDateChange()
                refreshTimeZoneTipItem()
                refreshOnResume()
            }

            override fun onEventsLoaded(time: Long, eventList: MutableList<DayEventEntity.Event2>) {
                // Rapid repeat taps are dropped so one tap opens at most one screen.
                if (ClickUtils.isFastClick()) {
                    Logger2.log("MonthFragment", "onEventClick fast click, list size = ${eventList.size}")
                    return
                }
                // A single event is opened directly, several are shown as a list for the day
                if (eventList.size == 1) {
                    val event = eventList.first()
                    if (!event.isLocked()) {
                        activity?.let { OverviewEventNavigator.openEventDetail(it, event.toEventInfo(it)) }
                    } else if (event.isFavorite()) {
                        OverviewEventNavigator.openNoteTodo(context, event, this@MonthFragment)
                    } else {
                        todoTasksController?.showTodoDetail(
                            event.getSortKey(), event.getBegin()
                        )
                        DataReport.reportTodoClick("1", "1")
                    }
                } else {
                    // Several events, or none, are shown as a day list rather than opened.
                    OverviewEventNavigator.showDayEvents(activity, time, eventList, childFragmentManager)
                }
            }

            // A drag without a fling calls refreshOnResume. A fling or a stop calls
            // refreshOnCreate.
            override fun onScrollStateChanged(isScroll: Boolean, isOnFling: Boolean) {
                if (isScroll && !isOnFling) {
                    refreshOnResume()
                } else {
                    refreshOnCreate()
                }
            }

            override fun onMonthChanged() {
                super.onMonthChanged()
                val monthFragmentViewModel = getMonthViewModel()
                monthFragmentViewModel?.getRealmeAdList(false)
            }
        })

        // These locals are captured by the listeners below, so their values persist across
        // callbacks for the life of those listeners. States 2 and 4 set them back to true.
        var checkResume = true
        var checkDestroy = true
        disableItemAnimator()
        contentBinding?.monthViewLayout?.setMonthViewStatusChangeListener { state ->
            Logger2.log("MonthFragment", "onMonthViewStatusChanged：$state")
            // Any state other than 0 counts as a transition in progress.
            setTransitioning(state != 0)
            when (state) {
                2 -> {
                    checkResume = true
                    if (CalendarUtils2.isEnabledByDefault()) {
                        resetSpacing()
                    }
                }

                4 -> {
                    checkDestroy = true
                    resetSpacing()
                    updateSpacingByViewChange()
                }
            }

            getContentBinding()?.adapter?.setGripExpanded(getContentBinding()?.monthViewLayout?.isGripExpanded())
            val monthFragmentViewModel = viewModel
            monthFragmentViewModel?.updateBannerVisible(getContentBinding()?.recyclerView, getContentBinding()?.monthViewLayout)
        }

        contentBinding?.monthView?.mMonthViewPager?.setPageDirectionListener(object :
            MonthViewPager.OnPageDirectionListener {
            override fun onDirectionChanged(isRollToLeft: Boolean) {
                // Reported as "1" when rolling left and "0" otherwise.
                DataReport.reportMonthSlide(context, (if (isRollToLeft) 1 else 0).toString())
            }
        })

        contentBinding?.monthViewLayout?.setMMovingToWeekListener(object : MonthViewLayout.WeekProgressListener {
            override fun onWeekProgress(progress: Float, isScrollUp: Boolean) {
                // ViewGroup.get(0) throws on an empty group, so the grip lookup needs at least one
                // child.
                if (getContentBinding()?.recyclerView?.childCount != 0) {
                    var gripView = getContentBinding()?.recyclerView?.get(0)?.findViewById<EffectiveAnimationView>(
                        R.id.img
                    )
                    // The grip's tag remembers which animation last played: true after the week
                    // animation, false after the return, null before either. Each crossing of 0.7
                    // in a direction therefore plays once, not on every progress event.
                    if (progress > 0.7f && isScrollUp && (gripView?.tag == null || gripView?.tag == false)) {
                        gripView?.tag = true
                        checkResume = false
                        context?.let { ctx ->
                            gripView?.let {
                                ThemeAnimationUtils.setThemeAnimation(it, R.raw.grip_normal_to_week_night, R.raw.grip_normal_to_week, ctx)
                            }
                        }
                    } else if (progress > 0.7f && !isScrollUp && (gripView?.tag == null || gripView?.tag == true)) {
                        checkDestroy = false
                        gripView?.tag = false
                        getContentBinding()?.recyclerView?.smoothScrollToPosition(0)
                        // Item 0 may not be laid out until the smooth scroll to the top has run,
                        // so after 50 ms the grip is looked up again if it was missing. gripView
                        // is a captured var, so the lookup updates the same reference.
                        getContentBinding()?.recyclerView?.postDelayed({
                            // The grip view may not have been laid out yet, so look it up again
                            if (gripView == null) {
                                // Position 0 is fetched from the layout manager, which returns
                                // null if that item is not attached yet.
                                gripView = getContentBinding()?.recyclerView?.layoutManager?.findViewByPosition(0)
                                    ?.findViewById<EffectiveAnimationView>(R.id.img)
                            }
                            context?.let { ctx ->
                                gripView?.let {
                                    ThemeAnimationUtils.setThemeAnimation(it, R.raw.grip_week_to_normal_night, R.raw.grip_week_to_normal, ctx)
                                }
                            }
                        }, 50)
                    }
                }
                // Spacing follows every progress event, including those that start no animation.
                updateSpacingByTouch(progress, isScrollUp)
            }
        })

        var checkDown = true
        var checkUp = true
        contentBinding?.monthViewLayout?.setMMovingToFusionVieListener(object : MonthViewLayout.FusionViewListener {
            override fun onFusionProgress(progress: Float, isScrollUp: Boolean, isScrollToChecked: Boolean, isOpeAnim: Boolean) {
                // Scroll changes are forwarded only on phones or in multi-window mode.
                if (!CommonUtils.isTablet() || activity?.isInMultiWindowMode == true) {
                    onScrollChanged(progress, isScrollUp, true)
                }
                // The grip and header live in the first list child. With no children there is
                // nothing to animate, but onScrollChanged above has already run.
                if (getContentBinding()?.recyclerView?.childCount == 0) {
                    return
                }

                val gripView = getContentBinding()?.recyclerView?.get(0)?.findViewById<EffectiveAnimationView>(
                    R.id.img
                )
                val gripBackgroundView = getContentBinding()?.recyclerView?.get(0)?.findViewById<View>(
                    R.id.grip_background_view
                )
                // The checks re-arm only when progress lands exactly on 0 or 1. Until then, each
                // direction's animation plays at most once per drag.
                if (progress == 0f) {
                    checkUp = true
                } else if (progress == 1f) {
                    checkDown = true
                }
                // Haptic feedback fires only at the two exact endpoints of the fusion progress.
                if (progress == 0f || progress == 1f) {
                    DeviceHelper.performHapticFeedback(context)
                }
                // The thresholds overlap (below 0.4 going up, above 0.3 going down). Within
                // 0.3–0.4 either animation may start, depending only on direction and which check
                // is still armed.
                if (progress < 0.4f && isScrollUp && checkDown) {
                    checkDown = false
                    context?.let {
                        if (gripView != null) {
                            ThemeAnimationUtils.setThemeAnimation(gripView, R.raw.grip_fusion_to_normal_night, R.raw.grip_fusion_to_normal, it)
                        }
                    }
                } else if (progress > 0.3f && !isScrollUp) {
                    if (checkUp) {
                        checkUp = false
                        context?.let {
                            if (gripView != null) {
                                ThemeAnimationUtils.setThemeAnimation(gripView, R.raw.grip_normal_to_fusion_night, R.raw.grip_normal_to_fusion, it)
                            }
                        }
                    }
                }

                // The header follows the fusion progress only on phones.
                if (!CommonUtils.isTablet()) {
                    val headView = getContentBinding()?.recyclerView?.get(0)?.findViewById<ConstraintLayout>(R.id.rl_title_line)
                    forwardViewAction(headView, progress, isScrollUp, gripBackgroundView)
                }
            }

            override fun onComplete() {}
        })

        contentBinding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // An open popup is dismissed on any list scroll, before the banner visibility is
                // recomputed.
                ListPopupWindowView.instance.dismissPopup()
                handleScrollDirection(dy)
                val monthFragmentViewModel = viewModel
                monthFragmentViewModel?.updateBannerVisible(getContentBinding()?.recyclerView, getContentBinding()?.monthViewLayout)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        (parentFragment as? MainCalendarFragment)?.getMainBinding()?.foldLayout?.setPickerOnMovingListener(object :
            DateTabFoldLayout.PickerOnMovingListener {
            override fun onPickerMoving(progress: Float, isPickSlideUp: Boolean) {
                updateSpacingByViewChange(progress, true, isPickSlideUp)
            }
        })
    }

    /**
     * Holds the fragment weakly so the inflater's listener does not keep a destroyed fragment
     * alive. Clicks after collection are dropped.
     */
    class ViewClickListener(monthFragment: MonthFragment) : FragmentLayoutInflater.ItemClickListener {
        private val fragmentRef: WeakReference<MonthFragment> = WeakReference(monthFragment)
        override fun onItemClick(view: View, position: Int, parent: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            fragment.onViewClick(view)
        }
    }

    companion object {
        private const val MSG_SCHEDULED_REFRESH = 3
        /**
         * These live in the companion, so every MonthFragment instance shares the same values.
         */
        private var defaultSpacing = 0
        private var maxSpacing = 0

        fun getDefaultSpacing() = defaultSpacing
        fun getMaxSpacing() = maxSpacing
        /**
         * Despite its name, this stores the value as defaultSpacing.
         */
        fun setDefaultPosition(selectedPosition: Int) {
            defaultSpacing = selectedPosition
        }

        /**
         * onScheduledRefresh gets true only for MSG_SCHEDULED_REFRESH and false for any other
         * message. Nothing runs once the fragment is gone.
         */
        class MonthHandler(fragment: MonthFragment, looper: Looper) : WeakHandler<MonthFragment>(fragment, looper) {
            override fun onMessage(msg: Message?, fragment: MonthFragment?) {
                fragment?.onScheduledRefresh(msg?.what == MSG_SCHEDULED_REFRESH)
            }
        }
    }
}
