/*
 * Holds the month page's selected date and builds the list shown under the month grid: a time
 * header, the day's events and tasks, then tips, subscription, recommend, weather, ad and holiday
 * cards. updateTime records the date, refreshes the header, reloads the month-grid data shared
 * through eventLiveData and queries the day's events; onSuccess then rebuilds the list in a
 * coroutine that keeps only the selected day's event rows. The card methods all edit one
 * ObservableCardList, which changes its backing list silently and publishes a copy on
 * dispatchUpdate, while addAndSort keeps rows in sortKeyOf order. Clicks and prompts leave as
 * LiveData values or SharedFlow emissions for the fragment.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.app.Application
import android.util.SparseArray
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.calendar.misc.ServiceItemMapper
import app.calendar.util.CalendarTime2
import calendar.card.model.CardModel
import calendar.settings.CalendarPreferences
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.almanac.AlmanacDetailActivity
import com.android.calendar.module.subscription.almanac.db.CustomHolidayDataBase
import com.android.calendar.module.subscription.almanac.model.CustomHolidayDbModel
import com.android.calendar.module.subscription.cache.TipsExposureDao
import com.android.calendar.module.subscription.historyToday.HistoryTodayActivity
import com.android.calendar.module.subscription.horoscope.HoroscopeActivity
import com.android.calendar.module.subscription.horoscope.SubscriptionDetailActivity
import com.android.calendar.module.subscription.subscribeAndSync.SubscribeActivity
import com.android.calendar.module.subscription.cache.TipsHelper
import com.android.calendar.module.subscription.cache.TmpCacheDatabase
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.ui.main.calendar.month.model.RecommendSubscribeModel
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.dao.SuggestEventDao
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.home.month.DaySignHelper
import com.coloros.calendar.app.home.month.EventUtils
import com.coloros.calendar.app.home.month.MonthEventHelper
import com.coloros.calendar.app.home.month.MonthViewEventHelper
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DaySignEntity
import com.coloros.calendar.foundation.uikitlib.monthview.LockedSparseArray
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.AllServiceResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.framework.todoability.NotesTodoDao
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.subscriptionplatform.manager.CardManager
import app.system.PermissionUtils
import com.google.gson.Gson
import com.oplus.calendar.R
import com.oplus.todotaskability.entity.TaskInstanceEntity
import holiday.HolidayEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import me.tatarka.bindingcollectionadapter2.ItemBinding
import repository.CalendarRepository
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 月视图的 ViewModel：持有当前日期、月视图的日程数据和日程列表下方的各类卡片条目。
 */
