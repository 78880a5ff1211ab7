package com.coloros.calendar.launcher.widget.todo

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import app.system.FastClickUtils
import app.todo.isFinished
import calendar.settings.CalendarPreferences
import com.android.calendar.AllInOneActivity
import com.android.calendar.todo.CreateTodoTaskActivity
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils
import com.coloros.calendar.utils.IntentExtras
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TaskProvider
import com.oplus.todotaskability.entity.TaskInstanceEntity
import kotlinx.coroutines.launch
import log.Logger2

class TodoWidgetProvider : AppWidgetProvider() {

    /**
     * Number of to-dos from the last successful load. refreshWidget's callback writes it and
     * buildRemoteViews reads it for the title, where 0 leaves the title empty.
     */
    private var todoCount: Int = 0
    /**
     * Last minimum size seen in the widget options. onAppWidgetOptionsChanged reports to the
     * tracker only when either dimension differs from these.
     */
    private var minWidgetHeight: Int = 0
    private var minWidgetWidth: Int = 0

    /**
     * Refreshes from cached data (isRefreshData false) and does nothing when the context or the id
     * array is null.
     */
    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Logger2.info(TAG, "onUpdate: ${appWidgetIds.contentToString()}")
        if (context == null) {
            return
        }
        appWidgetIds ?: return
        TodoAppWidgetViewModel.launch {
            refreshWidget(context, appWidgetIds, false)
        }
    }

    fun buildRemoteViews(context: Context): RemoteViews {
        val root = RemoteViews(
            context.packageName, R.layout.todo_widget_layout
        )
        // The preference holds alpha as a fraction that is scaled to 0..255 and cut toward zero.
        // For example, 0.5 gives (0.5 * 255).toInt() = 127.
        root.setInt(
            R.id.todo_widget_background,
            "setImageAlpha",
            (CalendarPreferences.instance.todoWidgetBgAlpha * 255).toInt()
        )
        root.setTextColor(
            R.id.tv_look, COUIContextUtil.getAttrColor(
                OPlusCalendarApplication.getThemedContext(), com.garberex.appcompat.R.attr.couiColorPrimary
            )
        )
        // The empty state, permission panel, title bar and list container all open the same
        // home-page activity intent.
        root.setOnClickPendingIntent(
            R.id.empty_layout, getHomePendingIntent(
                context
            )
        )
        root.setOnClickPendingIntent(
            R.id.ll_permission, getHomePendingIntent(
                context
            )
        )
        root.setOnClickPendingIntent(
            R.id.todo_title_layout, getHomePendingIntent(
                context
            )
        )
        root.setOnClickPendingIntent(
            R.id.list_container, getHomePendingIntent(
                context
            )
        )
        root.setPendingIntentTemplate(
            R.id.todo_list, getTodoListPendingIntent(
                context
            )
        )
        // When isTodoWidgetAvailable returns true, only the permission panel is shown and no
        // adapter is attached. Otherwise the list, the add button and the title are set up.
        if (TodoWidgetUtils.isTodoWidgetAvailable(context)) {
            root.setViewVisibility(R.id.todo_list, View.GONE)
            root.setViewVisibility(R.id.empty_layout, View.GONE)
            root.setViewVisibility(R.id.ll_permission, View.VISIBLE)
            root.setViewVisibility(R.id.todo_widget, View.GONE)
        } else {
            root.setViewVisibility(R.id.ll_permission, View.GONE)
            root.setViewVisibility(R.id.todo_widget, View.VISIBLE)
            val todoAdapter = Intent(context, TodoWidgetRemoteViewService::class.java)
            // Setting the data to the intent's own URI form gives the adapter intent a distinct
            // identity, since intent matching compares data but ignores extras.
            todoAdapter.data = Uri.parse(todoAdapter.toUri(Intent.URI_INTENT_SCHEME))
            root.setRemoteAdapter(R.id.todo_list, todoAdapter)
            root.setViewVisibility(R.id.todo_list, View.VISIBLE)
            // The empty layout takes the list's place whenever the adapter reports no rows.
            root.setEmptyView(R.id.todo_list, R.id.empty_layout)
            var todoStr = ""
            if (todoCount != 0) {
                todoStr = context.getResources().getQuantityString(
                    R.plurals.n_todo, todoCount, todoCount
                )
            }
            root.setTextViewText(R.id.todo_tilte, todoStr)
            root.setOnClickPendingIntent(R.id.empty_layout, getHomePendingIntent(context))
            root.setOnClickPendingIntent(R.id.iv_add_todo, getAddTodoPendingIntent(context))
        }
        // The settings button is wired in both branches.
        root.setOnClickPendingIntent(R.id.iv_todo_setting, getSettingPendingIntent(context))
        return root
    }

    fun refreshWidget(context: Context, widgetIds: IntArray, isRefreshData: Boolean) {
        Logger2.info(TAG, "refreshWidget start $this")
        if (TodoWidgetUtils.isTodoWidgetAvailable(context)) {
            updateAppWidgets(context, widgetIds, false)
        } else {
            TodoAppWidgetViewModel.asyncLoadTodos(isRefreshData) { success, isPro ->
                if (success) {
                    todoCount = TodoAppWidgetViewModel.getTodoList().size
                    Logger2.info(TAG, "updateAllAppWidgets mTodoSize： ${todoCount}  widgetId length: ${widgetIds.contentToString()}")
                    // The isPro value from the loader is passed as the relayout flag, and it also
                    // decides whether the list-click tracker event fires.
                    updateAppWidgets(context, widgetIds, isPro)
                    if (isPro) {
                        TodoTracker.trackListClick(context)
                    }
                }
            }
        }
    }

    /**
     * Looks up every instance of this provider from the manager, sorts the ids in ascending order
     * and sends them all one RemoteViews, so every placed widget shows the same content.
     */
    fun updateAppWidgets(context: Context, widgetId: IntArray, doRelayoutWidget: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(getComponentName(context))
        appWidgetIds.sort()

        Logger2.info(TAG, "updateAllAppWidgets doRelayoutWidget mTodoSize： ${todoCount}  widgetId length: ${appWidgetIds.contentToString()}")
        appWidgetManager.updateAppWidget(appWidgetIds, buildRemoteViews(context))
        // This makes the list reload its rows even when the adapter intent is unchanged.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.todo_list)
    }

    companion object {
        private const val TAG = "TodoWidgetProvider"
        /**
         * Request codes keep each PendingIntent distinct; the broadcast ones also differ by
         * action.
         */
        private const val REQUEST_MODAL_ACTIVITY = 10000
        private const val REQUEST_SETTING_ACTIVITY = 1
        private const val REQUEST_ADD_TODO_ACTIVITY = 1001
        private const val REQUEST_TODO_LIST_PENDING_INTENT = 100
        /**
         * Actions handled in onReceive. The CLICK actions are put only on PendingIntents built in
         * this class.
         */
        private const val ACTION_POLICY = "com.oplus.calendar.policy.ACTION_ACCEPT_POLICY"
        private const val ACTION_START_PROCESS = "com.oplus.calendar.START_PROCESS"
        private const val ACTION_TODO_WIDGET_ALPHA = "com.oplus.calendar.TODO_WIDGET_ALPHA"
        private const val ACTION_TODO_WIDGET_UPDATE_DATA =
            "com.oplus.calendar.TODO_WIDGET_UPDATE_DATA"
        private const val ACTION_CLICK_ADD_TODO = "com.oplus.calendar.action.CLICK_ADD_TODO"
        private const val ACTION_CLICK_TODO_LIST = "com.oplus.calendar.action.CLICK_TODO_LIST"
        private const val ACTION_CLICK_TODO_SETTING = "com.oplus.calendar.action.CLICK_TODO_SETTING"
        private const val ACTION_REFRESH_TASKS = "com.oplus.calendar.widget.tasks.refresh"

        /**
         * Sends an explicit broadcast to this provider. onReceive answers it by rebuilding the
         * views, which applies the stored background alpha again.
         */
        @JvmStatic
        fun sendAlphaBroadcast(context: Context) {
            context.sendBroadcast(Intent(context, TodoWidgetProvider::class.java)
                .apply {
                    action = ACTION_TODO_WIDGET_ALPHA
                    `package` = context.packageName
                })
        }

        /**
         * Asks onReceive to reload to-dos with isRefreshData true.
         */
        @JvmStatic
        fun sendUpdateDataBroadcast(context: Context) {
            context.sendBroadcast(Intent(context, TodoWidgetProvider::class.java)
                .apply {
                    action = ACTION_TODO_WIDGET_UPDATE_DATA
                    `package` = context.packageName
                })
        }

        /**
         * Asks onReceive for a refresh from cached data.
         */
        @JvmStatic
        fun sendStartProcessBroadcast(context: Context) {
            context.sendBroadcast(Intent(context, TodoWidgetProvider::class.java).apply {
                action = ACTION_START_PROCESS
                `package` = context.packageName
            })
        }
    }

    /**
     * Writes the new finished state through the view model. Its completion callback uses the
     * application instance to broadcast a data update, which reloads the widget, and to notify
     * content observers of the tasks URI.
     */
    @SuppressLint("WrongConstant")
    fun updateTodoItem(todoItem: TaskInstanceEntity, isFinished: Boolean = true) {
        TodoAppWidgetViewModel.asyncFinish(todoItem, isFinished) {
            val context = OPlusCalendarApplication.getApplicationInstance()!!
            sendUpdateDataBroadcast(context)
            context.contentResolver.notifyChange(
                TaskProvider.TasksContract.getTasksUri(),
                null,
                32768
            )
        }
    }

    /**
     * Comes back to this provider as ACTION_CLICK_ADD_TODO instead of opening the editor directly,
     * so onReceive can block it in zoom mode and track the click.
     */
    fun getAddTodoPendingIntent(context: Context): PendingIntent {
        val intent = Intent(
            context,
            TodoWidgetProvider::class.java
        ).apply {
            action = ACTION_CLICK_ADD_TODO
            `package` = context.packageName
        }
        return PendingIntent.getBroadcast(
            context, REQUEST_ADD_TODO_ACTIVITY, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Mutable so that each list row's fill-in intent can add its extras. FLAG_UPDATE_CURRENT
     * replaces the extras of an existing matching PendingIntent.
     */
    fun getTodoListPendingIntent(context: Context): PendingIntent {
        val intent = Intent(
            context,
            TodoWidgetProvider::class.java
        ).apply {
            action = ACTION_CLICK_TODO_LIST
            `package` = context.packageName
        }
        return PendingIntent.getBroadcast(
            context, REQUEST_TODO_LIST_PENDING_INTENT, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /*
     * 小部件Go主页 PendingIntent
     */
    fun getHomePendingIntent(context: Context): PendingIntent {
        // CLEAR_TOP brings an existing AllInOneActivity to the front and finishes the activities
        // above it; page_type 4 is passed along as an extra.
        val intent = Intent("oplus.intent.calendar.HOME_PAGE").apply {
            setClass(context, AllInOneActivity::class.java)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("page_type", 4)
        }
        return PendingIntent.getActivity(
            context,
            REQUEST_MODAL_ACTIVITY,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Routed through onReceive like the add button, so zoom mode can block the settings screen.
     */
    fun getSettingPendingIntent(context: Context): PendingIntent {
        val intent =
            Intent(context, TodoWidgetProvider::class.java)
                .apply {
                    action = ACTION_CLICK_TODO_SETTING
                    `package` = context.packageName
                }
        return PendingIntent.getBroadcast(
            context, REQUEST_SETTING_ACTIVITY, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Logger2.info(TAG, "onAppWidgetOptionsChanged: $appWidgetId  newOptions:$newOptions")
        newOptions ?: return
        context ?: return

        // A missing key reads as 0.
        val newWidgetHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val newWidgetWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        // A size that has not changed is not reported again.
        if (minWidgetHeight == newWidgetHeight && minWidgetWidth == newWidgetWidth) {
            return
        }
        this.minWidgetHeight = newWidgetHeight
        this.minWidgetWidth = newWidgetWidth

        TodoTracker.trackReserved(context, minWidgetWidth, minWidgetHeight)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        Logger2.info(TAG, "onDeleted: ${appWidgetIds.contentToString()}")
    }

    /**
     * super.onReceive runs first so that standard widget broadcasts reach onUpdate, onDeleted and
     * the other callbacks. The switch below then runs inside launch and handles both system
     * broadcasts and this class's own actions.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        intent ?: return
        context ?: return
        val action = intent.action ?: return
        // Kept in a local so the block below can name the provider explicitly.
        val provider = this

        TodoAppWidgetViewModel.launch {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(getComponentName(context))
            appWidgetIds.sort()
            Logger2.info(TAG, "onReceive[action]: $action  widgetIds：${appWidgetIds.contentToString()}")

            // With no placed widgets, nothing is refreshed or launched, clicks included.
            if (appWidgetIds.isEmpty()) {
                return@launch
            }

            when (action) {
                // Time, locale, timezone, policy and start-process events reuse cached data. Only
                // the update-data and refresh-tasks actions reload.
                Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_LOCALE_CHANGED,
                ACTION_POLICY,
                Intent.ACTION_TIMEZONE_CHANGED, ACTION_START_PROCESS -> {
                    refreshWidget(context, appWidgetIds, false)
                }
                ACTION_TODO_WIDGET_UPDATE_DATA -> {
                    refreshWidget(context, appWidgetIds, true)
                }
                ACTION_TODO_WIDGET_ALPHA -> {
                    refreshWidget(context, appWidgetIds, false)
                    TodoTracker.trackShareClick(context)
                }
                ACTION_REFRESH_TASKS -> {
                    refreshWidget(context, appWidgetIds, true)
                }
                ACTION_CLICK_ADD_TODO -> {
                    // In zoom mode a toast is shown and nothing is launched.
                    if (WindowUtils.isInZoomMode()) {
                        Toast.makeText(context, R.string.toast_skin_cannot_use, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    // 新建
                    val intent = createTodoIntent(context)
                    // A failed launch is logged, and the click is still tracked.
                    runCatching {
                        context.startActivity(intent)
                    }.onFailure {
                        Logger2.error(TAG, "startTodoModalActivity error $it")
                    }

                    TodoTracker.trackAddClick(context)
                }
                ACTION_CLICK_TODO_LIST -> {
                    // 列表
                    val isClickItemContent =
                        IntentExtras.getBooleanExtra(intent, "isClickItemContent", false)
                    val toDo = IntentExtras.getParcelableExtra<TaskInstanceEntity>(intent, "todo")
                    if (toDo == null) {
                        return@launch
                    }
                    Logger2.info(TAG, "onReceive, isClickItemContent = $isClickItemContent  toDo = $toDo")
                    // A missing taskId becomes 0, and toInt keeps only the low 32 bits for the
                    // fast-click key.
                    val taskId = toDo.taskId ?: 0L
                    // Repeat clicks that FastClickUtils flags for this id are ignored.
                    if (FastClickUtils.isFastClickById(taskId.toInt(), 1000)) {
                        Logger2.info(TAG, "onReceive, click frequently")
                        return@launch
                    }
                    // isClickItemContent separates opening the to-do from toggling its done state.
                    if (isClickItemContent) {
                        // 详情
                        if (WindowUtils.isInZoomMode()) {
                            Toast.makeText(context, R.string.toast_skin_cannot_use, Toast.LENGTH_SHORT).show()
                            return@launch
                        }
                        // Passing taskId and begin makes createTodoIntent add the task_id and
                        // begin_time extras. The add button passes neither.
                        val intent = createTodoIntent(context, taskId, toDo.begin)
                        runCatching {
                            context.startActivity(intent)
                        }.onFailure {
                            Logger2.error(TAG, "startTodoModalActivity error $it")
                        }
                        TodoTracker.trackTaskComplete(context, taskId)
                    } else {
                        // 快速操作
                        if (TodoWidgetUtils.isTodoWidgetAvailable(context)) {
                            Toast.makeText(context, R.string.save_todo_failed, Toast.LENGTH_SHORT).show()
                            return@launch
                        }
                        // The tracker receives 2 for unfinishing and 1 for finishing, with begin
                        // defaulting to 0.
                        if (toDo.isFinished()) {
                            // 已完成的待办 标记成未完成
                            provider.updateTodoItem(toDo, false)
                            TodoTracker.trackTaskFinish(
                                context,
                                2,
                                taskId,
                                toDo.begin ?: 0
                            )
                        } else {
                            // 未完成的待办 标记成完成
                            provider.updateTodoItem(toDo)
                            TodoTracker.trackTaskFinish(
                                context,
                                1,
                                taskId,
                                toDo.begin ?: 0
                            )
                        }
                    }
                }
                ACTION_CLICK_TODO_SETTING -> {
                    if (WindowUtils.isInZoomMode()) {
                        Toast.makeText(context, R.string.toast_skin_cannot_use, Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                    // 跳转 设置管理页面
                    val settingIntent = Intent(
                        context,
                        TodoSettingActivity::class.java
                    ).apply {
                        `package` = context.packageName
                    }
                    runCatching {
                        // NEW_TASK is required when starting an activity from a non-activity
                        // context. CLEAR_TASK starts the settings screen in a fresh task.
                        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        context.startActivity(settingIntent)
                    }.onFailure {
                        Logger2.error(TAG, "startTodoSettingActivity error $it")
                    }

                    TodoTracker.trackDeleteClick(context)
                }
            }
        }
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        Logger2.info(TAG, "onRestored: ${oldWidgetIds.contentToString()}   ${newWidgetIds.contentToString()}  ")
    }

    /**
     * Identifies this provider so the manager returns only this provider's widget ids.
     */
    private fun getComponentName(context: Context) =
        ComponentName(context, TodoWidgetProvider::class.java)

    /**
     * Extras are added only for non-null arguments. The flags start the editor in a new, cleared
     * task that is kept out of recents.
     */
    private fun createTodoIntent(context: Context, taskId: Long? = null, beginTime: Long? = null): Intent {
        val intent = Intent(context, CreateTodoTaskActivity::class.java)
        if (taskId != null) {
            intent.putExtra("task_id", taskId)
        }
        if (beginTime != null) {
            intent.putExtra("begin_time", beginTime)
        }
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        return intent
    }

    /**
     * Runs when the first instance is placed. It records a tracker event, then refreshes all
     * instances from cached data.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        Logger2.info(TAG, "onEnabled")
        context ?: return
        TodoTracker.trackEditClick(context)
        TodoAppWidgetViewModel.launch {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(getComponentName(context))
            appWidgetIds.sort()
            refreshWidget(context, appWidgetIds, false)
        }
    }

    /**
     * Runs when the last instance is removed, and only records a tracker event.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        Logger2.info(TAG, "onDisabled")
        context ?: return
        TodoTracker.trackCalendarClick(context)
    }
}
