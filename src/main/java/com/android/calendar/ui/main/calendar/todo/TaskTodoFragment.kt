package com.android.calendar.ui.main.calendar.todo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.calendar.oppo.utils.WeakHandler
import com.android.calendar.todo.SaveReminderTimeData
import com.android.calendar.todo.TodoTasksController
import com.android.calendar.ui.main.calendar.CalendarCallback
import com.android.calendar.ui.main.calendar.CalendarPage
import com.android.calendar.ui.main.calendar.MainCalendarFragment
import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.android.calendar.ui.main.calendar.todo.viewmodel.TaskTodoViewModel
import com.coloros.calendar.app.event.suggest.SuggestEventTaskActivity
import com.coloros.calendar.databinding.FragmentTodoBinding
import com.coloros.calendar.databinding.ViewStudNavigationViewBinding
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper
import com.coloros.calendar.foundation.utillib.extension.setGone
import com.coloros.calendar.foundation.utillib.extension.setVisible
import com.coloros.calendar.mvvmbase.base.BaseVMFragment
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.calendar.R
import app.drag.ItemTouchCallback
import app.calendar.util.CalendarTime2
import app.system.FastClickUtils
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import app.util.MetaDataUtils
import config.ConfigItem
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import log.Logger2

/**
 * Most CalendarPage methods answer with fixed values. Only setEventListener and setSelectedDate do
 * work, and both just refresh the page title.
 */
