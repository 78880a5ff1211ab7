package com.android.calendar.module.dayeventlist

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import barcelona.BarcelonaSupport
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcastHelper
import com.android.calendar.CalendarController as EventController
import com.android.calendar.module.dayeventlist.viewmodel.DayEventsListActivityViewModel
import com.android.calendar.module.dayeventlist.viewmodel.DayEventsListFragmentViewModel
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.barcelona.BarceMatchInfoActivity
import com.android.calendar.oppo.serviceevent.ServiceEventActivity
import com.android.calendar.oppo.utils.ScrollAnimationHelper
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.bean.SendEventParam
import com.android.calendar.ui.main.calendar.month.ReplaceMonitorHelper
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthCustomHolidayItemViewModel as MonthAdItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthEventItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthTimeItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubExportWeatherItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSubtitleItemViewModel
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.share.ShareTypeDialog
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.specialholiday.JumpSource
import com.coloros.calendar.app.specialholiday.buildDetailIntent
import com.coloros.calendar.databinding.FragmentDayEventsListBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.dependeninjectability.injection.AdvertiseBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.TodoBridge
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.CommonUtils
import com.coloros.calendar.utils.EventInfoHelper
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.calendar.utils.startFlexibleActivity
import com.coloros.calendar.utils.startFlexibleActivityForResult
import com.coloros.calendar.widget.ListPopupWindowView
import com.coloros.calendar.widget.ViewInfo
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils as DeviceCommonUtils
import com.coloros.calendar.foundation.utillib.extension.setGone as gone
import com.coloros.calendar.foundation.utillib.extension.setVisible as visible
import com.coloros.support.FlexibleWrapperWindowManager
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskInstanceEntity
import app.util.NoteUtils
import app.util.ThemeAnimationUtils
import calendar.view.CalendarViewConfig
import app.util.TextSizeUtils
import app.adapter.MonthEventsListAdapter
import log.Logger2 as CalendarLog
import calendar.settings.CalendarPreferences
import app.statistics.EventReporter
import app.calendar.util.CalendarTime2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Calendar

class DayEventsListFragment : BaseVMFragment<FragmentDayEventsListBinding, DayEventsListFragmentViewModel>() {

