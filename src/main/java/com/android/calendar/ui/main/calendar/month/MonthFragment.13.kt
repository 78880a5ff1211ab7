package com.android.calendar.ui.main.calendar.month

import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.lifecycle.lifecycleScope
import com.android.calendar.AllInOneActivity
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthQuestionnaireItemViewModel
import com.android.calendar.ui.main.calendar.view.QuestionnaireGuideTipView
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.LocationRequestDialog
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import click.ItemClickSupport
import log.Logger2
import calendar.settings.CalendarPreferences
import app.system.MiddleBigScreenAdaptUtils
import app.util.ColorUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MonthFragment :
    BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
    CalendarPageContract,
    MainTimeController.TimeObserver {
    companion object {
        const val TAG: String = "MonthFragment"
        private const val ITEM_CLICK = 1
        private const val MONTH_BROADCAST_UPDATE = 3
        private const val VIEW_MODE_MONTH = 1
        private const val MONTH_FLOATING_BUTTON_START_ANIM_RATIO = 0.7f

        /**
         * Companion fields are shared by every MonthFragment instance and outlive any single one.
         */
        private var savedIndex: Int = Int.MIN_VALUE

        private var selectedPosition: Int = 0

        /**
         * The handler holds the fragment weakly, so a fragment that has been collected gets no
         * message. Only MONTH_BROADCAST_UPDATE counts as the alternate refresh.
         */
        class MonthHandler(fragment: MonthFragment?, looper: Looper?) :
            WeakHandler<MonthFragment?>(
                fragment,
                looper,
            ) {
            override fun onMessage(msg: Message?, fragment: MonthFragment?) {
                fragment?.onScheduledRefresh(msg?.what == MONTH_BROADCAST_UPDATE)
            }
        }

        fun getDefaultSpacing(): Int = selectedPosition

        fun getMaxSpacing(): Int = savedIndex

        fun updateSelectedPosition(position: Int) {
            selectedPosition = position
        }
    }

    private var monthRowSize: Int = 0

    private val eventIdList = ArrayList<Long>()

    private var flagSetV: Boolean = false

    private lateinit var controller: MainTimeController

    private var hasSavedState: Boolean = false

    var contentBinding: FragmentMonthContentBinding? = null

    private var isInitialized: Boolean = false

    /**
     * Bound to the main looper, so scheduled refreshes run on the UI thread.
     */
    private var mHandler: MonthHandler = MonthHandler(this, Looper.getMainLooper())

    private var dialogHelper: FadeAnimationHelper? = null

    private var preView: View? = null

    private var hasResumed: Boolean = false

    private var containerSizeJob: Job? = null

    private var menuPosition: Int = -1

    private var callbackMonth: CalendarCallback? = null

    private var questionnaireTipView: QuestionnaireGuideTipView? = null

    private var currentPageIndex: Int = 0

    private var alternateScheduledTimesIndex: Int = 0

    private val alternateScheduledTimes = ArrayList<Long>()

    private var statementHelper: LocationRequestDialog? = null

    override fun setEventListener(listener: CalendarCallback?) {
        this.callbackMonth = listener
    }

    fun setSelectedPosition2(
        ratio: Float,
        revert: Boolean,
        checkAlpha: Boolean,
    ) {
        if (CalendarUtils2.isEnabledByDefault()) {
            return
        }
        val fragmentActivity = activity
        val activity: AllInOneActivity? = fragmentActivity as? AllInOneActivity
        val calendarFragment = activity?.getCalendarFragment()
        val floatingButton: View? = calendarFragment?.getFloatingButton()
        // With checkAlpha set, only a button that is partly faded is updated
        if (floatingButton == null ||
            (!checkAlpha) ||
            (floatingButton.getAlpha() > 0.0f && floatingButton.getAlpha() < 1.0f)
        ) {
            if (controller.getViewType() != VIEW_MODE_MONTH) {
                return
            }
            // Forward drags act only from 0.7 up and reverse drags only below 0.7, so the button
            // animates over one part of the drag range in each direction.
            if (if (revert) ratio < MONTH_FLOATING_BUTTON_START_ANIM_RATIO else ratio >= MONTH_FLOATING_BUTTON_START_ANIM_RATIO) {
                val progress =
                    if (!revert) {
                        // Forward progress falls from 1 at ratio 0.7 to 0 at ratio 1.0. For
                        // example, ratio 0.85 gives 1 - 0.15 / 0.3 = 0.5. In reverse, ratio 0.35
                        // gives (0.7 - 0.35) / 0.7 = 0.5.
                        1 - (ratio - MONTH_FLOATING_BUTTON_START_ANIM_RATIO) / (1 - MONTH_FLOATING_BUTTON_START_ANIM_RATIO)
                    } else {
                        (MONTH_FLOATING_BUTTON_START_ANIM_RATIO - ratio) /
                            MONTH_FLOATING_BUTTON_START_ANIM_RATIO
                    }
                if (null != this.activity && floatingButton != null) {
                    floatingButton.setAlpha(progress)
                    floatingButton.setScaleX(progress)
                    floatingButton.setScaleY(progress)
                    // At the end of the drag the button is hidden with GONE and its alpha is put
                    // back to 1, so it is not left at alpha 0.
                    if (ratio >= 1.0f) {
                        floatingButton.setAlpha(1.0f)
                        floatingButton.visibility = View.GONE
                    } else {
                        floatingButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Schedules the next refresh message at the next pending time of the chosen list.
     */
    fun scheduleNextEventRefresh(alternate: Boolean) {
        // The message kind selects the list. MONTH_BROADCAST_UPDATE makes onScheduledRefresh
        // advance the alternate index, and ITEM_CLICK advances currentPageIndex. When an index
        // passes the end of its list, nothing is posted and that chain stops. A timestamp already
        // past gives a negative wait, which Handler treats as zero.
        if (alternate) {
            if (alternateScheduledTimesIndex < alternateScheduledTimes.size) {
                val timestamp: Long = alternateScheduledTimes.get(alternateScheduledTimesIndex)
                val wait: Long = timestamp - System.currentTimeMillis()
                mHandler.sendEmptyMessageDelayed(MONTH_BROADCAST_UPDATE, wait)
            }
        } else {
            if (currentPageIndex < eventIdList.size) {
                val timestamp: Long = eventIdList.get(currentPageIndex)
                val wait: Long = timestamp - System.currentTimeMillis()
                mHandler.sendEmptyMessageDelayed(ITEM_CLICK, wait)
            }
        }
    }

    fun showQuestionnaire(isShow: Boolean) {
        Logger2.info(
            TAG,
            "onQuestionCardCallBack show -> $isShow, isRestoreState = $hasSavedState",
        )
        val viewModel: MonthFragmentViewModel? = this.viewModel

        if (isShow) {
            viewModel?.setQuestionnaireShow(true)

            contentBinding?.adapter?.setQuestionnaireView(questionnaireTipView)
            viewModel?.addQuestionnaireItem(true)

            // 当重新打开日历时,如果此时问卷界面打开，则刷新下整个问卷item
            if (hasSavedState) {
                val items = viewModel?.getObservableList()
                if (items != null) {
                    // Stays -1 when the list holds no questionnaire item.
                    var index: Int = -1
                    var idx: Int = 0
                    val it = items.getList().iterator()
                    while (it.hasNext()) {
                        val item = it.next()
                        if (item is BaseItemViewModel && item is MonthQuestionnaireItemViewModel) {
                            index = idx
                            break
                        }
                        idx++
                    }
                    contentBinding?.adapter?.notifyItemChanged(index)
                }
                // Cleared so only the first show after a restore triggers the full item refresh.
                hasSavedState = false
            }
            // A shown questionnaire and ads exclude each other. Showing stops ad requests, and
            // hiding turns them back on and reloads them.
            viewModel?.setCanRequestAd(false)
            viewModel?.removeRealmeSubAd(true)
        } else {
            viewModel?.setQuestionnaireShow(false)
            viewModel?.setCanRequestAd(true)
            viewModel?.getRealmeAdList(true)
            viewModel?.removeQuestionnaireItem()

            // The tip view is dismissed and dropped, so a later show passes the adapter whatever
            // view is current then.
            questionnaireTipView?.dismiss()
            questionnaireTipView = null
        }
        // Runs in both branches so the large-screen layout follows the updated list.
        viewModel?.getObservableList()?.value?.let { onObservableListChangedForLarge(it) }
    }

    fun setBackgroundColors() {
        // Fragment resources need an attached context, so the method returns early while the
        // fragment is detached.
        if ((context == null)) {
            Logger2.warn(TAG, "setBackgroundColors, context is null.")
            return
        }
        val bgColor = resources.getColor(ColorUtils.getDefaultCardColor())
        contentBinding?.monthView?.setBackgroundColor(bgColor)
        if (MiddleBigScreenAdaptUtils.isTabletDevice || MiddleBigScreenAdaptUtils.isFoldDevice) {
            Logger2.info(TAG, "setBackgroundColors, LargeWindowLand or LeftToRightLayout")
            val bgColor2 = resources.getColor(R.color.event_fragment_event_info_view_bg_color)
            contentBinding?.recyclerView?.setBackgroundColor(bgColor2)
            contentBinding?.floatLayout?.setBackgroundColor(bgColor2)
            printColorLog(R.color.month_color_background, "0")
        } else {
            Logger2.info(TAG, "setBackgroundColors, vertical")
            val bgColor3 = resources.getColor(R.color.schedule_color_background)
            val layout = contentBinding?.monthViewLayout
            // The list background is left unset only when the feature is enabled and the month
            // layout is in fusion mode.
            if (!CalendarUtils2.isEnabledByDefault() ||
                layout == null ||
                !layout.isFusionMode
            ) {
                contentBinding?.recyclerView?.setBackgroundColor(bgColor3)
            }
            // Child 0 is read only when the list has children, because get throws on an empty
            // ViewGroup.
            if (contentBinding?.recyclerView == null || contentBinding?.recyclerView?.childCount != 0) {
                val rootView = contentBinding?.recyclerView?.get(0)
                val gripLayout = rootView?.findViewById<View>(R.id.grip_background_view)
                if (CalendarUtils2.isEnabledByDefault() &&
                    layout != null &&
                    layout.isFusionMode
                ) {
                    // In fusion mode the grip takes the card color so it blends with the month
                    // view.
                    gripLayout?.setBackgroundColor(bgColor)
                } else {
                    gripLayout?.setBackgroundColor(bgColor3)
                }
            }
            contentBinding?.floatLayout?.setBackgroundColor(bgColor3)
            printColorLog(R.color.color_background, "1")
        }
    }

    /**
     * Logs and reports when the same color resolves differently through application and fragment
     * resources, for example under differing night modes. Colors are sent as hex, such as
     * "#ff000000".
     */
    fun printColorLog(
        resId: Int,
        eventId: String,
    ) {
        val application = OPlusCalendarApplication.getApplicationInstance()
        val agColor = application.resources.getColor(resId)
        val akColor = resources.getColor(resId)
        if (akColor != agColor) {
            val nightModeAg = ResourcesUtils.isNightMode(application!!)
            val nightModeAk = context?.let { ResourcesUtils.isNightMode(it) } ?: false
            val nagString = if (nightModeAg) "1" else "0"
            val nakString = if (nightModeAk) "1" else "0"
            val agColorStr = "#${Integer.toHexString(agColor)}"
            val akColorStr = "#${Integer.toHexString(akColor)}"

            DataReport.reportDeviceNightMode(eventId, nagString, nakString, agColorStr, akColorStr)
            Logger2.warn(
                TAG,
                "printColorLog, Color activity : $akColorStr, application : $agColorStr " +
                    "NightMode activity: $nightModeAk, application: $nightModeAg",
            )
        }
    }

    fun setTransitioning(value: Boolean) {
        flagSetV = value
    }

    /**
     * Before the controller is assigned this reports false, since reading the lateinit property
     * earlier would throw.
     */
    override fun isLoading(): Boolean =
        if (!::controller.isInitialized) {
            false
        } else {
            !controller.isSameDay
        }

    override fun refresh() {
        viewModel?.eventsChanged(true)
    }

    /**
     * Performs a manual refresh of the calendar and reschedules another automatic refresh.
     */
    fun onScheduledRefresh(isFirst: Boolean) {
        // The index must advance before rescheduling. Otherwise the same past timestamp would be
        // posted again with no delay and the refresh would repeat in a loop.
        viewModel?.refreshEvents()
        if (isFirst) {
            ++alternateScheduledTimesIndex
        } else {
            ++currentPageIndex
        }
        scheduleNextEventRefresh(isFirst)
    }

    fun updateContentBottomPadding(height: Int) {
        val paddingBottom: Int =
            if (CommonUtils.isTablet()) 0 else ResourcesUtils.getDimension(R.dimen.dp_80).toInt()
        // The same bottom padding goes to both the list and the month layout so they stay in step.
        // Tablets get 0, and other devices get dp_80.
        contentBinding?.recyclerView?.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, paddingBottom)
        }
        contentBinding?.monthViewLayout?.setMContentBottomPadding(paddingBottom)
    }

    fun refreshTimeZoneTipItem(isRefresh: Boolean) {
        // Tied to the fragment lifecycle, so the work is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            viewModel?.refreshExitTimeZoneChangedTipItem(isRefresh)
        }
    }

    fun setDaySignVisible(show: Boolean) {
        contentBinding?.monthView?.setDaySignShow(show)
    }

    fun setAwaitingData(value: Boolean) {
        awaitingData = value
    }

    private var awaitingData = false

    fun refreshRecommendItem() {
        // With the weather subscription set, the export weather item is added instead of loading
        // recommendations.
        if (CalendarPreferences.getInstance().isExpWeatherSubscribed2) {
            addExportSubWeather(true)
        } else {
            viewModel?.asyncLoadRecommendItemViewModel()
        }
    }

    fun setVisibleState(isVisible: Boolean) {
        isInitialized = isVisible
    }

    fun onFragmentContainerSizeChanged() {
        val monthViewLayout = contentBinding?.monthViewLayout
        val fragmentWidth = monthViewLayout?.mDelegate?.getItemWidth()
        Logger2.info(
            TAG,
            "onFragmentContainerSizeChanged, mItemHeightInit: $fragmentWidth",
        )
        val activity = activity ?: return
        val type = CommonUtils.getCurrentWindowType(activity)
        // Non-fold hardware never reacts. A fold device skips the work when the window type equals
        // menuPosition.
        if (!CommonUtils.hasFoldHardware() ||
            (type == menuPosition && MiddleBigScreenAdaptUtils.isFoldDevice)
        ) {
            return
        }
        // A pending earlier job is cancelled so only the latest size change is applied.
        if (containerSizeJob?.x() == false) {
            containerSizeJob?.cancel()
        }
        containerSizeJob =
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                contentBinding?.monthViewLayout?.postDeferredLayout()
                setSelectedPosition(type)
            }
    }

    class ViewClickListener(
        monthFragment: MonthFragment,
    ) : ItemClickSupport.ItemClickListener {
        /**
         * A weak reference keeps the listener from holding the fragment alive. Clicks after
         * collection are ignored.
         */
        private val monthRef: WeakReference<MonthFragment> = WeakReference(monthFragment)

        override fun onItemClick(
            view: View,
            position: Int,
            parent: ViewGroup?,
        ) {
            val month = monthRef.get() ?: return
            month.onViewClick(view)
        }
    }
}