class TaskTodoFragment : BaseVMFragment<FragmentTodoBinding, TaskTodoViewModel>(),
    CalendarPage {
    /**
     * Created on first access, using binding.topLayout as its container, so it must not be touched
     * before the view binding exists. Clicking its title opens the suggestion screen through
     * showSuggestEvent.
     */
    val suggestController: TodoSuggestTaskGroup by lazy {
        val topLayout = binding.topLayout
        TodoSuggestTaskGroup(topLayout).apply {
            setOnTitleClick { showSuggestEvent() }
        }
    }
    /**
     * Selecting a filter stores it on the view model before reloading, so the load reads the new
     * filter. needScroll = true makes the next refresh pass scrolling to updateAdapter.
     */
    val filterController: TodoFilterHeader by lazy {
        val topLayout = binding.topLayout
        TodoFilterHeader(topLayout).apply {
            setOnFilterSelected {
                viewModel.taskFilter = it
                reloadData2(needScroll = true)
            }
        }
    }
    private var viewTypeController: CalendarCallback? = null
    private var todoTasksController: TodoTasksController? = null
    private var todoAdapter: TodoEventAdapter? = null

    /**
     * Handler() binds to the looper of the thread that creates the fragment, so onChange runs
     * there rather than on a binder thread.
     */
    private val contentObserver: ContentObserver =
        object : ContentObserver(Handler()) {

            // Returning true means changes this app makes itself through the resolver also trigger
            // a reload.
            override fun deliverSelfNotifications(): Boolean {
                return true
            }

            @Suppress("OVERRIDE_DEPRECATION")
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                Logger2.d(TAG, "observer todo task change uri=$uri")

                //数据变化刷新列表
                scheduleReload(true)
            }
        }

    /**
     * Only a change to the to-do finish-state key reloads; every other preference key is ignored.
     */
    private val prefsListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        when (key) {
            "sp_key_todo_finish_state" -> scheduleReload(true)
        }
    }
    /**
     * Date, time and locale changes reload at once with isSort = false, without the debounce that
     * scheduleReload applies.
     */
    private var timeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent == null) {
                        return
                    }
                    val action = intent.action
                    if (action != null && action.isNotEmpty()) {
                        if (action == Intent.ACTION_LOCALE_CHANGED || action == Intent.ACTION_TIME_CHANGED || action == Intent.ACTION_DATE_CHANGED) {
                            Logger2.d(TAG, "time is update:$action")
                            reloadData2()
                        }
                    }
                }
            }


    /**
     * Assigned in initData. scheduleReload does nothing while this is null.
     */
    private var handler: Handler? = null
    override fun getLayoutId(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_todo
    }

    /**
     * Order matters here. The handler must exist before any observer can call scheduleReload, and
     * the dialog builder and adapter must exist before the bus and flow collectors below can use
     * them.
     */
    override fun initData() {
        super.initData()
        Logger2.d(TAG, "initData")
        handler = MainHandler(this)

        initDialogBuilder()
        initRecyclerView()
        activity?.let { todoTasksController = TodoTasksController(it) }

        // The task-provider observer is registered only when tasks are supported, and it watches
        // descendant URIs too (the true argument).
        if (MetaDataUtils.isSupportTask()) {
            ResourcesUtils.getContentResolver2()
                .registerContentObserver(TaskTodoRequestHelper.AUTHORITY_URI, true, contentObserver)
        }
        PreferenceUtils2.registerOnSharedPreferenceChangeListener(prefsListener)
        registerTimeReceiver(activity)
        loadLifeCycle()

        // An inserted task sets scrollToTop, so the next refreshList emission animates the update
        // instead of using isNeedScroll.
        LiveDataBus.get().with("insert_task_todo", String::class.java)
            ?.observe(
                viewLifecycleOwner
            ) {
                Logger2.d(
                    TAG,
                    "insert task todo, smoothScrollToPosition 0"
                )
                scrollToTop = true
                binding?.todoRecyclerView?.scrollToPosition(0)
            }

        // A reminder chosen for a batch of tasks arrives here and is applied through saveReminder,
        // which also leaves edit mode.
        LiveDataBus.get().with("save_reminder_time", SaveReminderTimeData::class.java)
            ?.observe(
                viewLifecycleOwner
            ) {
                Logger2.d(
                    TAG,
                    "save reminder time data"
                )
                saveReminder(it)
            }

        // scrollToTop is consumed by one emission and then cleared. Otherwise the scroll flag left
        // by the last reloadData2 call decides whether the update animates.
        viewModel.refreshList.onEach {
            if (scrollToTop) {
                scrollToTop = false
                updateAdapter(true)
            } else {
                updateAdapter(isNeedScroll)
                updatePageTitle()
            }
        }.launchIn(lifecycleScope)

        // A null suggestion removes the suggestion group. Otherwise the group is inserted at index
        // 0 of topLayout and its margin is matched to the current span count.
        viewModel.suggestTask.onEach {
            if (it == null) {
                suggestController.detach()
            } else {
                suggestController.attachAt(0)
                suggestController.setTodoData(it)
                suggestController.updateMargin(spanCount)
            }
        }.launchIn(lifecycleScope)
    }

    override fun reset() {
    }

    override fun getFragment(): Fragment {
        return this
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun isTodayVisible(): Boolean {
        return false
    }

    override fun isPositionVisible(f: Float): Boolean {
        return false
    }

    /**
     * The controller is kept for updatePageTitle, which does nothing until this has been called.
     */
    override fun setEventListener(callback: CalendarCallback) {
        viewTypeController = callback
        updatePageTitle()
    }

    override fun setSelectedDate(c: CalendarTime2) {
        updatePageTitle()
    }

    override fun refresh() {
    }

    /**
     * Three elements, the same on every call: two false flags and a null, so this page never
     * reports a hit.
     */
    override fun getHitInfo(x: Float, y: Float): Array<Any?> {
        return arrayOf(false, false, null)
    }

    /**
     * Set by the insert-task bus event and cleared by the first refreshList emission that follows.
     */
    private var scrollToTop = false
    private var suggestEnabled: Boolean = false
    /**
     * Written by reloadData2 and read later by the refreshList collector, so it must be set before
     * the load it belongs to emits.
     */
    private var isNeedScroll = false
    /**
     * 1, 2 or 3, as chosen by setTaskLayoutManager2. 1 selects a linear list; 2 and 3 select a
     * staggered grid.
     */
    private var spanCount = 1

    /**
     * One builder shared as the progress dialog for priority, delete and reminder batch
     * operations. Each show() creates a new dialog, which the operation's completion callback
     * dismisses.
     */
    private var dialogBuilder: COUIAlertDialogBuilder? = null


    private var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The reflected hidden method of StaggeredGridLayoutManager, invoked from the scroll listener.
     */
    private var layoutMethod: Method? = null
    val taskIds: ArrayList<Long>
        get() {
            val todoData = viewModel.getCheckList()
            val arrayList: ArrayList<Long> = ArrayList<Long>()
            val i = todoData.iterator()
            while (i.hasNext()) {
                arrayList.add((i.next() as TodoData).taskId)
            }
            return arrayList
        }

    /**
     * Does nothing if the fragment has no activity, which leaves dialogBuilder null and makes
     * every later show() on it a no-op.
     */
    fun initDialogBuilder() {
        activity?.let {
            dialogBuilder = COUIAlertDialogBuilder(it, R.style.COUIAlertDialog_Rotating_AutoPlay)
            dialogBuilder?.setCancelable(false)
        }
    }

    private var navigationBinding: ViewStudNavigationViewBinding? = null


    /**
     * Undoes the registrations made in initData. unregisterTimeReceiver swallows the error raised
     * if the receiver was never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        ResourcesUtils.getContentResolver2().unregisterContentObserver(contentObserver)
        PreferenceUtils2.unregisterOnSharedPreferenceChangeListener(prefsListener)
        unregisterTimeReceiver(activity)
        suggestEnabled = false
    }

    /**
     * Called once, right after the navigation view stub is inflated in enterEditMode. checkList is
     * taken when an item is tapped, so it reflects the selection at that moment.
     */
    fun setupNavigation() {
        navigationBinding?.navigationTool?.inflateMenu(R.menu.todo_edit_navigation)
        navigationBinding?.navigationTool?.setOnNavigationItemSelectedListener { item ->
            val checkList = viewModel.getCheckList()
            when (item.itemId) {
                R.id.info_action_share -> {
                    Logger2.d(TAG, "click share")
                }

                // The progress dialog is shown and the parent's edit mode is closed on the main
                // thread first. The priority update then runs on IO, and its completion callback
                // dismisses the dialog.
                R.id.info_action_priority -> {
                    lifecycleScope.launch {
                        val dialog = dialogBuilder?.show()
                        DataReport.reportMenuOperateTask(
                            STATUS_BATCH_SET_PRO
                        )
                        withContext(Dispatchers.Main) {
                            notifyParentClose()
                        }
                        withContext(Dispatchers.IO) {
                            TaskTodoRequestHelper.batchUpdatePriorityTodo(checkList) {
                                dialog?.dismiss()
                            }
                        }
                    }

                }

                R.id.info_action_reminder -> {
                    Logger2.d(TAG, "click reminder")
                    todoTasksController?.showReminderForTasks(taskIds)
                    DataReport.reportMenuOperateTask(
                        STATUS_BATCH_SET_REMINDER
                    )
                }
                // Group header rows are removed, so the delete count and the deletion cover only
                // real tasks.
                R.id.info_action_delete -> {
                    val deleteItems = checkList.filter { !it.isGroup }
                    showDeleteDialog(deleteItems)
                }
                else -> {}
            }
            // Returning false leaves no navigation item shown as selected after a tap.
            false
        }
    }

    /**
     * The count is passed both as the plural quantity and as the format argument. For example, 3
     * items selects the "other" plural form and fills in "3".
     */
    fun showDeleteDialog(deleteItems: List<TodoData>) {
        context?.let {
            val title =
                it.resources.getQuantityString(
                    R.plurals.delete_multiple_todos,
                    deleteItems.size,
                    deleteItems.size.toString()
                )
            val msg =
                it.resources.getQuantityString(
                    R.plurals.delete_multiple_todos_forever,
                    deleteItems.size,
                    deleteItems.size.toString()
                )
            // Delete sits on the neutral button. The dialog cannot be dismissed by tapping
            // outside, so the user must choose delete or cancel.
            val dialog = COUIAlertDialogBuilder(it, R.style.COUIAlertDialog_Bottom)
            dialog.setNeutralButton(
                ResourcesUtils.getString(R.string.delete)
            ) { _, _ ->
                lifecycleScope.launch {
                    val d = dialogBuilder?.show()
                    // The UI leaves edit mode before the IO deletion starts, and the progress
                    // dialog stays up until batchDeleteTodo's callback dismisses it.
                    withContext(Dispatchers.Main) {
                        exitEditMode()
                        notifyParentClose()
                    }
                    withContext(Dispatchers.IO) {
                        TaskTodoRequestHelper.batchDeleteTodo(deleteItems) {
                            d?.dismiss()
                        }
                    }
                }
            }
            dialog.setTitle(
                title
            )
            dialog.setMessage(
                msg
            )
            dialog.setCancelable(false)
            dialog.setNegativeButton(
                android.R.string.cancel
            ) { _, _ ->
                Logger2.d(TAG, "cancel delete")
            }
            dialog.show()
        }
    }

    /**
     * All four batch actions are enabled together when at least one item is checked, and all are
     * disabled when none is.
     */
    fun updateMenuState() {
        val checkList = viewModel.getCheckList()
        if (checkList.isEmpty()) {
            navigationBinding?.navigationTool?.menu?.findItem(R.id.info_action_priority)?.isEnabled = false
            navigationBinding?.navigationTool?.menu?.findItem(R.id.info_action_reminder)?.isEnabled = false
            navigationBinding?.navigationTool?.menu?.findItem(R.id.info_action_delete)?.isEnabled = false
            navigationBinding?.navigationTool?.menu?.findItem(R.id.info_action_share)?.isEnabled = false
        } else {
            navigationBinding?.navigationTool?.menu?.findItem(R.id.info_action_priority)?.isEnabled = true
            navigationBinding?.navigationTool?.menu?.findItem(R.id.info_action_reminder)?.isEnabled = true
            navigationBinding?.navigationTool?.menu?.findItem(R.id.info_action_delete)?.isEnabled = true
            navigationBinding?.navigationTool?.menu?.findItem(R.id.info_action_share)?.isEnabled = true
        }
        val checkSize = checkList.size
        // For example, 3 checked out of allTaskSize 3 gives true, and the parent toolbar shows all
        // as selected. Group rows in the check list would count toward checkSize.
        val isAllCheck = checkSize == viewModel.allTaskSize
        Logger2.d(TAG, "checkSize:$checkSize,${viewModel.allTaskSize}")
        if (isParentMainCalendar()) {
            val fragment = parentFragment
            (fragment as MainCalendarFragment?)?.updateMultiChoiceToolbar(checkSize, isAllCheck)
        }
    }

    /**
     * filterController is attached before the adapter is created, so the filter header sits in
     * topLayout ahead of any list data.
     */
    fun initRecyclerView() {
        filterController.attachAt()
        filterController.updateSelection(viewModel.taskFilter)

        val callBack = object : TodoEventAdapter.TodoCallBack {
            override fun onDragListChanged(dragTaskList: MutableList<TodoData>) {
                viewModel.sortList(dragTaskList)
            }

            // When isChecked is true, the call counts as an edit-mode selection. toMutableList
            // copies only the list, so setting isEditModeCheck changes the view model's own item.
            // first throws if no item has the same localGlobalId. When isChecked is false, the
            // task is marked finished in the provider on IO.
            override fun onTodoChecked(
                holder: RecyclerView.ViewHolder,
                data: TodoData,
                isChecked: Boolean
            ) {
                if (isChecked) {
                    val find = viewModel.todoList.toMutableList().first { d -> d.localGlobalId == data.localGlobalId }
                    find.isEditModeCheck = true
                    updateMenuState()
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        TaskTodoRequestHelper.updateTodoFinish(data, true)
                    }

                }
            }

            // The mirror of onTodoChecked. It clears the edit-mode selection, or marks the task
            // unfinished. firstOrNull makes a missing item a no-op.
            override fun onTodoUnchecked(
                holder: RecyclerView.ViewHolder,
                data: TodoData,
                isChecked: Boolean
            ) {
                if (isChecked) {
                    val find = viewModel.todoList.toMutableList().firstOrNull { d -> d.localGlobalId == data.localGlobalId }
                    find?.isEditModeCheck = false
                    updateMenuState()
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        TaskTodoRequestHelper.updateTodoFinish(data, false)
                    }
                }
            }

            // isExpand is read after clickGroup and updateAdapter have run, so the animation
            // follows the state the view model has just set.
            override fun onHeaderClick(holder: RecyclerView.ViewHolder, group: TodoData) {
                Logger2.d(TAG, "clickGroup:$group")
                viewModel.clickGroup(group)
                updateAdapter()
                if (holder is TodoEventAdapter.HeaderViewHolder) {
                    if (group.isExpand) {
                        holder.animateFold()
                    } else {
                        holder.animateExpand()
                    }
                }
            }

            override fun onTodoLongClick(holder: RecyclerView.ViewHolder, type: Int, item: TodoData) {
                // Dragging is only allowed while the edit-mode navigation bar is not shown
                if (navigationBinding == null || navigationBinding?.navigationTool?.isVisible == false) {
                    itemTouchHelper?.startDrag(holder)
                }
            }

            // A begin of 0 is passed as null, so the editor gets no instance time for tasks
            // without one.
            override fun onTodoClick(holder: RecyclerView.ViewHolder, type: Int, item: TodoData) {
                todoTasksController?.openEditTask(
                    item.taskId,
                    if (item.begin == 0L) null else item.begin
                )
                DataReport.reportEditTask(DATA_REPORT_EDIT_DETAIL, "1")
            }

            // Deletion of a single task from the swipe menu goes through the view model. The list
            // then refreshes by way of the provider observer or refreshList.
            override fun onTodoDelete(item: TodoData) {
                viewModel.deleteSingleTask(item)
            }
        }

        todoAdapter = TodoEventAdapter(callBack)
        binding?.todoRecyclerView?.let { recyclerView ->
            recyclerView.itemAnimator = null
            todoAdapter?.fragment = this
            setTaskLayoutManager2()
            // Keeps up to 20 off-screen views bound, so short scrolls back need no rebinding.
            recyclerView.setItemViewCacheSize(20)
            recyclerView.adapter = todoAdapter
            // The drag and swipe callback wraps the adapter created just above, which is why the
            // non-null assertion holds here.
            itemTouchHelper = ItemTouchHelper(
                ItemTouchCallback(todoAdapter!!)
            )
            itemTouchHelper?.attachToRecyclerView(binding?.todoRecyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Staggered grid items can end up misplaced while scrolling; the hidden
                    // layout manager method looked up in setTaskLayoutManager2 corrects them.
                    if (spanCount != 1 && recyclerView.layoutManager is StaggeredGridLayoutManager) {
                        layoutMethod?.invoke(recyclerView.layoutManager)
                    }

                }
            }
            )
            recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

                }

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // Lifting a finger on empty list space, where there is no child under the
                    // touch, closes any open swipe menu.
                    if (e.action == MotionEvent.ACTION_UP && rv.findChildViewUnder(e.x, e.y) == null) {
                        closeSwipeMenu()
                    }
                    // Never intercepts, so children still receive every touch.
                    return false
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

                }

            })

        }
        // The first load of the list. It runs only if the adapter reports drag enabled (see
        // reloadData2).
        reloadData2(needScroll = true)
    }

    fun closeSwipeMenu() {
        todoAdapter?.openSwipeLayout?.closeMenu()
    }


    /**
     * Reverses enterEditMode. The adapter mode is switched off before updateAdapter so that
     * suggestion rows come back into the list.
     */
    fun exitEditMode() {
        todoAdapter?.setEditMode(false)
        binding.topLayout.setVisible()
        navigationBinding?.navigationTool.setGone()
        viewModel.exitEditMode()
        updateAdapter()
    }

    /**
     * The view stub is inflated only on the first entry. After that navigationBinding is non-null,
     * so setupNavigation and its listener are installed once.
     */
    fun enterEditMode() {
        if (navigationBinding == null) {
            binding.viewStubNavigation.viewStub?.let {
                it.inflate()
                it.setVisible()
            }
            binding.viewStubNavigation.binding?.let {
                navigationBinding = it as ViewStudNavigationViewBinding
            }
            setupNavigation()
        }
        // Edit mode must be set before updateAdapter, which reads isEditMode2 to filter suggestion
        // rows out, and before updateMenuState sets the menu enablement.
        todoAdapter?.setEditMode(true)
        binding.topLayout.setGone()
        navigationBinding?.navigationTool.setVisible()
        viewModel.enterEditMode()
        updateAdapter()
        updateMenuState()
        DataReport.reportMenuOperateTask(STATUS_GROUPED)
    }

    fun onSortDefault() {
        reloadData2(true)
        DataReport.reportMenuOperateTask(STATUS_RESTORE)
    }

    /**
     * The preference is written before the reload so the view model sorts with the new value.
     * sortTodoByPriority is its mirror.
     */
    fun cancelSortTodoByPriority() {
        Logger2.d(TAG, "cancelSortTodoByPriority")
        CalendarPreferences.instance.todoSortByPriority = false
        reloadData2(true)
        DataReport.reportMenuOperateTask(
            STATUS_PRO_CANCEL
        )

    }

    fun sortTodoByPriority() {
        Logger2.d(TAG, "sortTodoByPriority")
        CalendarPreferences.instance.todoSortByPriority = true
        reloadData2(true)
        DataReport.reportMenuOperateTask(
            STATUS_SORT_BY_PRO
        )
    }

    fun sortByDate() {
        reloadData2(true)
        DataReport.reportMenuOperateTask(STATUS_SORT_BY_TIME)
    }

    /**
     * The reported value follows the current finish-state preference: "0" when it is off, "1" when
     * it is on.
     */
    fun refreshTodoList() {
        reloadData2()
        if (!CalendarPreferences.instance.todoFinishState) {
            DataReport.reportMenuOperateTask("0")
        } else {
            DataReport.reportMenuOperateTask("1")
        }
    }

    /**
     * Both branches refresh the adapter and then the menu, so the toolbar count matches the new
     * selection.
     */
    fun setAllChecked(checked: Boolean) {
        if (checked) {
            viewModel.editModeSelectAll()
            updateAdapter()
        } else {
            viewModel.editModeUnSelectAll()
            updateAdapter()
        }
        updateMenuState()
    }

    private var staggeredLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * Picks a span count for the device, installs the matching layout manager and padding, and
     * returns whether the adapter needs a full rebind. It returns false when the binding or
     * RecyclerView is missing.
     */
    fun setTaskLayoutManager2(): Boolean {
        Logger2.d(TAG, "setTaskLayoutManager")
        binding?.todoRecyclerView?.let { recyclerView ->
            spanCount = if (CommonUtils.isTablet()) {
                if (DeviceHelper.isLargeScreen(context)) 3 else if (DeviceHelper.isMediumScreen(context)) 2 else 1
            } else {
                if (CommonUtils.hasFoldHardware() && CommonUtils.isScreenUnfolded(context)) 2 else 1
            }
            staggeredLayoutManager = StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL)
            // The hidden method is looked up by name and made accessible on every call.
            // getDeclaredMethod throws if the method does not exist.
            layoutMethod = StaggeredGridLayoutManager::class.java.getDeclaredMethod(
                "checkForGaps"
            )
                .apply {
                    this?.isAccessible = true
                }
            staggeredLayoutManager?.invalidateSpanAssignments()
            val gridLayoutManager = GridLayoutManager(context, spanCount)
            gridLayoutManager.setSpanSizeLookup(
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        var spanSize: Int
                        try {
                            // throws for a position outside the list
                            val todoTask = viewModel.todoList[position]
                            var isHead = false
                            todoAdapter?.let {
                                it.todoList
                                    ?.get(position)
                                    ?.let { item ->
                                        isHead = item.isGroup
                                    }
                            }
                            spanSize = if (isHead) {
                                spanCount
                            } else {
                                1
                            }
                        } catch (th: Throwable) {
                            spanSize = 1
                        }
                        return spanSize
                    }
                }
            )
            // A span of 1 gets a new LinearLayoutManager. Any other span uses the staggered
            // manager built above.
            when (spanCount) {
                1 -> {
                    recyclerView.setLayoutManager(
                        LinearLayoutManager(
                            context
                        )
                    )
                }
                else -> recyclerView.setLayoutManager(staggeredLayoutManager)
            }
            // A rebind is needed only when the layout switches between linear and grid. Going from
            // 1 to 2 gives true, while going from 2 to 3 gives false because both are staggered.
            val isNeedRebind =
                viewModel.spanCount != spanCount && (viewModel.spanCount == 1 || spanCount == 1)
            Logger2.d(
                TAG,
                "setTaskLayoutManager() currentLayoutSpan=$spanCount ${viewModel.spanCount} $isNeedRebind"
            )
            // The new span is stored only after the comparison above, which depends on the
            // previous value.
            viewModel.spanCount = spanCount
            todoAdapter?.layoutMode = spanCount
            suggestController.updateMargin(spanCount)
            filterController.updateMargin(spanCount)
            // The linear layout uses 12dp side padding and the grid uses 20dp. Top and bottom
            // padding are kept.
            if (spanCount == 1) {
                val screenHorizontal = ResourcesUtils.getDimensionPixelSize(
                    R.dimen.dp_12
                )
                recyclerView.setPadding(
                    screenHorizontal, recyclerView.paddingTop, screenHorizontal,
                    recyclerView.paddingBottom
                )
            } else {
                val screenHorizontal =
                    ResourcesUtils.getDimensionPixelSize(R.dimen.dp_20)
                recyclerView.setPadding(
                    screenHorizontal, recyclerView.paddingTop, screenHorizontal,
                    recyclerView.paddingBottom
                )
            }
            return isNeedRebind
        } ?: return false
    }

    private fun isParentMainCalendar(): Boolean {
        return parentFragment != null && parentFragment is MainCalendarFragment
    }

    /**
     * After a configuration change the layout is rebuilt, and all local data is reloaded with the
     * rebind flag that setTaskLayoutManager2 computed.
     */
    override fun onUIConfigChanged(configList: Collection<ConfigItem>) {
        super.onUIConfigChanged(configList)

        val isNeedRebind = setTaskLayoutManager2()
        Logger2.d(TAG, "TaskTodoFragment onUIConfigChanged() spanChanged=$isNeedRebind")
        viewModel.loadAllLocalData(isNeedRebind)
    }

    /**
     * Does nothing unless the parent is MainCalendarFragment. exitTodoMode is called with false.
     */
    fun notifyParentClose() {
        if (isParentMainCalendar()) {
            (parentFragment as MainCalendarFragment).exitTodoMode(false)
        }
    }

    /**
     * Each emission of the view model's reloadData flow reloads with default arguments. Collection
     * runs on Main for as long as lifecycleScope lasts.
     */
    private fun loadLifeCycle() {
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel?.reloadData?.collect {
                Logger2.d(TAG, "reloadData")
                reloadData2()
            } ?: return@launch
        }
    }

    /**
     * Listens for the three actions that timeReceiver handles. Only senders holding the named
     * permission can deliver, and a null context skips registration.
     */
    fun registerTimeReceiver(context: Context?) {
        val timeIntent = IntentFilter()
        timeIntent.addAction(Intent.ACTION_DATE_CHANGED)
        timeIntent.addAction(Intent.ACTION_TIME_CHANGED)
        timeIntent.addAction(Intent.ACTION_LOCALE_CHANGED)
        context?.registerReceiver(
            timeReceiver, timeIntent, "oppo.permission.OPPO_COMPONENT_SAFE",
            null, Context.RECEIVER_EXPORTED
        )
    }

    /**
     * Any exception from unregistering, including the one Android raises for a receiver that was
     * never registered, is swallowed.
     */
    fun unregisterTimeReceiver(context: Context?) {
        Logger2.d(TAG, "unRegisterReceiver:$context")
        try {
            context?.unregisterReceiver(timeReceiver)
        } catch (th: Throwable) {
        }
    }

    fun updateAdapter(needAnimate: Boolean = false) {
        Logger2.d(TAG, "updateAdapter  size: ${viewModel.todoList.size}")
        todoAdapter?.setAdapterData2((if (todoAdapter?.isEditMode2() == true) {
            viewModel.todoList.filter { !it.isSuggest }
        } else {
            viewModel.todoList
        }).toMutableList(), needAnimate)
        updatePageTitle()
    }


    /**
     * Updates the title only when the controller's view index equals 4. Any exception is
     * swallowed.
     */
    fun updatePageTitle() {
        try {
            context?.let {
                Logger2.d(
                    TAG,
                    "updatePageTitle   viewTypeController  " + viewModel.allTaskSize
                )
                viewTypeController?.let { controller ->
                    if (CalendarViewConfig.getViewIndex(controller.getViewMode()) == 4) {
                        MainCalendarFragment.updateTodoTitle(controller, viewModel.allTaskSize)
                    }
                }
            }
        } catch (th: Throwable) {
        }
    }

    /**
     * The progress dialog is shown before anything else. If there are no reminders it is dismissed
     * at once; otherwise the batch update's callback dismisses it.
     */
    fun saveReminder(saveReminderTimeData: SaveReminderTimeData?) {
        val d = dialogBuilder?.show()
        // Checked tasks take priority. The ids carried in the event are used only when nothing is
        // checked, and an empty list is used when both are missing.
        val ids = taskIds.ifEmpty {
            saveReminderTimeData?.ids ?: arrayListOf()
        }
        if (saveReminderTimeData?.reminders == null) d?.dismiss()
        saveReminderTimeData?.reminders?.let {
            viewModel.batchUpdateTaskReminder(
                ids,
                saveReminderTimeData.dtStart,
                saveReminderTimeData.isAllDay,
                saveReminderTimeData.rrule,
                it,
                saveReminderTimeData.isForceReminder
            ) {
                d?.dismiss()
            }
        }

        // Edit mode and the parent's edit state are closed at once, without waiting for the
        // reminder update to finish.
        exitEditMode()
        notifyParentClose()
    }

    /**
     * isSort is passed to the view model. needScroll is only stored, for the refreshList collector
     * to use later.
     */
    fun reloadData2(isSort: Boolean = false, needScroll: Boolean = false) {
        Logger2.i(
            TAG,
            "reloadData() isNeedScroll=$needScroll"
        )
        isNeedScroll = needScroll
        // While the adapter reports drag disabled, nothing is loaded, although isNeedScroll has
        // already been updated.
        if (todoAdapter?.isDragEnabled() == true) {
            viewModel.loadAllTodoData(isSort)
        }
    }

    /**
     * Debounces reloads. Removing a pending message before posting a new one merges bursts: three
     * changes 50 ms apart give one reload 200 ms after the last. isTaskProvider is only logged.
     */
    fun scheduleReload(isTaskProvider: Boolean) {
        Logger2.i(
            TAG,
            "reloadDataByInternal() isTaskProvider=$isTaskProvider"
        )
        handler?.removeMessages(MSG_RELOAD_DATA)
        handler?.sendEmptyMessageDelayed(MSG_RELOAD_DATA, 200)
    }

    /**
     * Runs queued reload messages on the fragment's handler. The target passed in may be null.
     */
    class MainHandler(mainFragment: TaskTodoFragment) :
        WeakHandler<TaskTodoFragment>(
            mainFragment
        ) {
        override fun onMessage(msg: Message, target: TaskTodoFragment?) {
            super.onMessage(msg, target)
            Logger2.d(TAG, "MainHandler msg.what=${msg.what}")
            // 101 matches MSG_RELOAD_DATA. A debounced reload sorts (isSort = true) and does
            // nothing when no target is passed.
            if (msg.what == 101 && target != null) {
                target.reloadData2(true)
            }
        }
    }

    fun notifyItemsChanged() {
        if (todoAdapter?.isDragEnabled() == true) {
            // With no adapter, the fallback of -1 fails the positive check, so no notification is
            // sent.
            val itemCount: Int = todoAdapter?.itemCount ?: -1
            if (itemCount > 0) {
                todoAdapter?.notifyItemRangeChanged(0, itemCount)
            }
        }
    }

    /**
     * Ignores repeated clicks, and does nothing unless the fragment is attached and hosted by
     * MainCalendarFragment.
     */
    fun showSuggestEvent() {
        if (FastClickUtils.isRepeatedClick()) {
            return
        }
        if (!isParentMainCalendar()) {
            return
        }
        if (!isAdded) {
            return
        }

        activity?.let { SuggestEventTaskActivity.start(
            it, 2
        )
        }
    }

    /**
     * Counts every row in the view model list, including group and suggestion rows.
     */
    fun getTodoCount(): Int {
        return viewModel.todoList.size
    }

    /**
     * MSG_RELOAD_DATA keys the debounced reload, and the remaining string codes are passed to
     * DataReport as menu-operation and edit-task values.
     */
    companion object {
        private const val TAG = "TodoFragment"
        private const val MSG_RELOAD_DATA = 101

        private const val STATUS_BATCH_SET_PRO = "7"
        private const val STATUS_BATCH_SET_REMINDER = "8"
        private const val STATUS_GROUPED = "6"
        private const val STATUS_RESTORE = "3"
        private const val STATUS_PRO_CANCEL = "5"
        private const val STATUS_SORT_BY_PRO = "4"
        private const val STATUS_SORT_BY_TIME = "2"
        private const val DATA_REPORT_EDIT_DETAIL = "4"
    }
}
