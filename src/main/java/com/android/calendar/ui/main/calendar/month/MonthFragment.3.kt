package com.android.calendar.ui.main.calendar.month

import app.adapter.MonthEventsListAdapter
import android.content.Context
import android.graphics.PointF
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.network.subscription.SubscriptionUtils
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.MainController
import com.android.calendar.ui.main.calendar.CalendarPageContract
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendInternetServiceItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubscriptionCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSuggestEventItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel
import com.coloros.calendar.app.home.statement.LocationRequestDialog
import com.coloros.calendar.databinding.FragmentMonthBinding
import com.coloros.calendar.databinding.FragmentMonthContentBinding
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.uikitlib.monthview.BaseMonthView
import com.coloros.calendar.foundation.uikitlib.monthview.CalendarDaySign
import com.coloros.calendar.foundation.uikitlib.monthview.DayEventCollection
import com.coloros.calendar.foundation.uikitlib.monthview.MonthViewLayout
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.FadeAnimationHelper
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.subscriptionplatform.manager.CardManager
import com.coloros.subscriptionplatform.view.CardLifeCycle
import com.oplus.calendar.R
import inflater.FragmentLayoutInflater
import log.Logger2
import app.calendar.util.CalendarTime2
import java.lang.ref.WeakReference
import java.util.ArrayList

