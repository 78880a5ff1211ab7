package com.android.calendar.ui.main.calendar.month

import android.annotation.SuppressLint
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.calendar.util.CalendarTime2
import app.system.MiddleBigScreenAdaptUtils
import app.ui.message.MessageHelper
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainTimeController
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthDayItemsHolder
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.banner.RecommendServiceCardBanner
import com.android.calendar.ui.main.calendar.overview.OverviewEventNavigator
import com.coloros.calendar.app.home.statement.LocationRequestDialog
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.subscriptionplatform.view.CardLifeCycle
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskInstanceEntity
import timeline.TimeLineItem
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference
import java.util.Calendar
import log.Logger

class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
    CalendarPageContract, MainTimeController.TimeObserver {

    private var mContentBinding: FragmentMonthContentBinding? = null
    private var mCurrentDay = 0
    private var mBannerPosition = 0
    private var mTodoTaskController: TodoTasksController? = null
    private lateinit var mAccountLoginReceiver: AccountLoginStateReceiver
    private lateinit var mLocalBroadcastManager: l1.a_2
    private var isOnCreate = false
    private var updateJob: Job? = null
    private var mDialogHelper: FadeAnimationHelper? = null
    private var rootView: View? = null
    private var hasResumed = false
    private var mCurrentPageIndex = 0

    private var mStatementHelper: LocationRequestDialog? = null
    private var mShowRecoverAddEventTipsId = -1
    /**
     * 初始化内容View
     */
    fun initContentBindingView(contentBinding: FragmentMonthContentBinding) {
        Logger.i("MonthFragment", "initContentBindingView")
        setupViews()
        setCardLifeCycle(CardLifeCycle.SUBSCRIBE)
        setCardLifeCycle(CardLifeCycle.CREATE)
        // When the fragment is not attached to an activity, it is treated as not being in
        // multi-window mode.
        contentBinding.monthViewLayout.setCalendarShownFlag(activity?.isInMultiWindowMode ?: false)
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            if (MiddleBigScreenAdaptUtils.isFoldDevice) {
                contentBinding.monthViewLayout.setMonthViewItemHeightMap((parentFragment as MainCalendarFragment).getSlideOffset())
            }
        }
        val monthViewLayout = contentBinding.monthViewLayout
        // Item heights depend on measured sizes, so they are applied only once the month layout
        // has been laid out.
        monthViewLayout.mDelegate.runWhenLaidOut {
            applyMonthItemHeights(monthViewLayout, this@MonthFragment)
        }
        if (parentFragment != null && parentFragment is MainCalendarFragment) {
            contentBinding.monthViewLayout.setContentOffsetY((parentFragment as MainCalendarFragment).getContentOffsetY())
        }
        mViewModel?.asyncLoadOppoAdvert(false)

        if (CalendarUtils.isEnabledByDefault()) {
            mViewModel?.loadExportAD(false)
        }
        mViewModel?.asyncLoadSubContent(true)
        mViewModel?.asyncLoadCustomHoliday()
        mViewModel?.loadDateAdvert(true)

        //在recyclerView绘制完成后处理
        contentBinding.recyclerView.post { onRecyclerViewPosted(contentBinding) }

        setBackgroundColors()
        observeViewModel()
    }

    /**
     * 取消广播监听
     *
     */
    fun unregisterAccountLoginReceiver() {
        // Exceptions are logged, not thrown. This also covers a receiver or manager that was never
        // initialized.
        try {
            mLocalBroadcastManager.e(mAccountLoginReceiver)
        } catch (exception: Exception) {
            Logger.e("MonthFragment", "onDestroy unregisterReceiver exception: ${exception.message}")
        }

    }

    /**
     * 显示sync的提示
     *
     * @param syncEnabled
     */
    private fun showSyncTips(syncEnabled: Boolean, tipsOptionTime: Int) {
        // The tips time is saved only when the snackbar is shown, that is, only when sync is
        // enabled.
        if (syncEnabled) {
            MessageHelper.postSnackBar(binding.root, R.string.sync_open_to_more_tips)
            mViewModel?.saveTipsOptionTimeBySync(tipsOptionTime)
        }
    }

    /**
     * 添加导出的天气子卡片
     */
    fun addExportSubWeather(isClose: Boolean) {
        mViewModel?.addAsyncExportSubWeather(isClose)
    }

    /**
     * Holds the fragment weakly so the click listener does not keep it alive. Clicks that arrive
     * after the fragment is collected are ignored.
     */
    class ViewClickListener(monthFragment: MonthFragment) : z.b_2.e_2 {
        @JvmField
        val mFragmentRef = WeakReference<MonthFragment>(monthFragment)
        override fun H(v: View, position: Int, parent: ViewGroup?) {
            val monthFragment = mFragmentRef.get() ?: return
            onViewClick(monthFragment, v)
        }
    }


    /**
     * 更新banner位置
     *
     */
    fun updateBannerPosition(layoutManager: RecyclerView.LayoutManager?, position: Int) {
        val recommendHolder = layoutManager?.findViewByPosition(position)
        val recommendBanner: RecommendServiceCardBanner? =
            recommendHolder?.findViewById(R.id.banner_sub_services)
        // Keep the banner's current real page. If the banner has exactly one item, the position is
        // forced to 0.
        recommendBanner?.cOUIBannerOnPageChangeCallback?.let {
            mBannerPosition = it.realPage;
        }
        if (recommendBanner != null) {
            if (recommendBanner.bannerDateList != null && recommendBanner.bannerDateList!!.size == 1) {
                mBannerPosition = 0
            }
        }
    }

    /**
     * 刷新指定类型卡片的尺寸
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateCardLayoutSize() {
        val viewModel = mViewModel
        if (viewModel == null) {
            Logger.e("MonthFragment", "updateCardLayoutSize, viewModel is null")
            return
        }
        // An empty list returns early. Otherwise only items of the listed card types are rebound,
        // not the whole adapter.
        if (viewModel.observableList.isEmpty()) {
            Logger.e("MonthFragment", "updateCardLayoutSize, observableList is null or empty")
            return
        }
        val count = viewModel.observableList.size()
        for (i in 0 until count) {
            val itemType = viewModel.observableList.getItem(i).getItemType()
            if (itemType == 304 || itemType == 303 || itemType == 305 ||
                itemType == 201 || itemType == 202 || itemType == 203
            ) {
                mContentBinding?.recyclerView?.adapter?.notifyItemChanged(i)
            }
        }
    }


    companion object {
        fun showOverAllEventList(fragment: MonthFragment, pair: Pair<TimeLineItem, MonthDayItemsHolder?>?) {
            if (pair == null) {
                return
            }
            // The flag is consumed here, so one request opens at most one create-event screen or
            // overview.
            if (fragment.mViewModel?.mNeedShowDialog == true) {
                fragment.mViewModel?.mNeedShowDialog = false
                // With no day holder, this creates a new event at the tapped time. Otherwise it
                // shows the overview of that day's events and tasks.
                if (pair.second == null) {
                    val cal: Calendar = Calendar.getInstance()
                    cal.timeInMillis = pair.first.startTime

                    // Split decimalHour into hour and minute, truncating both. For example, 9.75
                    // gives 9:45 and 9.999 gives 9:59. Seconds and milliseconds are kept from
                    // startTime.
                    var hourOfDay = pair.first.decimalHour.toInt()
                    if (hourOfDay < pair.first.decimalHour) {
                        hourOfDay = Math.max(0, hourOfDay)
                    }

                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    cal.set(Calendar.MINUTE, ((pair.first.decimalHour - hourOfDay) * 60).toInt())
                    var startTime: Long = cal.timeInMillis
                    // The new event ends one hour after its start. For example, 9:45 gives 10:45.
                    cal.add(Calendar.HOUR, 1)
                    if (fragment.parentFragment is MainCalendarFragment) {
                        // The first flag is false only when the activity is in multi-window mode.
                        if (fragment.activity != null && fragment.activity!!.isInMultiWindowMode()) {
                            (fragment.parentFragment as MainCalendarFragment).startCreateEvent(
                                false,
                                false,
                                startTime,
                                cal.timeInMillis
                            )
                        } else {
                            (fragment.parentFragment as MainCalendarFragment).startCreateEvent(
                                true,
                                false,
                                startTime,
                                cal.timeInMillis
                            )
                        }
                    }
                } else {
                    val monthDayItemsHolder = pair.second as MonthDayItemsHolder
                    fragment.activity?.let {
                        val eventList = monthDayItemsHolder.getEventList()
                        val taskList: List<TaskInstanceEntity> = monthDayItemsHolder.getTaskList()
                        val todoList: MutableList<TodoEntity> = ArrayList()
                        val timeMillis = pair.first.startTime
                        OverviewEventNavigator.showOverAllEventList(
                            it,
                            eventList, taskList, todoList,
                            timeMillis, fragment.childFragmentManager, false
                        )
                    }
                }
            }
        }

        /**
         * 获取默认item的间距
         *
         * @return 默认item的间距
         */
        fun getDefaultSpacing() = readDefaultSpacing()

        /**
         * 获取最大间距
         *
         * @return 最大间距
         */
        fun getMaxSpacing() = readMaxSpacing()

        /**
         * 设置默认位置
         *
         * @param position 默认位置
         */
        fun setDefaultPosition(position: Int) = writeDefaultPosition(position)

        class MonthHandler(fragment: MonthFragment?, looper: Looper) :
            WeakHandler<MonthFragment?>(fragment, looper) {
            // Message code 3 is passed on as true. Every other code, including a null message,
            // refreshes with false.
            override fun onMessage(msg: Message?, ref: MonthFragment?) {
                ref?.onScheduledRefresh(msg?.what == 3)
            }
        }

    }

    override fun onTimeChanged(data: CalendarTime2, timeZoneChanged: Boolean) {
        // Cancel any unfinished selection job first, so only the latest time change is applied and
        // an older one cannot finish after it.
        if (updateJob != null && updateJob?.isCompleted == false) {
            updateJob?.cancel()
        }
        // Launched on the view lifecycle scope, so the job is cancelled with the view and only
        // runs while the view is at least STARTED. A time change that arrives while stopped waits
        // until the next start.
        updateJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            onDateSelected(data, timeZoneChanged)
        }
    }
}