open class MonthFragmentViewModel(application: Application, model: CalendarRepository) :
    OBaseViewModel(application, model), MonthEventHelper.QueryListener {

    /**
     * 可观察的卡片列表：值是当前条目的快照，条目增删后由 dispatchUpdate/notifyUpdate 通知观察者。
     */
    class ObservableCardList<T : BaseItemViewModel<*>> : MutableLiveData<List<T>>(emptyList()), Iterable<T> {
        /**
         * The backing list that every mutator edits; observers never receive it, only copies made
         * by dispatchUpdate, so edits made without a dispatch stay unseen until the next one.
         */
        val observableList = ArrayList<T>()
        /**
         * list and itemList return the live backing list itself, unlike snapshot; iterator() and
         * forEachItem work on copies instead.
         */
        val list: List<T> get() = observableList
        val itemList: List<T> get() = observableList
        fun size(): Int = observableList.size

        fun isEmpty(): Boolean = observableList.isEmpty()

        fun getItem(index: Int): T = observableList[index]

        fun snapshot(): List<T> = ArrayList(observableList)

        /**
         * Iterating a copy lets loops such as the one in dispatchBannerEvent run while items are
         * being added or removed.
         */
        override fun iterator(): Iterator<T> = snapshot().iterator()

        fun anyMatch(predicate: (T) -> Boolean): Boolean = observableList.any(predicate)

        fun forEachItem(action: (T) -> Unit) = ArrayList(observableList).forEach(action)

        /** Items change here without notifying on their own (a dispatch notifies), so there is nothing to turn off. */
        fun setNotifyEnabled(enabled: Boolean) {
        }

        /**
         * True behaves like plain LiveData: a new observer is given the list already held.
         */
        private var sticky = true
        /**
         * Counts every setValue; postValue ends in setValue on the main thread, so posted lists
         * are counted too.
         */
        private var version = 0
        private val unstickyObservers = HashMap<Observer<in List<T>>, Observer<List<T>>>()

        /**
         * With false, an observer added afterwards is told only of lists set after it was added,
         * not of the one already held.
         */
        fun setSticky(sticky: Boolean) {
            this.sticky = sticky
        }

        override fun setValue(value: List<T>?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in List<T>>) {
            if (sticky) {
                super.observe(owner, observer)
                return
            }
            val startVersion = version
            // The wrapper drops what LiveData replays on start, because version has not moved yet.
            // Example: observe is called at version 3; the replay at 3 is skipped, the next
            // setValue makes 4 and is delivered.
            val wrapper = Observer<List<T>> { if (version > startVersion) observer.onChanged(it) }
            // Kept so removeObserver, given the caller's observer, can find and remove the wrapper
            // that LiveData actually holds.
            unstickyObservers[observer] = wrapper
            super.observe(owner, wrapper)
        }

        override fun removeObserver(observer: Observer<in List<T>>) {
            val wrapper = unstickyObservers.remove(observer)
            if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
        }

        /**
         * No dispatch by default, so a batch of adds can end with one update.
         */
        fun add2(item: T, dispatchUpdate: Boolean = false) {
            observableList.add(item)
            if (dispatchUpdate) dispatchUpdate()
        }

        fun addAll2(items: Collection<T>, dispatchUpdate: Boolean = false) {
            observableList.addAll(items)
            if (dispatchUpdate) dispatchUpdate()
        }

        fun clearItems() = observableList.clear()

        fun removeItems(dispatchUpdate: Boolean, predicate: (T) -> Boolean): Boolean {
            // A dispatch happens only when something was removed, so asking to refresh after a
            // remove that matched nothing notifies no one.
            val removed = observableList.removeAll(predicate)
            if (removed && dispatchUpdate) dispatchUpdate()
            return removed
        }

        /**
         * The same as removeItems with the arguments in the other order.
         */
        fun removeIf(predicate: (T) -> Boolean, dispatchUpdate: Boolean): Boolean =
            removeItems(dispatchUpdate, predicate)

        /**
         * Always dispatches, even when the new list is empty.
         */
        fun setItems(items: List<T>) {
            observableList.clear()
            observableList.addAll(items)
            dispatchUpdate()
        }

        /**
         * 重置为给定条目（为空则清空），notify 为 false 时只改数据不通知。
         */
        fun resetItems(notify: Boolean, items: List<T>?) {
            observableList.clear()
            items?.let { observableList.addAll(it) }
            if (notify) dispatchUpdate()
        }

        /**
         * 以当前条目的新快照通知观察者；needTitle 保留给带标题的列表使用。
         */
        fun dispatchUpdate(needTitle: Boolean = false) {
            // A new copy each time, so observers get a list distinct from the one they hold. Off
            // the main thread postValue is used, and several posts before the main thread runs
            // deliver only the last.
            val items = ArrayList(observableList)
            if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                value = items
            } else {
                postValue(items)
            }
        }

        /**
         * notifyUpdate, notifyChanged and refresh are other names for dispatchUpdate without the
         * title flag.
         */
        fun notifyUpdate() = dispatchUpdate()

        fun notifyChanged() = dispatchUpdate()

        fun refresh() = dispatchUpdate()
    }

    companion object {
        private const val TAG = "MonthFragmentViewModel"
        const val AD_ITEM = 100
        private const val EXPORT_AD_ITEM = 102
        /**
         * The item type given to every task row built in addTodoMouthItem.
         */
        const val TASK_ITEM = 125
        /**
         * Used for the time-of-day part of the sort key and for the seven-day window in
         * duplicateBetweenTime.
         */
        private const val ONE_DAY_MILLIS = 86400000L
        /**
         * Julian day number of epoch day 0 (1970-01-01 in the proleptic Gregorian calendar);
         * adding it to an epoch day gives the Julian day.
         */
        private const val EPOCH_JULIAN_DAY = 2440588L

        /**
         * 月视图网格的日程数据，月、周、日及小卡片页共用一份。
         */
        @JvmStatic
        val eventLiveData = MutableLiveData<LockedSparseArray<DayEventEntity>>()

        /**
         * getInstance, getMonthEvents and getEventsLiveData all return the same eventLiveData;
         * getMonthEvents offers it only as read-only LiveData.
         */
        @JvmStatic
        fun getInstance(): MutableLiveData<LockedSparseArray<DayEventEntity>> = eventLiveData

        @JvmStatic
        fun getMonthEvents(): LiveData<LockedSparseArray<DayEventEntity>> = eventLiveData

        @JvmStatic
        fun getEventsLiveData(): MutableLiveData<LockedSparseArray<DayEventEntity>> = eventLiveData

        @JvmStatic
        fun exportAdViewType(): Int = EXPORT_AD_ITEM

        /**
         * 月视图列表里会出现的所有 tips 类型。
         */
        @JvmStatic
        fun getTipsTypes(): List<Int> = listOf(86, 87, 88, 89, 90, 91, 93, 95, 96, 97, 98, 99)

        /**
         * 日程条目不在 julianDay 这一天时记为变化；仍在的条目放进 items，其时间块放进 blocks。
         */
        @JvmStatic
        fun checkEventListTime(
            julianDay: Int,
            time: CalendarTime2,
            changed: kotlin.jvm.internal.Ref.BooleanRef,
            viewModel: MonthFragmentViewModel,
            items: ArrayList<Any>,
            blocks: ArrayList<Any>,
            item: BaseItemViewModel<*>
        ): Any {
            if (item is MonthEventItemViewModel) {
                val event = item.event
                // All-day events are stored at UTC midnight; a holiday is the day's own (see buildHolidayEvent).
                // Both days are taken in the app's zone (the home zone when it is on), as EventUtils.fillEventType does.
                val zone = java.time.ZoneId.of(if (event.mAllDay) "UTC" else time.timezone)
                // Example: millis 0 in UTC is epoch day 0, which becomes Julian day 2440588.
                fun julianDayOf(millis: Long) = java.time.Instant.ofEpochMilli(millis).atZone(zone).toLocalDate().toEpochDay() + EPOCH_JULIAN_DAY
                val startDay = julianDayOf(event.mBegin)
                // The end is taken one millisecond early, so an event ending exactly at midnight
                // does not reach the next day; maxOf keeps a zero-length event on its start day.
                // Example: 10:00 to 24:00 gives endDay = startDay.
                val endDay = julianDayOf(maxOf(event.mBegin, event.mEnd - 1))
                // Special festivals are always kept. Any other event is kept when julianDay lies
                // from startDay to endDay inclusive; an all-day event with startDay 2460000 and
                // endDay 2460002 stays for 2460001 and counts as a change for 2460003.
                if (!event.specialFestival && (startDay > julianDay || endDay < julianDay)) {
                    changed.element = true
                } else {
                    items.add(item)
                    // Only timed events become blocks, and only when time falls on the view
                    // model's selected day as isSameDay judges it.
                    if (!event.mAllDay && viewModel.isSameDay(time.toMillis(true))) {
                        blocks.add(event)
                    }
                }
            } else {
                // Rows that are not events are always kept.
                items.add(item)
            }
            // Returns Unit so it can serve as a mapping function; all results go into items,
            // blocks and changed.
            return Unit
        }
    }

    /**
     * The page's single card list; every adder and remover below edits it, and the adders that
     * dispatch expect to run on the main thread.
     */
    @JvmField
    val observableList = ObservableCardList<BaseItemViewModel<*>>()

    /**
     * The repository for the loaders written as extensions, which cannot reach the protected model.
     */
    internal val calendarRepository: CalendarRepository
        get() = model

    /**
     * 按条目类型选择布局，25 为布局中 viewModel 变量的 id。
     */
    open var itemBinding: ItemBinding<BaseItemViewModel<*>> =
        ItemBinding.of { binding, _, item ->
            binding.set(25, layoutOf(item))
        }

    /**
     * Set by updateBannerVisible to whether the list's view is visible.
     */
    val notifyDataChange = MutableLiveData(false)
    val notifySubPerChange = MutableLiveData(false)
    val showLunar = ObservableField(View.GONE)

    /**
     * The selected date, null until updateTime; each method that needs a date returns early while
     * it is null. updateTime stores a copy, so later edits to the caller's object do not move it.
     */
    var mTime: CalendarTime2? = null
    var mIsTablet = false
    var mControlNormalColor = 0
    var mTextSize14: String? = null
    var mTextSize18: String? = null
    var isFirstInit = true
    var timeChange = false
    var refreshCardLifecycle = false
    var mNeedShowDialog = false
    var loadCarded = false
    /**
     * Read as == true throughout, so null counts the same as false.
     */
    var isCanInjectQuestionnaire: Boolean? = true
    private var questionnaireShow = false
    private var mIsOnResume = false
    private var canRequestAd = true
    /**
     * The running list rebuild; createItems cancels it before starting another, so only the latest
     * query's rows are assembled.
     */
    private var eventJob: Job? = null

    /**
     * Filled only from daySignListener, which the init block registers.
     */
    val mDaySigns = MutableLiveData<SparseArray<SparseArray<DaySignEntity>>>()
    val mMonthCustomHoliday = MutableLiveData<List<HolidayEntity>>()
    val mTimeLineData = MutableLiveData<Pair<timeline.TimeLineItem, MonthDayItemsHolder?>?>()
    val timeLineData = ObservableField<List<timeline.TimeLineItem>>()
    val timeLineHeight = ObservableField<Int>()
    val arrowRotation = ObservableField(0f)
    /**
     * Exposed through isShowTimeLineView.
     */
    private val showTimeLineView = ObservableField(View.GONE)

    /**
     * Click outputs for the fragment; the methods that assign them use value, so they must run on
     * the main thread.
     */
    val mEventClick = MutableLiveData<EventInfo?>()
    val mEventLongClick = MutableLiveData<EventInfo?>()
    val mToDoLongClick = MutableLiveData<TaskInstanceEntity?>()
    val mToDoEditClick = MutableLiveData<TaskInstanceEntity?>()
    val mToDoItemStateClick = MutableLiveData<TaskInstanceEntity?>()
    /** The task row whose finish state was last toggled; the overview list refreshes it. */
    var mToDoItemClick: MonthTaskItemViewModel? = null
    val mGoToRelationClick = MutableLiveData<Boolean>()
    val mEventRefreshList = MutableLiveData<List<Long>?>()
    val mTodoEventRefreshList = MutableLiveData<List<Long>?>()
    val mRefreshEventMaxIndex = MutableLiveData(-1)
    val dateAdvertBitmap = MutableLiveData<android.graphics.Bitmap?>()
    val dingTalkLogin = MutableLiveData<Boolean?>()
    val loadAd = MutableLiveData(false)
    val clearQuestionnaire = MutableLiveData(false)
    val requestQuestionnaireTips = MutableLiveData(true)
    val showWeatherServiceDialog = MutableLiveData<((com.coloros.subscriptionplatform.view.CardReplyWeatherServiceStatus) -> Unit)?>()
    val showAgreeWeatherDialog = MutableLiveData<(() -> Unit)?>()
    val showSuggestEventPanel = MutableLiveData(false)
    var mNoteToDoItemCheckClick: MonthTodoItemViewModel? = null
    /**
     * Set by onEventClick for any row that has no action of its own.
     */
    var clickTodoItemViewModel: BaseItemViewModel<*>? = null

    /**
     * None of these flows replays: an emission made while nothing collects is lost. With a
     * collector, one emission can wait in the buffer, and tryEmit returns false for more until it
     * is taken.
     */
    val notificationPermAuthorize = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val goToSettingAuthorize = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val requestWeatherPermission = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val openSyncClickFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val scrollTopFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val showLoginAccountFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val timeChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    var weatherPermissionCallBack: ((Any) -> Unit)? = null

    /**
     * Filled by setTouch just before the long-click LiveData fires, so an observer reading them
     * gets values for the same row.
     */
    var touchX = 0f
    var touchY = 0f
    var touchRawX = 0f
    var touchRawY = 0f
    var mView: View? = null
    var left = 0
    var top = 0
    var right = 0
    var bottom = 0
    var anchorView: View? = null

    /**
     * Both colours stay 0 until checkInitCalendarColor first finds the matching local calendars.
     */
    var personalCalendarColor = 0
    var notPersonalCalendarColor = 0
    private var calendarColorInited = false

    /**
     * Created on first use and given this view model.
     */
    val recommendSubscribeModel by lazy { RecommendSubscribeModel(this) }
    val tipsExposureDao: TipsExposureDao by lazy { TmpCacheDatabase.getDatabase(getApplication()).tipsExposureDao }
    /**
     * Seven days: 604,800,000 ms.
     */
    val duplicateBetweenTime = 7 * ONE_DAY_MILLIS
    var constellationData: SubscribeContentResponse.SubscribeContentModel? = null
    /**
     * Subscription cards built by loadSubscriptionCard; cleared at the start of every load and by
     * removeAllSubscriptionCard.
     */
    val cardCacheList = ArrayList<MonthSubscriptionCardViewModel>()
    /**
     * Recommend items that addRecommendFromCache puts back when they are not already in the list.
     */
    val bannerCardCacheList = ArrayList<MonthRecommendInternetServiceItemViewModel>()
    val weatherCacheList = ArrayList<BaseItemViewModel<*>>()
    /**
     * Set by updateBannerRecommendData, even when the response held nothing.
     */
    var bannerRecommendRequested = false
    val bannerRecommendDataList = ArrayList<com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse.RecommendCardItem>()
    /**
     * Null until loadSubSuccess() sets it to true; nothing in this class sets it back.
     */
    var loadSubSuccess: Boolean? = null
        private set
    /**
     * Time of the last asyncLoadSubContent start, for its one-second throttle; 0 lets the next
     * call through.
     */
    private var subContentRequestTime = 0L

    private val daySignListener = object : DaySignHelper.DaySignListener {
        override fun onLoaded(daySigns: SparseArray<SparseArray<DaySignEntity>>) {
            // postValue, so the helper may call back from any thread.
            mDaySigns.postValue(daySigns)
        }
    }

    init {
        // Day signs are requested once per view model, and only when the default-enabled check is
        // false and the holiday ability is usable; otherwise mDaySigns stays unset.
        if (!CalendarUtils2.isEnabledByDefault() && HolidayHelper.isHolidayAbilityUsable()) {
            DaySignHelper.getInstance().getDaySigns(daySignListener)
        }
    }

    /**
     * Each item class has its own list layout, whose binding variable has that class's type.
     */
    private fun layoutOf(item: BaseItemViewModel<*>): Int = when (item) {
        is MonthTimeItemViewModel -> R.layout.layout_monthview_time_item
        is MonthEventItemViewModel -> R.layout.layout_monthview_event_item
        is MonthTaskItemViewModel -> R.layout.item_todo_month
        is MonthTodoItemViewModel -> R.layout.layout_monthview_todo
        is MonthSuggestEventItemViewModel -> R.layout.layout_monthview_suggest_event_group
        is MonthDateSelectViewModel -> R.layout.layout_monthview_drag_item
        is MonthPromptViewModel -> R.layout.layout_monthview_relation_note
        is DuplicateEventTipsItemViewModel -> R.layout.layout_monthview_singleline_tip
        is MonthSubPermissionItemViewModel -> R.layout.layout_monthview_sub_permission
        is AuthorizeTipsItemViewModel -> R.layout.layout_monthview_notification_permission
        is NotificationPermissionViewModel -> R.layout.layout_monthview_exit_time_zone_changed_tip
        is NoteUninstallTipsItemViewModel -> R.layout.layout_monthview_note_uninstall
        is MonthQuestionnaireItemViewModel -> R.layout.layout_monthview_questionnaire
        is RecommendSyncTipsItemViewModel -> R.layout.layout_monthview_tips_contact_data
        is MonthSyncReminderItemViewModel -> R.layout.layout_monthview_tips_note_todo
        is RecommendSyncTipsViewModel -> R.layout.layout_monthview_tips_ticket
        is SyncReminderTipsViewModel -> R.layout.layout_monthview_tips_movie_ticket
        is HotelSyncTipsItemViewModel -> R.layout.layout_monthview_tips_hotel
        is CalendarInfoTipsViewModel -> R.layout.layout_monthview_tips_credit_card
        is MonthRecommendSyncTipsItemViewModel -> R.layout.layout_monthview_tips_xiaobu_recog
        is RecommendSyncItemViewModel -> R.layout.layout_monthview_recommend_sync_service
        is RecommendYellowCardViewModel -> R.layout.layout_monthview_recommend_yellow_calendar
        is MonthRecommendConstellationItemViewModel -> R.layout.layout_monthview_recommend_constellation
        is MonthRecommendInternetServiceItemViewModel -> R.layout.layout_monthview_recommend_internet_service
        is MonthRecommendExportWeatherItemViewModel -> R.layout.layout_monthview_recommend_export_weather
        is MonthSubExportWeatherItemViewModel -> R.layout.layout_monthview_sub_export_weather
        is MonthRecommendHistoryTodayItemViewModel -> R.layout.layout_monthview_recommend_today_history
        is MonthSubHistoryTodayItemViewModel -> R.layout.layout_monthview_sub_history_today
        is SubscriptionYellowCardViewModel -> R.layout.layout_monthview_sub_yellow_calendar
        is MonthSubConstellationItemViewModel -> R.layout.layout_monthview_sub_constellation
        is MonthSubscriptionCardViewModel -> R.layout.layout_monthview_subscription_card
        is MonthSubAdItemViewModel -> R.layout.layout_monthview_sub_ad
        is MonthSubExportAdItemViewModel -> R.layout.layout_monthview_sub_export_oppo_ad
        is MonthDateAdItemViewModel -> R.layout.layout_monthview_date_ad
        is MonthCustomHolidayItemViewModel -> R.layout.layout_monthview_custom_holiday
        else -> R.layout.layout_monthview_subtitle
    }

    fun isShowTimeLineView(): ObservableField<Int> = showTimeLineView

    fun getObservableList(): ObservableCardList<BaseItemViewModel<*>> = observableList

    fun setMIsOnResume(isOnResume: Boolean) {
        mIsOnResume = isOnResume
    }

    fun setCanRequestAd(canRequest: Boolean) {
        canRequestAd = canRequest
    }

    fun setQuestionnaireShow(show: Boolean) {
        questionnaireShow = show
    }

    fun getQuestionnaireShow(): Boolean = questionnaireShow

    // ---------------------------------------------------------------- 时间与日程

    fun setTime(time: CalendarTime2) {
        // Shorthand for updateTime with isNowTime true and every other option at its default.
        updateTime(time, true)
    }

    /**
     * 切换到新的日期：更新时间条目、按需重新查询月视图网格和当天的日程列表。
     */
    fun updateTime(
        calendar: CalendarTime2,
        isNowTime: Boolean,
        monthViewScroll: Boolean = true,
        isForceMonthViewUpdate: Boolean = false,
        isNeedQueryEventsByTime: Boolean = true,
        monthViewStatus: Int = 0
    ) {
        // A new zone moves the grid's days even when the date stays, so the grid loads again.
        val changed = mTime?.timezone != calendar.timezone || !isSameDay(calendar.toMillis(true))
        // Stored as a copy after the comparison, which needs the previous mTime.
        mTime = CalendarTime2(calendar)
        Logger2.info(TAG, "updateTime, changed: $changed isNowTime: $isNowTime monthViewStatus: $monthViewStatus")
        if (changed) {
            // timeChange stays true until some other code clears it; timeChanged reaches only
            // collectors active at that moment.
            timeChange = true
            timeChanged.tryEmit(Unit)
        }
        // The header row follows every call, even when the day is unchanged.
        onRefreshTimeItem(calendar, getApplication())
        // A forced update reloads the grid immediately; a plain scroll lets the helper decide
        // when.
        if (monthViewScroll || isForceMonthViewUpdate) {
            loadMonthEvents(isForceMonthViewUpdate)
        }
        if (isNeedQueryEventsByTime) {
            // When the day changed, getEvents also marks the grid data changed and reloads it
            // immediately.
            getEvents(needUpdate = changed)
        }
    }

    /**
     * 重新查询月视图网格所在月份的日程，结果发到 eventLiveData。
     */
    fun loadMonthEvents(immediate: Boolean) {
        // Does nothing while no date is set; postValue takes the helper's result from whatever
        // thread it calls back on.
        val millis = mTime?.toMillis(true) ?: return
        MonthViewEventHelper.getNormalInstance().updateTime(immediate, millis, false) { events ->
            eventLiveData.postValue(events)
        }
    }

    /**
     * 查询当前日期的日程列表，needUpdate 时先让月视图网格重新加载。
     */
    fun getEvents(needUpdate: Boolean = false, launch: Boolean = false, forceRefresh: Boolean = false) {
        val millis = mTime?.toMillis(true) ?: return
        Logger2.info(TAG, "getEvents, needUpdate: $needUpdate launch: $launch forceRefresh: $forceRefresh")
        // Any of the three flags marks the grid data stale and reloads it at once; the day's query
        // runs every time and returns through onSuccess.
        if (needUpdate || launch || forceRefresh) {
            MonthViewEventHelper.getNormalInstance().markDataChanged()
            loadMonthEvents(true)
        }
        MonthEventHelper.getInstance(TAG).queryEventsByTime(millis, this)
    }

    /**
     * A reload that always counts as a change, so the grid reloads as well.
     */
    fun refreshEvents() = getEvents(needUpdate = true)

    fun eventsChanged(changed: Boolean) {
        // false changes nothing.
        if (changed) getEvents(needUpdate = true)
    }

    override fun onSuccess(data: List<EventInfo>, currentEventStartTimes: List<Long>, dataToDo: List<TaskInstanceEntity>?) {
        // Set with value, so the query must call back on the main thread; observers see the start
        // times before the rebuilt rows arrive.
        mEventRefreshList.value = currentEventStartTimes
        createItems(data, true, dataToDo, true)
    }

    /**
     * 用查询到的日程重建列表：非日程条目保留，日程条目按时间排序，最后加载其余卡片。
     */
    fun createItems(data: List<EventInfo>, isEventChange: Boolean, dataToDo: List<TaskInstanceEntity>?, showReminder: Boolean) {
        // Cancelling first means a slow rebuild of an earlier query cannot finish after a newer
        // one.
        eventJob?.cancel()
        eventJob = viewModelScope.launch {
            // Rows are assembled in a scratch list seeded by createItemsSupport; the flow maps
            // each event through CreateItemsMapFlow into CreateItemsCollector.
            val observableListTemp = ObservableCardList<BaseItemViewModel<*>>()
            createItemsSupport(observableListTemp)
            // Built before the flow starts and called from onCompletion with the flow's cause,
            // which is null on a normal finish.
            val catch = CreateItemsCatch(this, observableListTemp, dataToDo, this@MonthFragmentViewModel, isEventChange)
            CreateItemsMapFlow(data.asFlow(), this@MonthFragmentViewModel, showReminder)
                .onCompletion {
                    // The query covers the whole month page: only the selected day's events stay.
                    mTime?.let { time ->
                        val kept = ArrayList<Any>()
                        // The result of map is thrown away; only what MonthItemCollector puts into
                        // kept matters. It gets the Julian day of mTime in mTime's own offset.
                        observableListTemp.snapshot().map(MonthItemCollector(CalendarTime2.getJulianDay(time.toMillis(true), time.gmtoff),
                            time, kotlin.jvm.internal.Ref.BooleanRef(), this@MonthFragmentViewModel, kept, ArrayList()))
                        // Replaced without notifying; publishing is left to the code that follows.
                        observableListTemp.resetItems(false, kept.filterIsInstance<BaseItemViewModel<*>>())
                    }
                    // A card closed by onCloseClick while this rebuild was running is dropped
                    // again here, so the rebuild cannot bring it back.
                    observableListTemp.removeIf({ item -> item.getDisplayName() == closedCard }, false)
                    catch(this, it)
                }
                .collect(CreateItemsCollector<MonthEventItemViewModel>(this@MonthFragmentViewModel, observableListTemp))
        }
    }

    /**
     * Compares year, month and day of millis in mTime's zone; false while no date is set. Example:
     * 23:30 and 00:10 of the next day are different days even though they are 40 minutes apart.
     */
    fun isSameDay(millis: Long): Boolean {
        val time = mTime ?: return false
        val other = CalendarTime2(time.timezone)
        other.set(millis)
        return other.year == time.year && other.month == time.month && other.monthDay == time.monthDay
    }

    fun onRefreshTimeItem(time: CalendarTime2, context: android.content.Context?) {
        // At most one header is used: the first one found.
        val item = observableList.firstOrNull { it is MonthTimeItemViewModel } as MonthTimeItemViewModel?
        if (item == null) {
            // The first header is added, sorted to the top and published; later calls update it in
            // place without a dispatch.
            addAndSort(observableList, MonthTimeItemViewModel(this, time), true)
        } else {
            item.updateDate(time, context)
        }
    }

    fun updateTimeLine(time: CalendarTime2, context: android.content.Context?) {
        val item = observableList.firstOrNull { it is MonthTimeItemViewModel } as MonthTimeItemViewModel?
        item?.refreshTimeLine(time, context, mTimeLineData.value?.first)
    }

    fun addEventListHeader() {
        // Does nothing while no date is set.
        mTime?.let { onRefreshTimeItem(it, getApplication()) }
    }

    /**
     * 日程所属的账户；个人空间的日程通过跨空间的 resolver 查询。
     */
    fun getEventAccount(context: android.content.Context, eventId: Long, isLocalEvent: Boolean, isPersonalProfileData: Boolean): android.accounts.Account? =
        EventUtils.queryEventAccount(context, eventId, isLocalEvent, isPersonalProfileData)

    /**
     * 首次用到时读取本机日历在个人/非个人空间里的颜色。
     */
    fun checkInitCalendarColor(event: EventInfo) {
        // The flag is set before querying, so the lookup happens once per view model even when
        // both queries return null and the colours stay 0.
        if (calendarColorInited) return
        calendarColorInited = true
        val dao = CalendarDao.getInstance(getApplication())
        dao.queryColorOSLocalCalendar(true)?.calendarColor?.let { personalCalendarColor = it }
        dao.queryColorOSLocalCalendar(false)?.calendarColor?.let { notPersonalCalendarColor = it }
    }

    fun checkGetCalendarEntity(event: EventInfo): CalendarEntity? =
        CalendarDao.getInstance(getApplication()).queryCalendarById(event.mCalendarId, event.mIsLocal)

    // ---------------------------------------------------------------- 列表维护

    /**
     * 加入条目并按类型排序；isRefresh 时通知观察者。
     */
    fun addAndSort(list: ObservableCardList<BaseItemViewModel<*>>, item: BaseItemViewModel<*>, isRefresh: Boolean = true) {
        // There is no duplicate check here; callers that need one test anyMatch first.
        list.observableList.add(item)
        sortMonthViewList(false, list)
        if (isRefresh) list.dispatchUpdate()
    }

    fun sortMonthViewList(needDetails: Boolean, observableList: ObservableCardList<BaseItemViewModel<*>> = this.observableList) {
        // The whole list is re-sorted on each add; sortWith is stable, so rows with equal keys
        // keep the order they were added in.
        observableList.observableList.sortWith(KeySelectorComparator { sortKeyOf(it) as Comparable<Any> })
        if (needDetails) observableList.dispatchUpdate()
    }

    /**
     * Smaller keys come first. Example with a +08:00 zone: a timed event starting 01:30 UTC is
     * 09:30 local, so (mBegin + 28,800,000) mod 86,400,000 = 34,200,000 and the key is
     * 1,034,200,001. An all-day event gets 1,000,000,000, so it comes before every timed event;
     * tasks, to-dos, other cards by item type, then subscription cards follow.
     */
    private fun sortKeyOf(item: BaseItemViewModel<*>): Long = when (item) {
        is MonthTimeItemViewModel -> 0L
        is MonthEventItemViewModel -> 1_000_000_000L + (if (item.event.mAllDay) 0L else ((item.event.mBegin + (mTime?.gmtoff ?: 0L) * 1000) % ONE_DAY_MILLIS) + 1)
        is MonthTaskItemViewModel -> 2_000_000_000L
        is MonthTodoItemViewModel -> 2_100_000_000L
        is MonthSubscriptionCardViewModel -> 4_000_000_000L
        else -> 3_000_000_000L + (item.getItemType() as? Int ?: 0)
    }

    fun reSubscriptionCardSort(needDetails: Boolean) {
        // Sorts the whole list, not only the cards.
        sortMonthViewList(needDetails)
    }

    fun addTodoMouthItem(dataToDo: List<TaskInstanceEntity>, list: ObservableCardList<BaseItemViewModel<*>>) {
        for (task in dataToDo) {
            // Every task row gets the same item type; none are published here.
            val item = MonthTaskItemViewModel(this, TASK_ITEM)
            list.add2(item, false)
            // The task is bound after the row is in the list.
            item.bindTask(task)
        }
    }

    fun addTodoEvents(isRefresh: Boolean) {
        // Loaded on IO and applied on Main; old to-do rows go first, so repeated calls do not
        // stack duplicates.
        viewModelScope.launch(Dispatchers.IO) {
            val todos: List<TodoEntity> = loadTodoEvents() ?: emptyList()
            withContext(Dispatchers.Main) {
                observableList.removeItems(false) { it is MonthTodoItemViewModel }
                todos.forEach { addAndSort(observableList, MonthTodoItemViewModel(this@MonthFragmentViewModel, it), false) }
                // The rows are added silently, then published once when isRefresh is true.
                if (isRefresh) observableList.notifyUpdate()
            }
        }
    }

    fun addAsyncTodoEvents(isRefresh: Boolean) = addTodoEvents(isRefresh)

    fun removeTodo(isRefresh: Boolean) {
        // Removal is published only when isRefresh is true and something matched.
        observableList.removeItems(isRefresh) { it is MonthTodoItemViewModel }
    }

    /**
     * 勾选/取消勾选便签待办：写入完成时间（0 为未完成），返回更新的行数。
     */
    fun setTodo(localId: String, finishTime: Long): Int = NotesTodoDao.updateFinishTime(localId, finishTime)

    /**
     * Empty here; a subclass may add the drag row.
     */
    open fun addDragItem() {}

    open fun checkExpWeatherLoad(): Boolean = CalendarUtils2.isEnabledByDefault()

    suspend fun loadCreateItemsPart1(isRefresh: Boolean) {
        // Suggested events load first, then the recommend service card; the drag row is then added
        // on Main.
        loadSuggestEventItemViewModel(false)
        loadRecommendInternetServiceItemViewModel(false)
        withContext(Dispatchers.Main) { addDragItem() }
    }

    open fun showTodayForecastHoliday(): Boolean = false

    // ---------------------------------------------------------------- 点击

    open fun onEventClick(vm: BaseItemViewModel<*>) {
        // Uses value, so it must be called on the main thread; rows with no action of their own
        // are only recorded in clickTodoItemViewModel.
        when (vm) {
            is MonthEventItemViewModel -> mEventClick.value = vm.event
            is MonthTaskItemViewModel -> mToDoEditClick.value = vm.taskLiveData.value
            is MonthSuggestEventItemViewModel -> showSuggestEventPanel.value = true
            // The subscribed cards open their pages: the almanac on the card's day, the horoscope of the card's sign, the day's history.
            is SubscriptionYellowCardViewModel, is RecommendYellowCardViewModel -> startActivity(AlmanacDetailActivity::class.java, bundleOf("time" to mTime?.toMillis(true)))
            is MonthSubConstellationItemViewModel -> startActivity(HoroscopeActivity::class.java, bundleOf("activity_params_id" to vm.itemId,
                "activity_params_service_id" to vm.serviceId, "activity_params_constellation_id" to vm.constellationIndex))
            is MonthSubHistoryTodayItemViewModel -> startActivity(HistoryTodayActivity::class.java, bundleOf("url" to vm.contentLiveData.value?.detailUrl))
            else -> clickTodoItemViewModel = vm
        }
    }

    /** The row's touch (its finger down, which the row's binding stores on the item) goes with the long click to the menu. */
    fun onEventLongClick(vm: BaseItemViewModel<*>) {
        when (vm) {
            is MonthEventItemViewModel -> {
                // The row's four cell bounds go into touchX, touchY, touchRawX and touchRawY in
                // that order.
                setTouch(vm.cellLeft, vm.cellTop, vm.cellRight, vm.cellBottom, vm.anchorView)
                mEventLongClick.value = vm.event
            }
            is MonthTaskItemViewModel -> {
                setTouch(vm.left, vm.top, vm.right, vm.bottom, vm.anchorView)
                mToDoLongClick.value = vm.taskLiveData.value
            }
        }
    }

    private fun setTouch(x: Float, y: Float, rawX: Float, rawY: Float, view: View?) {
        // Stored in the order given; other row types never reach here.
        touchX = x
        touchY = y
        touchRawX = rawX
        touchRawY = rawY
        mView = view
    }

    fun toDoItemStateClick(item: MonthTaskItemViewModel) {
        // The row is recorded before the LiveData changes, so an observer can find it.
        mToDoItemClick = item
        mToDoItemStateClick.value = item.taskLiveData.value
    }

    fun shouldRefreshEventRelations(eventId: Long, isRelation: Boolean): Boolean =
        observableList.anyMatch { it is MonthEventItemViewModel && it.event.mId == eventId }

    fun removeRelationNoteTip(isRefresh: Boolean) {
        // Matches rows by item type 94, whatever their class.
        observableList.removeItems(isRefresh) { (it.getItemType() as? Int) == 94 }
    }

    /**
     * 点击“清理重复日程”：由月视图页弹出去重对话框。
     */
    val clearDuplicateEvent = MutableSharedFlow<View>(extraBufferCapacity = 1)

    fun clearDuplicateEvent(view: View) {
        // Dropped when no collector is active; otherwise buffered as described for the flows
        // above.
        clearDuplicateEvent.tryEmit(view)
    }

    fun removeDuplicateTip() {
        // The time is stored before the rows go, and the removal is published only if a tip was
        // found.
        CalendarPreferences.getInstance().lastDuplicateOrIgnoreTime = System.currentTimeMillis()
        observableList.removeItems(true) { it is DuplicateEventTipsItemViewModel }
    }

    // ---------------------------------------------------------------- tips

    fun getForceTips(availableTipsList: List<Int>): BaseItemViewModel<*>? = when {
        // The notification tip wins when type 88 is offered and notifications are off. Example:
        // offered [88, 89] with notifications on gives the note-uninstall tip; offered [] gives
        // null.
        88 in availableTipsList && !hasNotificationPermission() -> NotificationPermissionViewModel(this)
        89 in availableTipsList -> NoteUninstallTipsItemViewModel(this)
        else -> null
    }

    private fun hasNotificationPermission(): Boolean =
        androidx.core.app.NotificationManagerCompat.from(getApplication()).areNotificationsEnabled()

    fun dealAddNoteUninstallTips() {
        // Removed silently; the next dispatch publishes it.
        observableList.removeItems(false) { it is NoteUninstallTipsItemViewModel }
    }

    suspend fun addUnSyncTips(isRefresh: Boolean, availableTipsList: List<Int>) {
        // Null means no tip applies, and nothing is added.
        val tips = recommendSubscribeModel.loadMonthViewTipsUnSyncServiceInfo(
            isCanInjectQuestionnaire == true, availableTipsList
        ) ?: return
        // The tip is added and its exposure saved on the main thread, in that order.
        withContext(Dispatchers.Main) {
            addAndSort(observableList, tips, isRefresh)
            saveTipsExposure(tips)
        }
    }

    fun reloadUnSyncTips() {
        // Runs on viewModelScope's main dispatcher.
        viewModelScope.launch { checkAddTips() }
    }

    fun saveIgnoreSyncTipsState(item: BaseItemViewModel<*>) {
        // item.tipsType must be an Int; the cast throws otherwise.
        TipsHelper.updateTipsIgnoreTime(item.tipsType as Int)
    }

    fun saveTipsOptionTime(tipsType: Int) {
        TipsHelper.updateTipsOptionState(tipsType)
    }

    fun saveTipsOptionTimeBySync(tipsType: Int) = saveTipsOptionTime(tipsType)

    fun onIgnoreClick(item: BaseItemViewModel<*>) {
        // The row is matched by identity, so another row of the same kind stays.
        observableList.removeItems(true) { it === item }
        saveIgnoreSyncTipsState(item)
    }

    fun onAuthorize(item: BaseItemViewModel<*>) {
        // The option time is saved before the row goes and before the fragment is told to open the
        // notification or settings page.
        saveTipsOptionTime(item.tipsType as Int)
        observableList.removeItems(true) { it === item }
        when (item) {
            is NotificationPermissionViewModel -> notificationPermAuthorize.tryEmit(true)
            else -> goToSettingAuthorize.tryEmit(true)
        }
    }

    fun ignoreRecommendSyncTipsItem(item: BaseItemViewModel<*>) = ignoreRecommendSyncTipsItemState(item)

    fun goToOpenRecommendSyncTipsItem(item: BaseItemViewModel<*>) {
        // Leaves the row in place; goToOpenRecommendSyncTipsItemClick removes it first.
        saveTipsOptionTime(item.tipsType as Int)
        openSyncClickFlow.tryEmit(item.tipsType as Int)
    }

    fun goToOpenRecommendSyncTipsItemClick(item: BaseItemViewModel<*>) {
        // Removal is published before the sync page is requested.
        observableList.removeItems(true) { it === item }
        goToOpenRecommendSyncTipsItem(item)
    }

    /**
     * The repository, for the list's items (event items read reminders through it).
     */
    fun getModel(): CalendarRepository = model

    /**
     * Cleared once a recommend list has offered the export weather card.
     */
    private var expWeatherFirstRefresh = true

    fun setFirstRefreshExpWeather(first: Boolean) {
        // Tells the recommend list whether it may offer the export weather card again.
        expWeatherFirstRefresh = first
    }

    /**
     * Text of the notification permission tip's button; the fragment sets it before the tip is added.
     */
    var authorizeTextRes = R.string.notification_permission_setting
        private set

    fun setAuthorizeText(textRes: Int) {
        authorizeTextRes = textRes
    }

    fun refreshNotificationPermItem(isRefresh: Boolean) {
        // Granted removes the tip; not granted adds it once.
        if (hasNotificationPermission()) {
            observableList.removeItems(isRefresh) { it is NotificationPermissionViewModel }
        } else if (!observableList.anyMatch { it is NotificationPermissionViewModel }) {
            addAndSort(observableList, NotificationPermissionViewModel(this), isRefresh)
        }
    }

    fun refreshNoteUninstallTips(isRefresh: Boolean) {
        observableList.removeItems(isRefresh) { it is NoteUninstallTipsItemViewModel }
    }

    fun refreshExitTimeZoneChangedTipItem(isRefresh: Boolean) {
        // Matches rows by item type 92, whatever their class.
        observableList.removeItems(isRefresh) { (it.getItemType() as? Int) == 92 }
    }

    fun refreshSubscriptionPermission(isRefresh: Boolean) {
        // Agreeing to network use removes the prompt; otherwise it is added once.
        if (CalendarPreferences.getInstance().agreeInternet) removeSubPermission(isRefresh) else addSubPermission(isRefresh)
    }

    open fun addSubPermission(isRefresh: Boolean) {
        // Added at most once.
        if (!observableList.anyMatch { it is MonthSubPermissionItemViewModel }) {
            addAndSort(observableList, MonthSubPermissionItemViewModel(this), isRefresh)
        }
    }

    fun removeSubPermission(isRefresh: Boolean) {
        observableList.removeItems(isRefresh) { it is MonthSubPermissionItemViewModel }
    }

    fun removeSubPermissionItem(isRefresh: Boolean) = removeSubPermission(isRefresh)

    fun removeSubGuide(isRefresh: Boolean) {
        observableList.removeItems(isRefresh) { it is AuthorizeTipsItemViewModel }
    }

    // ---------------------------------------------------------------- 问卷

    fun getQuestionnaireItem(hasQuestionnaireData: Boolean): BaseItemViewModel<*>? =
        if (hasQuestionnaireData && isCanInjectQuestionnaire == true) MonthQuestionnaireItemViewModel(this) else null

    fun addQuestionnaireItem(isRefresh: Boolean) {
        // Added at most once; isCanInjectQuestionnaire is checked in getQuestionnaireItem, not
        // here.
        if (!observableList.anyMatch { it is MonthQuestionnaireItemViewModel }) {
            addAndSort(observableList, MonthQuestionnaireItemViewModel(this), isRefresh)
        }
    }

    fun removeQuestionnaireItem() {
        observableList.removeItems(true) { it is MonthQuestionnaireItemViewModel }
    }

    // ---------------------------------------------------------------- 订阅与推荐

    fun addSubtitleSubscribe() {
        // Added at most once and silently, so the header appears with the next dispatch, such as
        // the one from the card added right after it.
        if (!observableList.anyMatch { it is MonthSubtitleItemViewModel }) {
            addAndSort(
                observableList,
                MonthSubtitleItemViewModel(this, getApplication<Application>().getString(R.string.subscribe), 300),
                false
            )
        }
    }

    fun getSubscribeContent(dateStr: String): List<SubscribeContentResponse.SubscribeContentModel>? =
        subscribeServerApi()?.getSubscribeContentAlt(dateStr)?.data?.filterNotNull()

    fun getSubscribeContent(dateStr: String, serviceType: Int): List<SubscribeContentResponse.SubscribeContentModel>? =
        getSubscribeContent(dateStr)?.filter { it.serviceType == serviceType }

    private fun subscribeServerApi(): SubscribeServerApi? =
        if (ServerSubscribeAblitityHelper.isEnabled()) {
            runCatching { KoinInjectorHolder.get<SubscribeServerApi>() }.getOrNull()
        } else {
            null
        }

    /**
     * 把已订阅的黄历、星座内容转成列表条目，内容解析失败的条目跳过。
     */
    fun parseSubData(content: List<SubscribeContentResponse.SubscribeContentModel>) {
        // 只显示用户已订阅的黄历、星座，未订阅的由推荐卡片展示
        val data = CalendarPreferences.getInstance().let { p -> content.filter { if (it.serviceType == 1) p.isAlmanacSubscribed else p.isHoroscopeSubscribed } }
        // Content of type 1 passes only when the almanac is subscribed; every other type passes
        // only when the horoscope is subscribed.
        for (model in data) {
            // A model without content is skipped and adds no row.
            val content = model.serviceContent ?: continue
            // A parse failure is logged and skips only that model.
            runCatching {
                when (model.serviceType) {
                    // All rows are added silently; nothing here publishes the list.
                    1 -> addAndSort(
                        observableList,
                        SubscriptionYellowCardViewModel(
                            this,
                            Gson().fromJson(content, SubscribeContentResponse.YellowCalendarContentModel::class.java)
                        ),
                        false
                    )
                    2 -> {
                        // The last constellation model parsed is the one kept.
                        constellationData = model
                        // A missing id or service id becomes "", and a missing sign becomes 1.
                        addAndSort(
                            observableList,
                            MonthSubConstellationItemViewModel(
                                this,
                                Gson().fromJson(content, SubscribeContentResponse.ConstellationContentModel::class.java),
                                model.id ?: "",
                                model.serviceId ?: "",
                                model.setting?.constell ?: 1
                            ),
                            false
                        )
                    }
                }
            }.onFailure {
                Logger2.error(TAG, "parseSubData, error: ${it.message}")
            }
        }
        // The header is added when any content passed the filter, even if all of it failed to
        // parse.
        if (data.isNotEmpty()) addSubtitleSubscribe()
    }

    fun removeSubscribe(delayRefesh: Boolean) {
        // The parameter decides whether the removal is published.
        observableList.removeItems(delayRefesh) {
            it is SubscriptionYellowCardViewModel || it is MonthSubConstellationItemViewModel
        }
    }

    fun deleteCacheSubscribeServiceContent() {
        // The in-memory model is cleared first, then the database cache, on the calling thread.
        constellationData = null
        deleteConstellationCache()
    }

    /**
     * Drops the subscribed contents cached in the database (the constellation among them), so the
     * next load asks the server again. Call it off the main thread.
     */
    fun deleteConstellationCache() {
        // A database failure is logged, not thrown.
        runCatching { TmpCacheDatabase.getDatabase(getApplication()).subscribeContentDao.deleteAll() }
            .onFailure { Logger2.error(TAG, "deleteConstellationCache, error: ${it.message}") }
    }

    fun loadSubSuccess() {
        loadSubSuccess = true
    }

    /**
     * The next asyncLoadSubContent is then never throttled.
     */
    fun resetSubContentRequestTime() {
        subContentRequestTime = 0L
    }

    /**
     * Null while no date is set.
     */
    private fun dateStr(): String? = mTime?.let { recommendSubscribeModel.formatDate(it.toMillis(true)) }

    open suspend fun loadSubContent(isFromClick: Boolean, isFromForeground: Boolean): Boolean =
        loadSubContent(dateStr(), true, isFromClick || !isFromForeground)

    fun asyncLoadSubContent(isRefresh: Boolean, force: Boolean = false) {
        val now = System.currentTimeMillis()
        // One start per second unless forced. Example: a start at t = 10,000 ms blocks a call at
        // 10,600; one at 11,000 passes because 11,000 − 10,000 = 1,000 is not below 1,000.
        if (!force && now - subContentRequestTime < 1000L) return
        subContentRequestTime = now
        // The time is recorded before the load starts, so a load that fails still counts toward
        // the throttle.
        viewModelScope.launch(Dispatchers.IO) { loadSubContent(dateStr(), true, isRefresh) }
    }

    fun removeSubContentResumeItem(isRefresh: Boolean) {
        observableList.removeItems(isRefresh) { it is MonthSubscriptionCardViewModel }
    }

    fun updateSubscribeShow(show: Boolean) {
        // Showing forces a load; hiding removes the subscribed rows and publishes.
        if (show) asyncLoadSubContent(true, true) else removeSubscribe(true)
    }

    open suspend fun loadHistoryToday(isRecommend: Boolean, scrollToTop: Boolean) {
        // Unsubscribed users get nothing here, and no scroll happens.
        if (!CalendarPreferences.getInstance().isTodayHistorySubscribed) return
        loadHistoryToday(true, dateStr(), true)
        // The scroll request goes out only after the load returns.
        if (scrollToTop) scrollTopFlow.tryEmit(Unit)
    }

    fun removeHistoryToday(isRefresh: Boolean) {
        observableList.removeItems(isRefresh) { it is MonthSubHistoryTodayItemViewModel }
    }

    fun updateSubHistoryTodayShow(show: Boolean) {
        // Showing loads on IO; hiding removes the row and publishes.
        if (show) viewModelScope.launch(Dispatchers.IO) { loadHistoryToday(false, false) } else removeHistoryToday(true)
    }

    /**
     * The card a finger last closed, by the name the list's adapter tells cards apart by: a load or reload begun
     * before its close row was stored does not put it back.
     */
    var closedCard: String? = null
        private set

    open suspend fun loadRecommendItemViewModel(useCache: Boolean) {
        val millis = mTime?.toMillis(true) ?: return
        // Fetched on the caller's dispatcher; the list is changed only on Main.
        val item = recommendSubscribeModel.loadRecommendItemViewModel(millis)
        withContext(Dispatchers.Main) {
            // Every recommend row is removed silently first; when no new card is added, the
            // removal shows only at the next dispatch.
            removeRecommend(false)
            // A card the user just closed is not put back.
            item?.takeIf { it.getDisplayName() != closedCard }?.let { addAndSort(observableList, it, true) }
        }
    }

    fun asyncLoadRecommendItemViewModel() {
        viewModelScope.launch { loadRecommendItemViewModel(false) }
    }

    fun addRecommendFromCache() {
        // Rows already in the list, by identity, are not added twice; the dispatch always happens.
        bannerCardCacheList.forEach { if (!observableList.anyMatch { item -> item === it }) observableList.add2(it) }
        observableList.dispatchUpdate()
    }

    open suspend fun loadRecommendInternetServiceItemViewModel(isForOverview: Boolean) {
        val millis = mTime?.toMillis(true) ?: return
        // Does nothing while no date is set.
        loadRecommendInternetServiceItem(millis, true)
    }

    open suspend fun loadSuggestEventItemViewModel(useCache: Boolean) {
        val millis = mTime?.toMillis(true) ?: return
        val suggestEvents = withContext(Dispatchers.IO) {
            // An absent result counts as no suggestions.
            SuggestEventDao.queryAllValidSuggestEvents()?.toMutableList() ?: mutableListOf()
        }
        withContext(Dispatchers.Main) {
            // The old group is removed silently; when there are no suggestions, that removal shows
            // only at the next dispatch.
            observableList.removeItems(false) { it is MonthSuggestEventItemViewModel }
            if (suggestEvents.isNotEmpty()) {
                // All suggestions share one group row.
                addAndSort(observableList, MonthSuggestEventItemViewModel(this@MonthFragmentViewModel, suggestEvents), true)
            }
        }
    }

    fun removeRecommend(isForce: Boolean) {
        // The parameter decides whether the removal is published.
        observableList.removeItems(isForce) {
            it is RecommendYellowCardViewModel || it is MonthRecommendConstellationItemViewModel ||
                it is MonthRecommendInternetServiceItemViewModel || it is RecommendSyncItemViewModel ||
                it is MonthRecommendHistoryTodayItemViewModel
        }
    }

    /**
     * 按卡片类型（及同步提醒的子类型）移除推荐卡片。
     */
    fun removeRecommend(type: Int, subType: Int, isRefresh: Boolean) {
        observableList.removeItems(isRefresh) {
            (it.getItemType() as? Int) == type && (subType == 0 || (it as? RecommendSyncItemViewModel)?.reminder?.type == subType)
        }
    }

    fun removeBannerRecommendCard() {
        observableList.removeItems(true) { it is MonthRecommendInternetServiceItemViewModel }
    }

    fun clearBannerCardCache() = bannerCardCacheList.clear()

    fun updateBannerRecommendData(response: com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse?) {
        // Marked as requested even for a null response, which leaves the list empty.
        bannerRecommendRequested = true
        bannerRecommendDataList.clear()
        response?.data?.recCards?.let { bannerRecommendDataList.addAll(it) }
    }

    fun updateBannerVisible(recyclerView: View?, monthViewLayout: View?) {
        // Set with value, so it must be called on the main thread; true only when the view exists
        // and is visible.
        notifyDataChange.value = recyclerView?.visibility == View.VISIBLE
    }

    fun updateBannerPosition(recyclerView: View?, monthViewLayout: View?) = updateBannerVisible(recyclerView, monthViewLayout)

    /**
     * 弹窗期间暂停推荐卡片的轮播，值为 true 表示暂停。
     */
    val bannerStopped = MutableLiveData(false)

    fun stopBanner(stop: Boolean) {
        // The flag is stored and the banner rows are told to pause or resume.
        bannerStopped.value = stop
        dispatchBannerEvent(if (stop) Lifecycle.Event.ON_PAUSE else Lifecycle.Event.ON_RESUME)
    }

    /**
     * The recommend banner's layout hands this event to BannerAdapter: ON_RESUME starts its
     * rotation and ON_PAUSE stops it.
     */
    fun dispatchBannerEvent(event: Lifecycle.Event) {
        // ObservableField.set notifies only when the value differs, so sending the same event
        // twice reaches the banner once.
        observableList.forEach { if (it is MonthRecommendInternetServiceItemViewModel) it.lifecycleEvent.set(event) }
    }

    fun closeMonthInternetServiceItemViewModel(cardType: Int) {
        // Only internet-service rows of that card type are removed.
        observableList.removeItems(true) { it is MonthInternetServiceItemViewModel && it.getCardType() == cardType }
    }

    fun closeMonthRecommendSyncItemViewModel(item: SyncReminderEnum) {
        // Only sync rows with that reminder are removed.
        observableList.removeItems(true) { it is RecommendSyncItemViewModel && it.reminder == item }
    }

    fun onCloseClick(item: BaseItemViewModel<*>, count: Int = 1) {
        // The name is recorded before the background work and before removal, so a rebuild or
        // reload finishing later filters the card out too.
        closedCard = item.getDisplayName()
        viewModelScope.launch(Dispatchers.IO) { onCloseClick1(item) }
        // The card shown may be bound to an earlier item of the same name; the list may have been rebuilt already.
        observableList.removeItems(false) { it.getDisplayName() == closedCard }
        // Published even when nothing matched.
        observableList.dispatchUpdate()
    }

    fun onSubscribeClick(item: BaseItemViewModel<*>, count: Int = 1) {
        // The work runs on IO; the list is not changed here.
        viewModelScope.launch(Dispatchers.IO) { onSubscribeClick1(item) }
    }

    /** More opens the card's service on its detail page, as the subscription centre opens it; the centre itself for the other cards. */
    fun onSubscribeMoreClick(item: BaseItemViewModel<*>) {
        when (item) {
            is MonthRecommendHistoryTodayItemViewModel -> startActivity(SubscriptionDetailActivity::class.java, bundleOf("params_serviceType" to 4))
            is RecommendYellowCardViewModel -> startActivity(SubscriptionDetailActivity::class.java,
                bundleOf("params_serviceID" to item.serviceId, "params_serviceType" to 1, "params_serviceTagId" to item.contentId))
            is MonthRecommendConstellationItemViewModel -> startActivity(SubscriptionDetailActivity::class.java, bundleOf("params_serviceID" to item.serviceId,
                "params_serviceType" to 2, "params_serviceTagId" to item.itemId, "params_default_constellation" to item.constellationIndex))
            else -> startActivity(SubscribeActivity::class.java)
        }
    }

    fun onSubscribeItemClick(item: BaseItemViewModel<*>) {
        // Handled like a row click.
        onEventClick(item)
    }

    fun onSyncItemClick(item: RecommendSyncItemViewModel) {
        // The reminder type tells the fragment which sync to open.
        openSyncClickFlow.tryEmit(item.reminder.type)
    }

    fun onOpenSyncClick(item: RecommendSyncItemViewModel) = onSyncItemClick(item)

    fun onRefreshList(item: BaseItemViewModel<*>) {
        // Matched by identity and published.
        observableList.removeItems(true) { it === item }
    }

    fun cardConfigChanged() {
        // The cache is emptied before the cards are built again.
        clearCardCache()
        loadSubscriptionCard()
    }

    fun clearCardCache() = cardCacheList.clear()

    /**
     * 为每张已订阅的卡片创建卡片视图，建好一张就加入列表并缓存。
     */
    open fun loadSubscriptionCard() {
        val context = getApplication<Application>()
        val subscribed = CardManager.getInstance().getSubscribedCardList(context)
        loadCarded = true
        // The removal is published only when nothing is subscribed, because otherwise each card's
        // addAndSort publishes as it arrives.
        observableList.removeItems(subscribed.isNullOrEmpty()) { it is MonthSubscriptionCardViewModel }
        cardCacheList.clear()
        if (subscribed.isNullOrEmpty()) {
            return
        }
        for (userCard in subscribed) {
            val config = userCard.cardConfigInfo
            // A card may be built later and on another thread; its row is added on Main in
            // whatever order the callbacks arrive, and since all cards share one sort key, that
            // order is kept.
            CardManager.getInstance().createCard(context, config.type, false, config) { cardModel: CardModel ->
                viewModelScope.launch(Dispatchers.Main) {
                    val card = MonthSubscriptionCardViewModel(this@MonthFragmentViewModel, cardModel)
                    cardCacheList.add(card)
                    // The header is added before each card, once only.
                    addSubtitleSubscribe()
                    addAndSort(observableList, card, true)
                }
            }
        }
    }

    fun removeAllSubscriptionCard() {
        // The cache is emptied and the rows removed and published.
        cardCacheList.clear()
        observableList.removeItems(true) { it is MonthSubscriptionCardViewModel }
    }

    /**
     * Empty here; a subclass may register card callbacks.
     */
    open fun registerReplyCardCallback() {}

    open fun unRegisterCardCallBack() {}

    fun dingTalkLogin() {
        // Set with value, so it must be called on the main thread.
        dingTalkLogin.value = true
    }

    // ---------------------------------------------------------------- 天气

    open suspend fun loadExpSubWeather(isFromClick: Boolean = false) {
        // The weather card is the subscribed service's; unsubscribed users are offered the recommend card.
        if (!CalendarPreferences.getInstance().isExpWeatherSubscribed) return
        // The location permission state goes to the loader along with this view model.
        LoadExpSubWeatherCoroutine(PermissionUtils.hasLocationPermission(), this, true).run()
    }

    fun addAsyncExportSubWeather(isRefresh: Boolean) {
        // Runs on viewModelScope's main dispatcher; the isRefresh flag is not passed on.
        viewModelScope.launch { loadExpSubWeather() }
    }

    fun removeExpSubWeather(isRefresh: Boolean) {
        // Both the subscribed and the recommended weather rows go.
        observableList.removeItems(isRefresh) { it is MonthSubExportWeatherItemViewModel || it is MonthRecommendExportWeatherItemViewModel }
    }

    fun clearWeatherCard() {
        // The cache is emptied before the rows are removed and the change published.
        weatherCacheList.clear()
        removeExpSubWeather(true)
    }

    // ---------------------------------------------------------------- 广告

    open fun loadExportAD(needDetails: Boolean, isRefresh: Boolean = true) {
        // Nothing happens while ad requests are off; the first argument is the inverse of
        // needDetails.
        if (!canRequestAd) return
        viewModelScope.launch(Dispatchers.IO) { LoadExportAdCoroutine(!needDetails, this@MonthFragmentViewModel, isRefresh).run() }
    }

    fun addExportOppoAd(isRefresh: Boolean) {
        // Launched on Main so it can be called from IO; the row is added at most once.
        viewModelScope.launch(Dispatchers.Main) {
            if (!observableList.anyMatch { it is MonthSubExportAdItemViewModel }) {
                addAndSort(observableList, MonthSubExportAdItemViewModel(this@MonthFragmentViewModel), isRefresh)
            }
        }
    }

    fun removeExportAd(isRefresh: Boolean) {
        // Launched on Main, like the add.
        viewModelScope.launch(Dispatchers.Main) { observableList.removeItems(isRefresh) { it is MonthSubExportAdItemViewModel } }
    }

    open fun loadOppoAdvert(useCache: Boolean) {
        // Requires ad requests allowed and the advert preference that saveHolidayCache writes.
        if (canRequestAd && CalendarPreferences.getInstance().oppoAdvertIsOpen) addOppoSubAd(true)
    }

    fun asyncLoadOppoAdvert(isRefresh: Boolean) = loadOppoAdvert(!isRefresh)

    open fun addOppoSubAd(isRefresh: Boolean) {
        if (!observableList.anyMatch { it is MonthSubAdItemViewModel }) {
            addAndSort(observableList, MonthSubAdItemViewModel(this), isRefresh)
        }
        // Set even when the row was already present, and on every call.
        loadAd.value = true
    }

    fun removeOppoSubAd(isRefresh: Boolean) {
        observableList.removeItems(isRefresh) { it is MonthSubAdItemViewModel }
    }

    open fun cleanOppoAdCachedWhenHide() {}

    open fun getRealmeAdList(isUseCache: Boolean) {
        // The preference decides whether this second ad row is shown; it is never removed here.
        if (canRequestAd) addRealmeSubAd(CalendarPreferences.getInstance().oppoAdvertIsOpen, true)
    }

    fun getRealmeAdListWhenShow() = getRealmeAdList(true)

    open fun addRealmeSubAd(showSubAd: Boolean, isRefresh: Boolean) {
        // Added at most once and only when asked to show.
        if (showSubAd && !observableList.anyMatch { it is MonthRealmeSubAdItemViewModel }) {
            addAndSort(observableList, MonthRealmeSubAdItemViewModel(this), isRefresh)
        }
    }

    fun removeRealmeSubAd(isRefresh: Boolean) {
        observableList.removeItems(isRefresh) { it is MonthRealmeSubAdItemViewModel }
    }

    fun cleanRealmeAdCached(isRefresh: Boolean) = removeRealmeSubAd(isRefresh)

    fun cleanRealemeAdCachedWhenHide() = cleanOppoAdCachedWhenHide()

    open fun loadDateAdvert(useCache: Boolean) {
        if (!canRequestAd) return
        // The old row is removed silently; when the preference is off, that removal shows only at
        // the next dispatch.
        observableList.removeItems(false) { it is MonthDateAdItemViewModel }
        if (CalendarPreferences.getInstance().oppoAdvertIsOpen) {
            addAndSort(observableList, MonthDateAdItemViewModel(this), true)
        }
    }

    fun reportNumberData() {
        // Logs only the row count.
        Logger2.info(TAG, "reportNumberData, size: ${observableList.size()}")
    }

    // ---------------------------------------------------------------- 节假日

    open suspend fun loadCustomHoliday(startTime: Int = 0) {
        // Runs on IO; startTime is not used.
        withContext(Dispatchers.IO) { LoadCustomHolidayCoroutine(this@MonthFragmentViewModel).run() }
    }

    fun asyncLoadCustomHoliday() {
        viewModelScope.launch { loadCustomHoliday() }
    }

    fun updateSpecialHoliday(isShow: Boolean) {
        // Holidays load only when shown and sub content is allowed; otherwise an empty list is
        // posted to clear them.
        if (isShow && CalendarPreferences.getInstance().showSubContent) {
            asyncLoadCustomHoliday()
        } else {
            mMonthCustomHoliday.postValue(ArrayList())
        }
    }

    fun getServerSubscribeAblitityUsable(date: String): AllServiceResponse? =
        subscribeServerApi()?.getServicesByIds(date, listOf(21, 11))

    /**
     * 保存服务端返回的节日/公益广告配置：记录公益广告开关，节日写入本地缓存后显示。
     */
    suspend fun saveHolidayCache(allServiceItem: List<AllServiceResponse.AllServiceItem>) {
        val json = allServiceItem.find { it.serviceType == 11 }
        // The advert preference is on only when a type-11 item exists with form 1 and source 1; a
        // missing item turns it off.
        CalendarPreferences.getInstance().oppoAdvertIsOpen = json != null && json.serviceForm == 1 && json.serviceSource == 1
        val serviceItems: List<HolidayEntity> = ServiceItemMapper.toServiceItems(allServiceItem)
        // With nothing mapped, the cache and mMonthCustomHoliday are left as they are, but the
        // preference has already been written.
        if (serviceItems.isEmpty()) {
            return
        }
        val dao = CustomHolidayDataBase.getDatabase(OPlusCalendarApplication.getApplicationInstance()).holidayDao()
        // Cleared before inserting, so a single row holds the latest result and its request time.
        dao.clear()
        dao.insert(CustomHolidayDbModel(result = Gson().toJson(serviceItems), requestTime = System.currentTimeMillis()))
        // Entries without an image URL are cached but not shown.
        setCustomHolidayData(serviceItems.filter { !it.imageUrl.isNullOrEmpty() })
    }

    override fun onCleared() {
        super.onCleared()
        // viewModelScope is cancelled anyway when the view model is cleared; this cancels the
        // rebuild explicitly as well.
        eventJob?.cancel()
    }
}