    /**
     * Created once per fragment instance and bound in setupViews; the list observer in
     * onViewCreated replaces its items wholesale on every emission.
     */
    private val adapter = MonthEventsListAdapter()
    /**
     * Run at the very start of onViewCreated, before any view is set up.
     */
    private var callback: (() -> Unit)? = null
    private var initialLoad = true
    /**
     * Lets the empty-state animation play at most once per fragment instance, on the first resume
     * where the empty image is visible.
     */
    private var shouldPlayAnimation = true
    private var todoTasksController: TodoTasksController? = null
    /**
     * Set by onConfigurationChanged when the activity is in multi-window mode, then consumed and
     * cleared by the next onResume.
     */
    private var inMultiWindow = false
    /**
     * Scoped to the host activity so it is shared with it; resolves to null if the fragment has no
     * activity when first read, and then the date texts are never observed.
     */
    private val activityViewModel: DayEventsListActivityViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it).get(DayEventsListActivityViewModel::class.java)
        }
    }
    /**
     * Receives the delete dialog that showLongClickDelete hands back through its last callback.
     */
    private var dialog: AlertDialog? = null
    /**
     * This field and lastVisiblePosition hold the window from the previous scroll callback, so
     * onScrollChanged can tell which edge moved; onPause resets both to 0.
     */
    private var firstVisiblePosition: Int = 0
    private var lastVisiblePosition = 0
    /**
     * Next adapter position from which the dy == 0 pass in onScrollChanged starts scanning; it is
     * reset to 0 in onPause, so the next resume reports the visible cards again.
     */
    private var scrollCursor: Int = 0
    /**
     * Last time passed to updateTime; gotoEventActivity reads it as the date of a special festival
     * and stays null until updateTime is first called.
     */
    private var currentTime: CalendarTime2? = null

    /**
     * Registered through the local broadcast manager in onViewCreated and unregistered in
     * onDestroy; handles a single deleted id or a batch of ids.
     */
    private val mEventDeleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "calendar.event.delete.action") {
                val eventId = intent.getLongExtra("event_id", -1)
                // A value of -1 means the extra was absent, so nothing is removed.
                if (eventId != -1L) {
                    removeEventById(eventId)
                }
            } else if (intent?.action == "calendar.events.delete.action") {
                // The senders put the ids as a Long[] (a Serializable), which getLongArrayExtra does not read.
                val eventIdS = intent.getLongArrayExtra("events_id")
                    ?: (intent.getSerializableExtra("events_id") as? Array<*>)?.filterIsInstance<Long>()?.toLongArray()
                // Stays null when the extra is present in neither form, and then the broadcast is
                // ignored.
                if (eventIdS != null) {
                    removeEventsById(eventIdS)
                }
            }
        }
    }

    /**
     * One observer serves every URI registered in registerEventChangeReceiver, so a change on any
     * of them triggers the same full reload.
     */
    private val eventObserver = object : ContentObserver(Handler()) {
        // Returning true means changes this observer itself triggers are delivered to it as well.
        override fun deliverSelfNotifications() = true
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            viewModel?.getEvents(needUpdate = true, forceRefresh = true)
        }

    }


    override fun getLayoutId(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): Int {
        return R.layout.fragment_day_events_list
    }

    fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback?.invoke()
        setupViews()
        updateTitleTimeVisibility()
        viewModel.observableList.observe(viewLifecycleOwner) { it ->
            val newData = ArrayList<BaseItemViewModel<*>>()
            // The cast mutates the emitted list itself, not only the copy, so hidden items are
            // dropped from the view model's list as well.
            removeHiddenItems(it!! as MutableList<BaseItemViewModel<*>>)
            newData.addAll(it)
            adapter.setItems(newData)
        }
        activityViewModel?.let { model ->
            model.monthDay.observe(viewLifecycleOwner) {
                binding.itemTvDateOfDayV1.text = it
            }
            model.lunarDay.observe(viewLifecycleOwner) {
                binding.itemTvDateOfDayV2.text = it
            }
        }
        registerDeleteReceiver()
        todoTasksController = TodoTasksController(requireActivity())
    }

    /**
     * Holiday ad item models trigger exposure reporting; every other model type is only logged.
     */
    private fun getCardType(model: BaseItemViewModel<*>) {
        CalendarLog.debug(
            TAG,
            "getCardType, model: ${model.getDisplayName()}"
        )
        when (model) {
            is MonthAdItemViewModel -> {
                model.let {
                    val adInfo = it.entity
                    // With an empty detect URL the monitor step is skipped, but the ad position
                    // below is still reported.
                    if (adInfo.exposeDetectUrl.isNotEmpty()) {
                        ReplaceMonitorHelper.replaceMonitor(lifecycleScope, adInfo.exposeDetectUrl) { monitorUrl ->
                            //上报展现监播监测
                            KoinInjectorHolder.injectFactory<AdvertiseBridge>()?.setAdvertiseFlag(monitorUrl, true)
                        }
                    }
                    DataReport.reportHolidayAdPosition(
                        it.entity.name,
                        DataReport.HolidayEntrance.ENTRANCE_APP,
                        "adPosDayEvents"
                    )
                }
            }
        }

    }

    override fun registorUIChangeLiveDataCallBack() {
        super.registorUIChangeLiveDataCallBack()
        // Each click observer resets its LiveData to null once handled, so the same click is not
        // handled again when the observer becomes active later; the null value itself is ignored
        // by the let.
        viewModel?.mEventClick?.observe(this, { it ->
            it?.let { it1 ->
                gotoEventActivity(it1)
                viewModel?.mEventClick?.value = null
            }
        })

        viewModel?.mEventLongClick?.observe(this, { it ->
            it?.let { it1 ->
                context?.let {
                    // Builds the popup anchor from the touch coordinates and view the view model
                    // recorded on the long click. The lambdas handle edit, delete (keeping the
                    // returned dialog) and share in that order.
                    ListPopupWindowView.onEventLongClick(it,
                        it1, ViewInfo(
                            viewModel.touchX.toInt(),
                            viewModel.touchY.toInt(),
                            viewModel.touchRawX.toInt(),
                            viewModel.touchRawY.toInt(),
                            viewModel.mView), {
                            context?.let { content ->
                                EventInfoHelper.editEvent(content, it1)
                            }
                        }, { eventInfo, viewInfo ->
                            context?.let { content ->
                                EventInfoHelper.showLongClickDelete(
                                    content,
                                    eventInfo,
                                    true,
                                    null,
                                    null
                                ) {
                                    dialog = it
                                }
                            }
                        }, null, { eventInfo, _ ->
                            context?.let { content ->
                                ShareTypeDialog.show(content, eventInfo)
                            }
                        }
                    )
                }
                viewModel?.mEventLongClick?.value = null
            }
        })

        LiveDataBus.get().with("BusKeyChangeTodo", Boolean::class.java)
            ?.observe(viewLifecycleOwner) { isDeleted: Boolean ->
                if (isDeleted) {
                    viewModel.addAsyncTodoEvents(true)
                }
            }

        // Opens the task editor for the instance's begin time; nothing happens when taskId is
        // null.
        viewModel?.mToDoEditClick?.observe(this, { it ->
            val begin = it?.begin
            it?.taskId?.let { taskId ->
                todoTasksController?.openEditTask(taskId.toLong(), begin)
                DataReport.reportEditTask("10", "1")
            }
        })
        viewModel?.mToDoLongClick?.observe(this, { it ->
            it?.let { it1 ->
                context?.let { content ->
                    if (viewModel == null) {
                        CalendarLog.error(TAG, "mToDoLongClick viewModel is null")
                        return@observe
                    }
                    // The edit handler opens the task editor like a plain edit click, and the
                    // delete handler goes through the confirmation dialog in showDeleteDialog.
                    ListPopupWindowView.showTodoMenu(
                        content, it1, ViewInfo(
                            viewModel.touchX.toInt(),
                            viewModel.touchY.toInt(),
                            viewModel.touchRawX.toInt(),
                            viewModel.touchRawY.toInt(),
                            viewModel.mView
                        ), {
                            if (context != null) {
                                val begin = it.begin
                                it.taskId?.let { taskId ->
                                    todoTasksController?.openEditTask(taskId.toLong(), begin)
                                    DataReport.reportEditTask("10", "1")
                                }
                            }
                        }, { todoInfo, _ ->
                            if (context != null) {
                                todoInfo.taskId?.let { taskId ->
                                    showDeleteDialog(taskId.toLong())
                                }
                            }
                        }, binding?.fragmentContentView)
                }
                viewModel?.mToDoLongClick?.value = null
            }
        })

        // Toggles completion: a non-zero finishTime means the task is already finished, so 0 is
        // written to reopen it; otherwise the current time is written. Example: finishTime null or
        // 0 gives isFinsh false, so finishTask receives the current millis.
        viewModel?.mToDoItemStateClick?.observe(this) { item: TaskInstanceEntity? -> val it = item ?: return@observe
            var isFinsh = false
            val finishTime = System.currentTimeMillis()
            if (it.taskTodoEntity?.finishTime != null) {
                isFinsh = it.taskTodoEntity?.finishTime != 0L
            }
            // The database write and the report run on the IO dispatcher in the fragment's
            // lifecycle scope.
            lifecycleScope.launch(Dispatchers.IO) {
                TasksDao.getInstance(OPlusCalendarApplication.getApplication())
                    .finishTask(
                        it.taskId!!,
                        if (isFinsh) 0L else finishTime,
                        it.begin,
                        it.begin
                    )
                // Reports "1" on the reopening path and "0" on the finishing path.
                DataReport.reportFinishTask("10", if (isFinsh) "1" else "0")
            }
        }
    }

    /**
     * Called first in setupViews, so the view model has the color, tablet flag and scaled text
     * sizes (as strings) before the adapter is bound.
     */
    private fun setupThemeValues() {
        viewModel?.mControlNormalColor = ScrollAnimationHelper.getPrimaryColorSafe(activity)
        viewModel?.mIsTablet = DeviceCommonUtils.isTablet()
        viewModel?.mTextSize14 = TextSizeUtils.getTextSizeLevel3(R.dimen.sp_14, context).toString()
        viewModel?.mTextSize18 = TextSizeUtils.getTextSizeLevel3(R.dimen.sp_18, context).toString()
    }

    /**
     * Drops MonthTimeItemViewModel header items from the current list before the view model loads
     * the new time, and remembers the time for festival detail screens.
     */
    fun updateTime(time: CalendarTime2) {
        viewModel?.observableList?.let { list ->
            // 是否时间头布局
            list.removeItems(false) {
                it is MonthTimeItemViewModel
            }
        }
        this.currentTime = time
        viewModel?.updateTime(time, false)
    }

    fun reloadSubContent() {
        // Asks the view model to reload the sub content as both a refresh and a forced load.
        viewModel?.asyncLoadSubContent(isRefresh = true, force = true)
    }

    private fun setupViews() {
        setupThemeValues()
        registerEventChangeReceiver()

        CommonUtils.dealEmptyView(binding.emptyView, binding.emptyView, binding.img)

        binding.setAdapter(adapter)
        // Until loadSubSuccess is true, the empty view keeps its visibility; after that it shows
        // exactly when the list is empty.
        viewModel.observableList.observe(viewLifecycleOwner) {
            if (viewModel.loadSubSuccess != true) {
                CalendarLog.info(TAG, "loadSubSuccess = ${viewModel.loadSubSuccess}")
                return@observe
            }
            if (it.size > 0) {
                binding?.emptyView?.visibility = View.GONE
            } else {
                binding?.emptyView?.visibility = View.VISIBLE
            }
        }
        // With no item animator, item changes appear at once without change animations.
        binding.fragmentContentView.itemAnimator = null
        binding.fragmentContentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every scroll delta goes to the exposure tracking in onScrollChanged.
                onScrollChanged(dy)

            }
        })
    }

    /**
     * Re-lays out the empty view for the new configuration and records multi-window mode for the
     * next resume. Title visibility is recomputed because flexible-window suitability is read from
     * the configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        CommonUtils.dealEmptyViewForActivity(binding.emptyView, binding.emptyView, binding.img, activity)
        val activity = activity as? Activity

        activity?.let {
            if (it.isInMultiWindowMode) {
                inMultiWindow = true
            }
        }
        updateTitleTimeVisibility()
    }

    /**
     * The resume pass ends with onScrollChanged(0), which scans the visible cards for exposure
     * reporting; onPause resets the scroll state, so each resume reports them again.
     */
    override fun onResume() {
        super.onResume()
        if (binding.img.visibility == View.VISIBLE && shouldPlayAnimation) {
            context?.let {
                ThemeAnimationUtils.applyThemeAnimation(
                    binding.img, R.raw.no_events_results_dark, R.raw.no_events_results_light,
                    it
                )
            }
            shouldPlayAnimation = false
            val activity = activity as? Activity
            activity?.let {
                if (it.isInMultiWindowMode) {
                    CommonUtils.dealEmptyViewForActivity(binding.emptyView, binding.emptyView, binding.img, getActivity())
                }
            }
        }
        if (inMultiWindow) {
            CommonUtils.dealEmptyViewForActivity(binding.emptyView, binding.emptyView, binding.img, activity)
            inMultiWindow = false
        }
        onScrollChanged(0)
        initialLoad = false
    }

    /**
     * Reports card exposure. For dy == 0 it scans from scrollCursor to the last visible position;
     * each position whose view has a visible global rect advances the cursor and is reported.
     * Example: cursor 0 with positions 0 to 3 visible reports 0, 1, 2 and 3 and leaves the cursor
     * at 4, so a repeat call with the same window reports nothing.
     */
    private fun onScrollChanged(dy: Int) {
        try {
            viewModel?.let {
                val adapter = binding.fragmentContentView.layoutManager
                if (adapter is LinearLayoutManager) {
                    val lastVisiblePosition = adapter.findLastVisibleItemPosition()
                    val firstVisiblePosition = adapter.findFirstVisibleItemPosition()
                    if (dy == 0) {
                        for (lastVisibleItemPosition in scrollCursor..lastVisiblePosition) {
                            val currentView =
                                adapter.findViewByPosition(lastVisibleItemPosition)
                            val mayShow = currentView?.getGlobalVisibleRect(Rect()) ?: false
                            if (mayShow) {
                                scrollCursor++
                                getCardType(it.observableList.getItem(lastVisibleItemPosition))
                            }
                            if (lastVisibleItemPosition == lastVisiblePosition) {
                                break
                            }
                        }
                    } else {
                        // During a scroll, at most one card is reported per callback: the new last
                        // item when scrolling down, or the new first item when scrolling up.
                        // Example: the window moving from 2..6 to 3..7 with dy > 0 reports
                        // position 7 only.
                        if (this.lastVisiblePosition != lastVisiblePosition || this.firstVisiblePosition != firstVisiblePosition) {
                            if (this.lastVisiblePosition < lastVisiblePosition && dy > 0) {
                                getCardType(it.observableList.getItem(lastVisiblePosition))
                            } else if (this.firstVisiblePosition > firstVisiblePosition && dy < 0) {
                                getCardType(it.observableList.getItem(firstVisiblePosition))
                            }
                        }
                    }
                    // Saved so the next scroll callback can compare against this window.
                    this.firstVisiblePosition = firstVisiblePosition
                    this.lastVisiblePosition = lastVisiblePosition
                }
            }
        } catch (_: Throwable) {
        }
    }

    override fun onPause() {
        super.onPause()
        resetScrollState()
    }

    /**
     * Unregisters the content observer and delete receiver added during view creation, and
     * dismisses any open popup menu.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterEventObserver()
        unregisterDeleteReceiver()
        ListPopupWindowView.dismissAndReset()
    }

    private fun resetScrollState() {
        firstVisiblePosition = 0
        lastVisiblePosition = 0
        scrollCursor = 0
    }

    /**
     * Shows the title time layout only where a flexible activity window is suitable.
     */
    private fun updateTitleTimeVisibility() {
        // Suitability is read from the current resources configuration, so this runs both at view
        // creation and on configuration changes.
        if (FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)) {
            binding.titleTimeLayout.visible()
        } else {
            binding.titleTimeLayout.gone()
        }
    }

    private fun registerEventChangeReceiver() {
        context?.let { context ->
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Events.getContentUri(true),
                true,
                eventObserver
            )
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Events.getContentUri(false),
                true,
                eventObserver
            )
            if (CalendarViewConfig.isTodoTabVisible) {
                ResourcesUtils.getContentResolver2().registerContentObserver(
                    TaskTodoRequestHelper.AUTHORITY_URI,
                    true,
                    eventObserver
                )
            }
            val todoAbility = KoinInjectorHolder.injectFactory<TodoBridge>()
            if (NoteUtils.isTodoSupported()) {
                if (CalendarPreferences.instance.showTodo && CalendarPreferences.instance.filterShowTodo && todoAbility != null) {
                    try {
                        context.contentResolver.registerContentObserver(
                            Uri.parse(CommonUtils.getTodoChangeUri()),
                            false,
                            eventObserver
                        )
                    } catch (throwable: Throwable) {
                        CalendarLog.error(TAG, "registerTodoProviderObserver error: ${throwable.message}")
                    }
                }
            }
        }
    }

    private fun unregisterEventObserver() {
        // Unregisters eventObserver from the context's content resolver.
        context?.contentResolver?.unregisterContentObserver(eventObserver)
    }

    private fun registerDeleteReceiver() {
        // Listens for both the single-event and the batch delete actions handled by
        // mEventDeleteReceiver.
        val intentFilter = IntentFilter()
        intentFilter.addAction("calendar.event.delete.action")
        intentFilter.addAction("calendar.events.delete.action")
        context?.let {
            LocalBroadcastHelper.getInstance(it)
                .registerReceiver(mEventDeleteReceiver, intentFilter)
        }
    }

    private fun unregisterDeleteReceiver() {
        context?.let {
            LocalBroadcastHelper.getInstance(it)
                .unregisterReceiver(mEventDeleteReceiver)
        }
    }

    fun loadTodoEvents() {
        viewModel?.addAsyncTodoEvents(true)
    }

    fun refreshEventRelations(title: Long, cardType: Boolean) {
        // Redraws the whole list only when the view model reports that event relations changed.
        if (viewModel?.shouldRefreshEventRelations(title, cardType) == true) {
            binding?.fragmentContentView?.adapter?.notifyDataSetChanged()
        }
    }

    private fun removeEventById(eventId: Long) {
        CalendarLog.info(TAG, "removeEventById = $eventId")
        // Removes every event item whose event id matches, not just the first.
        viewModel.observableList.removeItems(true) { it ->
            it is MonthEventItemViewModel && it.event.mId == eventId
        }
    }

    private fun removeEventsById(eventId: LongArray?) {
        CalendarLog.info(TAG, "removeEventById = $eventId")
        // Runs one removal pass per id. Example: ids [5, 9] lead to two removeItems calls.
        eventId?.forEach { it ->
            viewModel.observableList.removeItems(true) { it1 ->
                it1 is MonthEventItemViewModel && it1.event.mId == it
            }
        }
    }

    private fun removeHiddenItems(events: MutableList<BaseItemViewModel<*>>) {
        // Items are filtered only in restricted mode; otherwise the list is left untouched.
        if (!CalendarUtils2.isRestrictedMode()) {
            return
        }
        // 是否特殊卡片
        events.removeAll {
            // Removes weather export cards and subtitle items whose item type is 302.
            it is MonthSubExportWeatherItemViewModel || (it is MonthSubtitleItemViewModel && it.getItemType() == 302)
        }
    }

    private fun showDeleteDialog(taskId: Long) {
        context?.let { content ->
            val title = content.resources.getString(R.string.delete_this_todos)
            // The warning text depends on whether the cloud switch is open.
            val message = if (CalendarPreferences.instance.cloudSwitchIsOpen) {
                content.resources.getString(R.string.delete_cloud_todo_forever_title)
            } else {
                content.resources.getString(R.string.delete_todo_forever_title)
            }
            val builder = COUIAlertDialogBuilder(content, R.style.COUIAlertDialog_Bottom)
            builder.setNeutralButton(
                ResourcesUtils.getString(R.string.delete),
                DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    lifecycleScope.launch {
                        TaskTodoRequestHelper.deleteTodoById(taskId)
                        DataReport.reportDeleteTask("10", "0")
                    }
                })
            builder.setTitle(title)
            builder.setMessage(message)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    CalendarLog.info(TAG, "cancel delete")
                }
            builder.show()
        }
    }

    /**
     * Picks one of three destinations: holiday detail for special festivals, the match info screen
     * for events BarcelonaSupport recognizes, or the account-dependent path for ordinary events.
     */
    private fun gotoEventActivity(event: EventInfo) {
        if (event.specialFestival) {
            val intent: Intent?
            val calendar = Calendar.getInstance()
            // When currentTime is null, the Calendar keeps the current time from
            // Calendar.getInstance, so the detail page opens on today.
            if (currentTime != null) {
                calendar.timeInMillis = currentTime!!.toMillis(false)
            } else {
                CalendarLog.error(
                    TAG,
                    "gotoEventActivity, curTime is null, Shouldn't be like this, check your code!"
                )
            }
            intent = buildDetailIntent(context, calendar, JumpSource.FROM_DAY_PAGE)
            intent.putExtra(
                "key_title",
                event.mTitle
            )
            val specialHolidayEntity = HolidayHelper.getHolidayByName(event.mTitle)

            // The holiday is looked up by the event title; if none matches, the content is empty
            // and the holiday id extra is null.
            intent.putExtra("key_content", specialHolidayEntity?.desc ?: "")
            intent.putExtra(
                "key_specified_date",
                calendar.timeInMillis
            )
            intent.putExtra(
                "key_specified_holiday_id",
                specialHolidayEntity?.id
            )
            context?.let { content ->
                startFlexibleActivity(content, intent, useFlexOpen = true)
            }
            EventReporter.recordEvent(
                context, "2001406",
                "200140605", null, true
            )
            // Returning here keeps festivals out of the agenda detail report and routing below.
            return
        }
        DataReport.reportEnterAgendaDetail("0")
        if (BarcelonaSupport.isBarcelonaEvent(event.mType)) {
            val intent = Intent(context, BarceMatchInfoActivity::class.java)
            intent.putExtra("event_info", event)
            intent.putExtra("no_anim", false)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.let { content ->
                startFlexibleActivity(content, intent, useFlexOpen = true)
            }
        } else {
            val startTime = event.mBegin
            val endTime = event.mEnd
            val isLocalEvent: Boolean = OPlusCalendarCustomization.isLocalCalendarUri(event.mUri, false)
            // The account lookup runs on the IO dispatcher, and the chosen screen is started back
            // on the main dispatcher.
            viewModel.viewModelScope.launch {
                val account =
                    withContext(Dispatchers.IO) {
                        context?.let { content ->
                            viewModel.getEventAccount(
                                content,
                                event.mId, isLocalEvent, event.isPersonalProfileData
                            )
                        }
                    }
                withContext(Dispatchers.Main) {
                    // Events whose account is a local service calendar open ServiceEventActivity
                    // for a result; all others, including a null account, go through the event
                    // controller.
                    if (account != null && OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
                            account.name,
                            account.type
                        )
                    ) {
                        val intent = Intent(context, ServiceEventActivity::class.java)
                        intent.putExtra("event_id", event.mId)
                        // These flags bring an existing ServiceEventActivity to the front instead
                        // of stacking a new instance.
                        intent.flags =
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        context?.let {
                            this@DayEventsListFragment.startFlexibleActivityForResult(it, intent,
                                10001, useFlexOpen = true)
                        }
                    } else {
                        // Hands the event's uri, id, begin and end, and the controller's current
                        // time to the controller, after setting its back title.
                        EventController.getInstance(context).also {
                            it.setBackTitle(context?.getString(R.string.title_back_return))
                            it.sendEvent(
                                SendEventParam(
                                    this@withContext, event.mUri,
                                    2L, event.mId, startTime, endTime, 0, 0,
                                    it.getTime(), event.mIsBirthday, 0,
                                    event.isPersonalProfileData, 0, true
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "DayEventsListFragment"
    }
}