// This part holds the companion helpers of MonthFragment: the handlers for
// settings changes, subscription cards, DingTalk login and binding setup.
// Members it uses that are declared in other parts of the class:
// fun getSavedIndex(): Int
// fun setSavedIndex(index: Int)
// fun onViewClick(fragment: MonthFragment, view: View)
// fun initContentBindingView(binding: FragmentMonthContentBinding)
// fun refreshMonthView()
// fun updateContentHeight(view: View, offset: Float, expand: Boolean, targetView: View)
// fun refreshTimeItem(context: Context?)
// fun dealSettingsAdSwitchChange(enabled: Boolean)
// fun attachTouchListener()
// fun checkNotScrolledCard()
// fun dispatchLifeCycle(lifeCycleState: CardLifeCycle, refresh: Boolean)
// fun onObservableListChangedForLarge(list: List<*>)
// fun onScheduledRefresh(force: Boolean)
// fun getFragment(): androidx.fragment.app.Fragment
// fun setSelectedDate(date: CalendarTime2)
class MonthFragment : BaseVMFragment<FragmentMonthBinding, MonthFragmentViewModel>(),
    CalendarPageContract, MainController.TimeObserver {

    companion object {
        @JvmStatic
        fun onEventListChanged(fragment: MonthFragment, list: List<BaseItemViewModel>) {
            // The background colour is set at most once per fragment, tracked by
            // backgroundColorApplied.
            if (CalendarUtils2.isEnabledByDefault() && !fragment.backgroundColorApplied) {
                val primaryColor = fragment.resources.getColor(R.color.schedule_color_background)
                Logger2.d("MonthFragment", "recyclerView setBackgroundColors,")
                fragment.contentBinding?.recyclerView?.setBackgroundColor(primaryColor)
                fragment.backgroundColorApplied = true
            }
            val timeViewModel = list.firstOrNull { it is MonthTimeItemViewModel } as? MonthTimeItemViewModel
            val suggestViewModel = list.firstOrNull { it is MonthSuggestEventItemViewModel } as? MonthSuggestEventItemViewModel
            Logger2.d("MonthFragment", "timeViewModel: $timeViewModel  suggestViewModel: $suggestViewModel")
            // The binding is reassigned only when the view model instance differs, which avoids
            // rebinding the same model.
            if (fragment.contentBinding?.timeLayout?.timeViewModel != timeViewModel) {
                fragment.contentBinding?.timeLayout?.timeViewModel = timeViewModel
            }
            if (fragment.contentBinding?.suggestLayout?.viewModel != suggestViewModel) {
                fragment.contentBinding?.suggestLayout?.viewModel = suggestViewModel
            }
            // Both the adapter and the posted callback get this copy, so later changes to the
            // caller's list do not reach them.
            val itemList = ArrayList(list)
            fragment.adapter.setItems(itemList)
            val timeLineData = fragment.viewModel?.mTimeLineData?.value
            fragment.viewModel?.updateTimeLine(fragment.mController.copyTime(), fragment.context)
            fragment.itemDecoration = fragment.contentBinding?.recyclerView?.layoutManager
            // currentDay holds the item count, not a day. The list scrolls to the top only when
            // the count changes: going from 5 to 7 items scrolls, a refresh that keeps 7 items
            // keeps the scroll position.
            if (fragment.currentDay != itemList.size) {
                fragment.currentDay = itemList.size
                fragment.itemDecoration?.scrollToPosition(0)
            }
            // Position 0 is looked up after the possible scroll. It can be null when that row is
            // not laid out, and then rootView is null too.
            fragment.firstItemView = fragment.itemDecoration?.findViewByPosition(0)
            val firstItemView = fragment.firstItemView
            fragment.rootView = firstItemView?.findViewById(R.id.tv_date_bg)
            fragment.attachTouchListener()
            // Posting defers bindEventList until after this call returns and queued view work has
            // run.
            fragment.contentBinding?.recyclerView?.post {
                bindEventList(fragment, itemList)
            }
            fragment.viewModel?.updateBannerPosition(
                fragment.contentBinding?.recyclerView,
                fragment.contentBinding?.monthViewLayout
            )
            var hasSubscribeCard = false
            fragment.viewModel?.observableList?.forEachItem {
                if (it is MonthSubscriptionCardViewModel) {
                    hasSubscribeCard = true
                }
            }
            // SHOW is sent once per load or refresh request. Both flags are cleared, so later list
            // changes with the card still present do not send it again.
            val shouldSubscribeCard = hasSubscribeCard
                    && (fragment.isLoadingEvents || fragment.viewModel.refreshCardLifecycle)
            if (shouldSubscribeCard) {
                fragment.viewModel.refreshCardLifecycle = false
                fragment.isLoadingEvents = false
                fragment.dispatchLifeCycle(CardLifeCycle.SHOW)
            }
        }

        @JvmStatic
        fun getLocationManager(fragment: MonthFragment) = fragment.activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

        @JvmStatic
        fun bindEventList(fragment: MonthFragment, list: List<BaseItemViewModel>) {
            fragment.onObservableListChangedForLarge(list)
        }

        @JvmStatic
        fun onSettingChanged(fragment: MonthFragment, key: String?, state: Boolean) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            Logger2.d("MonthFragment", "Settings Switch mObserver key: $key, state: $state")
            // Work is posted to handler, which runs on the main looper, so view and view model
            // updates happen on the UI thread whichever thread reported the change. An empty or
            // null key returns before anything is posted.
            fragment.handler.post {
                if (TextUtils.equals(key, "preferences_holiday")) {
                    fragment.contentBinding?.monthView?.isDaySignsVisible = state
                } else if (TextUtils.equals(key, "preferences_special_holiday_key")) {
                    fragment.viewModel?.updateSpecialHoliday(state)
                } else if (TextUtils.equals(key, "preferences_week_start_day")) {
                    fragment.contentBinding?.monthView?.displayMode = SubscriptionServerState.getServerVersion() + 1
                    // The current controller time is selected again after displayMode changes.
                    fragment.setSelectedDate(fragment.mController.copyTime())
                } else if (TextUtils.equals(key, "preferences_subscribed_content")
                    || TextUtils.equals(key, "key_subscribed_content_with_resume")
                ) {
                    // launchWhenStarted holds the block until the fragment is at least STARTED, so
                    // loading does not run while the fragment is stopped.
                    fragment.lifecycleScope.launchWhenStarted {
                        if (state) {
                            fragment.viewModel?.getEvents(false, false, false)
                            fragment.viewModel?.asyncLoadRecommendItemViewModel()
                        } else {
                            fragment.viewModel?.removeSubContentResumeItem(true)
                        }
                    }
                } else if (TextUtils.equals(key, "key_subscribed_content_with_resume")) {
                    fragment.lifecycleScope.launchWhenResumed {
                        if (!SubscriptionUtils.needSubContentResumeItem()) {
                            fragment.viewModel?.removeSubContentResumeItem(true)
                        }
                    }
                } else if (TextUtils.equals(key, "preference_today_in_history")) {
                    fragment.viewModel?.updateSubHistoryTodayShow(state)
                    DataReport.reportHistoryTodayEventBuilt("history_sub", if (state) 1 else 0)
                } else if (TextUtils.equals(key, "preferences_note")) {
                    fragment.viewModel?.getEvents(forceRefresh = true)
                    if (state) {
                        fragment.viewModel?.removeRelationNoteTip(true)
                    }
                } else if (TextUtils.equals(key, "preferences_subscribed_recommend")) {
                    fragment.viewModel?.asyncLoadRecommendItemViewModel()
                } else if (TextUtils.equals(key, "preferences_content_promotion")
                    || TextUtils.equals(key, "key_content_promotion_with_resume")
                ) {
                    fragment.dealSettingsAdSwitchChange(state)
                } else if (TextUtils.equals(key, "sp_key_calendar_type")) {
                    val monthViewPager = fragment.contentBinding?.monthViewLayout?.mMonthViewPager
                    // A null pager or null view list skips the loop, but the time item and view
                    // model time are still refreshed below.
                    val monthViews = monthViewPager?.mViewList as Iterable<BaseMonthView>?
                    if (monthViewPager != null && monthViews != null) {
                        for (monthView in monthViews) {
                            monthView.setCalendar(monthViewPager.mCalendar)
                        }
                    }
                    fragment.refreshTimeItem(fragment.activity)
                    fragment.viewModel?.setTime(fragment.mController.copyTime())
                }
            }
        }

        @JvmStatic
        fun isSubscriptionCard(it: BaseItemViewModel) = it is MonthSubscriptionCardViewModel

        @JvmStatic
        fun isRecommendInternetService(it: BaseItemViewModel) = it is MonthRecommendInternetServiceItemViewModel

        @JvmStatic
        fun applyDaySigns(fragment: MonthFragment, array: SparseArray<CalendarDaySign?>?) {
            // The array must not be null: !! throws NullPointerException even though a missing
            // monthView is tolerated.
            fragment.contentBinding?.monthView?.setDaySigns(array!!)
        }

        @JvmStatic
        fun applyEvents(fragment: MonthFragment, events: DayEventCollection?) {
            // events must not be null: !! throws even when monthView is absent.
            fragment.contentBinding?.monthView?.setEvents(events!!)
        }

        @JvmStatic
        fun applyCustomHolidays(fragment: MonthFragment, customHolidays: MutableList<PointF>?) {
            // customHolidays must not be null: !! throws even when monthView is absent.
            fragment.contentBinding?.monthView?.setCustomHoliday(customHolidays!!)
        }

        @JvmStatic
        fun updateCardWidth(view: COUIRecyclerView) {
            // Width is 0 until the view is laid out, and the card size is then left unchanged.
            // Example: width 1080 px with dp_16 at 48 px gives 1080 - 96 = 984 px.
            if (view.width > 0) {
                CardManager.instance.setCardSize(
                    view.width - 2 * ResourcesUtils.getDimension3(R.dimen.dp_16)
                )
            }
        }

        @JvmStatic
        fun refreshOnEvent(fragment: MonthFragment, value: Unit) {
            fragment.refreshMonthView()
        }

        @JvmStatic
        fun onDingTalkLoginRequest(fragment: MonthFragment, value: Boolean?) {
            // Without a context, login is not started and only a log line is written.
            fragment.context?.let { context ->
                SubscriptionUtils.loginWithDingTalk(
                    context,
                    fragment.viewModel.model,
                    fragment.viewModel
                ) {
                    onDingTalkLoginResult(fragment, it)
                }
            } ?: Logger2.i("MonthFragment", "dingTalkLogin context = null")
        }

        @JvmStatic
        fun forwardViewAction(
            fragment: MonthFragment,
            view: View,
            offset: Float,
            expand: Boolean,
            targetView: View
        ) {
            fragment.updateContentHeight(view, offset, expand, targetView)
        }

        @JvmStatic
        fun onDingTalkLoginResult(fragment: MonthFragment, success: Boolean) {
            if (success) {
                fragment.viewModel?.saveTipsOptionTime(86)
                fragment.viewModel?.removeSubPermissionItem(true)
            } else {
                Logger2.d("MonthFragment", "DingTalk login failed")
            }
        }

        @JvmStatic
        fun applyLayoutState(layout: MonthViewLayout, shown: Boolean) {
            layout.updateCalendarShown(shown)
        }

        @JvmStatic
        fun onLoadAdChanged(fragment: MonthFragment, flag: Boolean?) {
            // The flag argument is not used; the live value decides. Resetting it to false makes
            // the check run once per true value, and the false update it triggers returns at once.
            if (fragment.viewModel?.loadAd?.value == true) {
                fragment.viewModel?.loadAd?.value = false
                fragment.checkNotScrolledCard()
            }
        }

        fun getDefaultSpacing() = createTaskId

        fun setDefaultPosition(index: Int) {
            setSavedIndex(index)
        }

        fun getMaxSpacing() = getSavedIndex()

        private var createTaskId = -1

        /**
         * WeakHandler keeps the fragment weakly, so fragment may be null and the message is then
         * dropped. A message whose what is 3 requests a forced refresh.
         */
        class MonthHandler(fragment: MonthFragment, looper: Looper) : WeakHandler<MonthFragment>(fragment, looper) {
            override fun onMessage(message: Message?, fragment: MonthFragment?) {
                fragment?.onScheduledRefresh(message?.what == 3)
            }
        }
    }

    class ViewClickListener(monthFragment: MonthFragment) : FragmentLayoutInflater.ItemClickListener {
        /**
         * The weak reference lets the fragment be collected while the listener lives on. Clicks
         * after that are ignored.
         */
        val fragmentRef = WeakReference<MonthFragment>(monthFragment)

        override fun onItemClick(view: View, position: Int, parent: ViewGroup?) {
            val fragment = fragmentRef.get() ?: return
            onViewClick(fragment, view)
        }
    }

    var isLoadingEvents = false
    var contentBinding: FragmentMonthContentBinding? = null
    var currentDay = 0
    private var savedState: Bundle? = null
    private var backgroundColorApplied = false
    var todoTasksController: TodoTasksController? = null
    private var accountLoginStateReceiver: AccountLoginStateReceiver? = null
    private lateinit var mController: MainController
    private var isInitialized = false
    private var dialogHelper: FadeAnimationHelper? = null
    private var itemDecoration: RecyclerView.LayoutManager? = null
    var firstItemView: View? = null
    private var rootView: View? = null
    private var alternateScheduledTimesIndex = 0
    private var statementHelper: LocationRequestDialog? = null
    private var selectTime: CalendarTime2? = null
    val eventIdList = ArrayList<Long>()
    /**
     * The handler is bound to the main looper, so its messages are handled on the UI thread.
     */
    private var handler = MonthHandler(this, Looper.getMainLooper())

    private var emptyAnimationPending = true

    val bindingLiveData = MutableLiveData<FragmentMonthContentBinding>()
    private val adapter = MonthEventsListAdapter()

    private fun initBinding(view: View) {
        // Lifecycle states are ordered DESTROYED < INITIALIZED < CREATED, so a view that arrives
        // before creation or after destruction is ignored rather than bound to a dead fragment.
        if (getFragment().lifecycle.currentState < Lifecycle.State.CREATED) {
            return
        }
        (binding.root as? ViewGroup)?.run {
            removeAllViews()
            addView(view)
        }
        contentBinding = FragmentMonthContentBinding.bind(view)
        contentBinding?.viewModel = binding.viewModel
        contentBinding?.also {
            initContentBindingView(it)
            // Observers of bindingLiveData see the binding only after initContentBindingView has
            // finished with it.
            bindingLiveData.value = contentBinding
            // savedState is cleared only when a content binding was created.
            savedState = null
        }
        ExpWeatherServiceHelper.setAlarm()
        todoTasksController = TodoTasksController(requireActivity())
    }
}
