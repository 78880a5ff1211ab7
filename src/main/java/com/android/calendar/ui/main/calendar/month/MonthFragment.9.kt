package com.android.calendar.ui.main.calendar.month

import android.content.Context
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.get
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.calendar.module.privacy.CollectPrivacyAction
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthCustomHolidayViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubAdItemViewModel
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.calendar.utils.ResourcesUtils
import com.oplus.calendar.R
import ad.AdManager
import calendar.settings.CalendarPreferences
import app.calendar.util.CalendarTime2
import java.lang.ref.WeakReference

class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(), CalendarPageContract,
    MainTimeController.TimeObserver {
    private var pendingPosition = -1

    private var isTimeZoneChange = false

    var isLoadingEvents = false
        private set

    var isContentReady = false
        private set

    private val bindingLiveData = MutableLiveData<FragmentMonthContentBinding>()

    private var dialogHelper: FadeAnimationHelper? = null

    lateinit var mController: MainTimeController
        private set

    private var isBannerShown = false

    lateinit var selectTime: CalendarTime2
        private set

    lateinit var mAccountLoginReceiver: AccountLoginStateReceiver
    lateinit var mLocalBroadcastManager: LocalBroadcastManager
    private var hasResumed = false

    private var todoTasksController: TodoTasksController? = null

    private var currentPageIndex = 0

    // Last and first visible positions seen by the previous scroll report
    private var lastVisiblePosition = 0

    private var firstVisiblePosition = 0

    // Next position to report while the list is idle
    private var nextReportPosition = 0

    @JvmField
    var contentBinding: FragmentMonthContentBinding? = null

    @JvmField
    var rootView: View? = null

    @JvmField
    var dialog: AlertDialog? = null

    val contentBindingLiveData: LiveData<FragmentMonthContentBinding>
        get() = bindingLiveData

    private fun refreshEvents() {
        viewModel?.refreshNoteUninstallTips(true)
        viewModel?.getEvents(true, false)
    }

    private fun refreshTimeItem(context: Context) {
        viewModel?.onRefreshTimeItem(mController.copyTime(), context)
    }

    private fun updateTimeLayoutPadding() {
        var padding: Int
        val context = context ?: return
        // Compact screens get 24dp side padding and others 32dp. Top and bottom padding keep their
        // current values.
        if (DeviceHelper.isCompactScreen(context)) {
            padding = ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_24)
        } else {
            padding = ResourcesUtils.getDimensionPixelOffset3(R.dimen.dp_32)
        }
        contentBinding?.timeLayout?.root?.setPaddingRelative(
            padding,
            contentBinding?.timeLayout?.root?.paddingTop ?: 0,
            padding,
            contentBinding?.timeLayout?.root?.paddingBottom ?: 0
        )
        contentBinding?.adapter?.applyHorizontalPadding()
    }

    fun dealSettingsAdSwitchChange(isSwitchOn: Boolean) {
        if (isSwitchOn) {
            // With the switch on, the ad loads wait until the fragment is at least started. With
            // it off, the ads are removed at once.
            lifecycleScope.launchWhenStarted {
                viewModel?.asyncLoadOppoAdvert(true)
                viewModel?.updateSubscribeShow(CalendarPreferences.instance2().showSubContent2)
                viewModel?.updateSubHistoryTodayShow(CalendarPreferences.instance2().isTodayHistorySubscribed2)
                viewModel?.getRealmeAdList(true)
                if (CalendarUtils2.isEnabledByDefault) {
                    viewModel?.loadExportAD(true)
                }
            }
        } else {
            viewModel?.removeOppoSubAd(true)
            viewModel?.removeRealmeSubAd(true)
            viewModel?.removeExportAd(true)
        }
    }

    private fun adjustTitleLineHeight() {
        // This waits for the list to lay out at least one row. With no child, get(0) would throw.
        if (contentBinding?.recyclerView?.childCount == 0) {
            return
        }
        val titleView = contentBinding?.recyclerView?.get(0)?.findViewById<View>(R.id.rl_title_line)
        titleView?.layoutParams?.height = resources.getDimensionPixelSize(R.dimen.dp_24)
        titleView?.requestLayout()
    }

    class ViewClickListener(monthFragment: MonthFragment) : AsyncLayoutInflater.OnInflateFinishedListener {
        private val fragmentRef = WeakReference(monthFragment)

        override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
            // The fragment is held only weakly, so a slow inflation never keeps a destroyed
            // fragment alive. If it has been collected, the inflated view is simply not hooked up.
            val fragment = fragmentRef.get() ?: return
            fragment.onViewClick(view)
        }
    }

    fun attachTouchListener() {
        val rootView = rootView ?: return
        rootView.setOnTouchListener { view, event ->
            handleTouchDown(rootView, view, event)
        }
    }

    fun detachTouchView() {
        val rootView = rootView ?: return
        dialogHelper?.fadeOut(rootView)
    }

    fun registerAccountLoginReceiver() {
        mAccountLoginReceiver = AccountLoginStateReceiver()
        val filter = IntentFilter().apply {
            addAction("com.heytap.usercenter.account_logout")
            addAction("oppo.intent.action.usercenter.ACCOUNT_LOGIN")
        }
        // The receiver is registered with the application-context LocalBroadcastManager, so only
        // broadcasts sent inside this process reach it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(CustomBaseApplication.getAppContext())
        mLocalBroadcastManager.registerReceiver(mAccountLoginReceiver, filter)
    }

    fun reloadIfPending() {
        if (isBannerShown) {
            // The flag is cleared first, so a second call does nothing until the flag is set
            // again.
            isBannerShown = false
            isLoadingEvents = true
            onTimeChanged(selectTime, isTimeZoneChange)
            viewModel?.asyncLoadSubContent(true)
        }
    }

    fun reportNumbers() {
        viewModel?.reportNumberData()
    }

    fun isNotExpanded(): Boolean {
        // contentState 1 is the only expanded state. Any other state, or a missing binding, counts
        // as not expanded.
        return contentBinding?.monthViewLayout?.contentState != 1
    }

    fun handleScrollDirection(direction: Int) {
        // Any exception in this block is swallowed, for example an index past the end of itemList
        // when the list changes during a scroll.
        runCatching {
            val viewModel = viewModel ?: return
            val layoutManager = contentBinding?.recyclerView?.layoutManager

            if (layoutManager is LinearLayoutManager) {
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val firstPosition = layoutManager.findFirstVisibleItemPosition()
                // A direction of 0 means idle. A positive direction reveals cards at the end of
                // the list and a negative one reveals cards at the start.
                if (direction == 0) {
                    // Idle: report every not yet reported card that is on screen
                    for (position in nextReportPosition..lastPosition) {
                        val view = layoutManager.findViewByPosition(position)
                        // A card counts only when getGlobalVisibleRect finds some part of it on
                        // screen. Cards that are laid out but fully clipped wait for a later pass.
                        if (view != null && view.getGlobalVisibleRect(Rect())) {
                            // The cursor moves past each reported card. With cursor 0 and cards
                            // 0..3 visible, cards 0..3 are reported and the cursor becomes 4. If
                            // lastPosition is below the cursor, the range is empty and nothing is
                            // reported.
                            nextReportPosition++
                            reportCardType(viewModel.observableList.itemList[position], position, direction)
                        }
                    }
                } else if (lastVisiblePosition != lastPosition || firstVisiblePosition != firstPosition) {
                    DataReport.isAdInVisibleRange = DataReport.adPosition in lastPosition..firstPosition
                    // A forward scroll reports only the newly revealed last card. A backward
                    // scroll does the same with the first card.
                    if (lastVisiblePosition < lastPosition && direction > 0) {
                        updateBannerPosition(layoutManager, lastPosition)
                        reportCardType(viewModel.observableList.itemList[lastPosition], lastPosition, direction)
                    } else if (firstVisiblePosition > firstPosition && direction < 0) {
                        updateBannerPosition(layoutManager, firstPosition)
                        reportCardType(viewModel.observableList.itemList[firstPosition], firstPosition, direction)
                    }
                }
                // These are stored after every pass, so a scroll call whose visible range has not
                // changed reports nothing.
                firstVisiblePosition = firstPosition
                lastVisiblePosition = lastPosition
            }
        }
    }

    fun checkNotScrolledCard() {
        runCatching {
            val viewModel = viewModel ?: return
            val layoutManager = contentBinding?.recyclerView?.layoutManager

            if (layoutManager is LinearLayoutManager) {
                val allItems = viewModel.observableList.itemList
                // The not-scrolled report is sent only when no sub ad card is visible on screen.
                if (!reportVisibleSubAd(allItems, layoutManager)) {
                    reportNotScrolledCard(allItems)
                }
            }
        }
    }

    // Reports the first sub ad card that is visible on screen, if any
    private fun reportVisibleSubAd(list: List<BaseItemViewModel<*>>, manager: LinearLayoutManager): Boolean {
        val lastPosition = manager.findLastVisibleItemPosition()
        val firstPosition = manager.findFirstVisibleItemPosition()
        for (position in firstPosition..lastPosition) {
            val view = manager.findViewByPosition(position)
            if (view != null && view.getGlobalVisibleRect(Rect()) && list[position] is MonthSubAdItemViewModel) {
                val sourceType = AdManager.instance.sourceType
                CollectPrivacyAction.collectOperateInfo(null)
                DataReport.reportOppoAdsShow(true, "null", "null", position, sourceType)
                return true
            }
        }
        return false
    }

    private fun reportNotScrolledCard(viewModels: List<BaseItemViewModel<*>>) {
        // indexOfFirst gives -1 when no sub ad card is in the list, and that -1 is the position
        // reported.
        val adPosition = viewModels.indexOfFirst { it is MonthSubAdItemViewModel }
        val sourceType = AdManager.instance.sourceType
        DataReport.isCardShowing = false
        DataReport.reportOppoAdsShow(false, "notScrolledCard", "null", adPosition, sourceType)
    }

    fun reportCustomHolidayEntrance(entity: BaseItemViewModel<*>?) {
        // The cast throws for null or for any other item type, so callers must pass a
        // MonthCustomHolidayViewModel.
        val holidayItem = entity as MonthCustomHolidayViewModel
        val holidayEntity = holidayItem.entity
        // Monitor replacement runs only for a non-empty URL. The position report below is sent
        // either way.
        if (holidayEntity.monitorUrl.isNotEmpty()) {
            ReplaceMonitorHelper.replaceMonitor(lifecycleScope, holidayEntity.monitorUrl) { monitorUrl ->
                onHolidayMonitorReplaced(monitorUrl)
            }
        }
        DataReport.reportHolidayAdPosition(holidayItem.entity.id, DataReport.HolidayEntrance.ENTRANCE_APP, "adPosMonthView")
    }

    companion object {
        val defaultSpacing: Int = 0

        var maxSpacing: Int = 0

        class MonthHandler(fragment: MonthFragment?, looper: Looper?)
            : WeakHandler<MonthFragment>(fragment, looper) {
            override fun handleMessage3(msg: Message?, fragment: MonthFragment?) {
                // A message whose what is 3 passes true and every other message passes false. Once
                // the fragment is gone, the handler receives null and nothing runs.
                fragment?.onScheduledRefresh(msg?.what == 3)
            }
        }
    }
}
