package com.coloros.calendar.launcher.widget.todo

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.icu.util.TimeZone
import android.os.Build
import android.os.IBinder
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.customrepeatrule.RepeatData
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.oplus.calendar.R
import com.oplus.calendar.scenecard.utils.DateAndTimeUtils
import com.oplus.todotaskability.entity.TaskInstanceEntity
import log.Logger2 as Logger
import app.todo.isAllDay
import app.todo.isBeforeToday
import app.todo.isFinished
import app.util.DrawableBitmapUtils

class TodoWidgetRemoteViewService : RemoteViewsService() {

    /**
     * Computed on the first isPad() call and cached for the service's lifetime.
     */
    private val padLazy = lazy { CommonUtils.isQingting() }

    override fun onBind(intent: Intent?): IBinder? {
        // Logs 0 when the widget-id extra is missing, and null when there is no intent.
        Logger.info(TAG, "widgetId: ${intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)}")
        return super.onBind(intent)
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = TodoViewsFactory(
        context = OPlusCalendarApplication.getThemedContext()
    )

    private fun isPad() = padLazy.value

    private inner class TodoViewsFactory(val context: Context) : RemoteViewsFactory {
        /**
         * Empty until the first onDataSetChanged. It is replaced in place rather than reassigned,
         * under the same lock as getCount.
         */
        private var todos = mutableListOf<TaskInstanceEntity>()

        /**
         * Converted to a Bitmap once, on first read of CHECKED_ICON, and reused for every finished
         * row.
         */
        private val checkedIconLazy = lazy {
            loadCheckedIcon()
        }

        private fun loadCheckedIcon(): Bitmap? {
            return DrawableBitmapUtils.drawableToBitmap(
                androidx.core.content.ContextCompat.getDrawable(context, R.drawable.note_todo_checked_on_widget)
            )
        }

        private fun createItemClickIntent(todo: TaskInstanceEntity): Intent {
            return Intent().apply {
                putExtra("isClickItemContent", true)
                putExtra("todo", todo)
            }
        }

        private fun createCheckClickIntent(todo: TaskInstanceEntity): Intent {
            return Intent().apply {
                putExtra("isClickItemContent", false)
                putExtra("todo", todo)
            }
        }


        // 缓存自带的checked图标
        private val CHECKED_ICON by checkedIconLazy

        /**
         * Rows without a taskTodoEntity return at once and keep the inflated layout's defaults.
         */
        private fun updateWidgetView(
            views: RemoteViews,
            todo: TaskInstanceEntity
        ) {
            Logger.verbose(TAG, "updateWidgetView")
            if (todo.taskTodoEntity == null) return
            if (todo.isFinished()) {
                views.setImageViewBitmap(R.id.widget_checkbox, CHECKED_ICON)
            } else {
                views.setImageViewResource(R.id.widget_checkbox, R.drawable.note_todo_checked_off_widget)
            }
            views.setTextViewText(R.id.todo_widget_content_text_view, todo.taskTodoEntity?.content)
            // From Android S, setColor passes a color resource id for the host to resolve. Older
            // versions resolve the color here through context.resources and pass the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views.setColor(
                    R.id.todo_widget_content_text_view, "setTextColor", if (todo.isFinished()) {
                        R.color.color_todo_widget_complete_content
                    } else {
                        R.color.note_content_text_color
                    }
                )
            } else {
                views.setTextColor(
                    R.id.todo_widget_content_text_view, if (todo.isFinished()) {
                        context.resources.getColor(R.color.color_todo_widget_complete_content)
                    } else {
                        context.resources.getColor(R.color.note_content_text_color)
                    }
                )
            }

            // The checkbox's accessibility description follows its checked state.
            views.setContentDescription(
                R.id.widget_checkbox, if (todo.isFinished()) {
                    resources.getString(R.string.todo_widget_select)
                } else {
                    resources.getString(R.string.todo_widget_no_select)
                }
            )
            // The time line shows only when the to-do has a dtstart, and its text is only filled
            // in that case.
            val isVisible = if (todo.taskTodoEntity?.dtstart == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
            views.setViewVisibility(R.id.widget_alarm_text, isVisible)//隐藏图片和文本布局

            if (todo.taskTodoEntity?.dtstart != null) {
                // A null begin is formatted as epoch 0.
                val startTime = todo.begin ?: 0L
                val rrule = todo.taskTodoEntity?.rrule
                val tiemZone =
                    if (rrule.isNullOrEmpty()) TimeZone.getDefault().id else TimeZone.getDefault().id
                //重复任务设置
                if (!rrule.isNullOrEmpty()) {
                    // For repeating to-dos, RepeatData parses the rrule against startTime, and its
                    // hint text is appended right after the formatted date.
                    val repeatData: RepeatData
                    repeatData = RepeatData(startTime, false)
                    repeatData.analyzing(todo.taskTodoEntity?.rrule)
                    val suffix = repeatData.getRepeatTaskHint(context)

                    //全天任务
                    val timeText = if (todo.taskTodoEntity?.isAllDay() == true) {
                        DateAndTimeUtils.formatDateFull(
                            context,
                            startTime,
                            true,
                            true,
                            tiemZone
                        ) + suffix

                    } else {
                        //非全天任务
                        DateAndTimeUtils.formatDateMedium(
                            context,
                            startTime,
                            true,
                            true,
                            tiemZone
                        ) + suffix
                    }
                    views.setTextViewText(R.id.widget_alarm_text_time, timeText)
                    views.setContentDescription(R.id.widget_alarm_text_time, timeText)
                } else {//非重复任务
                    val timeText = if (todo.taskTodoEntity?.isAllDay() == true) {
                        //全天任务
                        DateAndTimeUtils.formatDateFull(
                            context,
                            todo.begin ?: 0L,
                            true,
                            true,
                            tiemZone
                        )

                    } else {
                        //非全天任务
                        DateAndTimeUtils.formatDateMedium(
                            context,
                            todo.begin ?: 0L,
                            true,
                            true,
                            tiemZone
                        )
                    }
                    views.setTextViewText(R.id.widget_alarm_text_time, timeText)
                    views.setContentDescription(R.id.widget_alarm_text_time, timeText)
                }
            }
            // 逾期且未完成的任务使用不同的时间颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views.setColor(
                    R.id.widget_alarm_text_time, "setTextColor", if (!todo.isBeforeToday() || todo.isFinished()) {
                        R.color.color_todo_widget_alarm_time
                    } else {
                        R.color.text_alarm_time_color
                    }
                )
            } else {
                views.setTextColor(
                    R.id.widget_alarm_text_time, if (!todo.isBeforeToday() || todo.isFinished()) {
                        context.resources.getColor(R.color.color_todo_widget_alarm_time)
                    } else {
                        context.resources.getColor(R.color.text_alarm_time_color)
                    }
                )
            }

            /**
             * 强提醒icon
             */
            if (todo.taskTodoEntity?.forceReminder == 1 && todo.taskTodoEntity?.hasAlarm == 1) {
                // Reached only when forceReminder and hasAlarm both equal 1. Overdue, unfinished
                // rows get the expired icon. Icons go in the third (end) compound slot, and the
                // else branch passes zeros to clear all slots.
                if (todo.isBeforeToday() && !todo.isFinished()) {
                    views.setTextViewCompoundDrawables(
                        R.id.widget_alarm_text_time,
                        0,
                        0,
                        R.drawable.icon_todo_force_remind_expired_for_widget,
                        0
                    )
                } else {
                    views.setTextViewCompoundDrawables(
                        R.id.widget_alarm_text_time,
                        0,
                        0,
                        R.drawable.icon_todo_force_remind_for_widget,
                        0
                    )
                }
            } else {
                //其他情况：非强提醒，或者未开启闹钟
                views.setTextViewCompoundDrawables(
                    R.id.widget_alarm_text_time,
                    0,
                    0,
                    0,
                    0
                )
            }

            // Only when isPad() is false are sizes recomputed through getSuitableFontSize with 4;
            // auxiliary_text shares the content size. Otherwise the layout's own sizes remain.
            if (!isPad()) {
                val largeSize = context.resources.getDimensionPixelSize(R.dimen.todo_widget_list_large_text_size)
                val smallSize = context.resources.getDimensionPixelSize(R.dimen.todo_widget_list_small_text_size)
                views.setTextViewTextSize(
                    R.id.todo_widget_content_text_view, TypedValue.COMPLEX_UNIT_PX, TodoWidgetUtils.getSuitableFontSize(context, largeSize, 4)
                )
                views.setTextViewTextSize(
                    R.id.auxiliary_text, TypedValue.COMPLEX_UNIT_PX, TodoWidgetUtils.getSuitableFontSize(context, largeSize, 4)
                )
                views.setTextViewTextSize(
                    R.id.widget_alarm_text_time, TypedValue.COMPLEX_UNIT_PX, TodoWidgetUtils.getSuitableFontSize(context, smallSize, 4)
                )
            }
        }

        override fun onCreate() {
            Logger.verbose(TAG, "onCreate mWidgetId ")
        }

        override fun onDestroy() {
            Logger.verbose(TAG, "onDestroy mWidgetId ")
        }

        @Synchronized
        override fun getCount(): Int {
            return todos.size
        }

        /**
         * The list is refilled only when isTodoWidgetAvailable returns false; otherwise the
         * previous rows remain. Clearing and refilling share getCount's lock, so getCount never
         * sees a half-filled list. Any Throwable is logged and swallowed.
         */
        @Synchronized
        override fun onDataSetChanged() {
            Logger.debug(TAG, "onDataSetChanged")
            try {
                if (!TodoWidgetUtils.isTodoWidgetAvailable(context)) {
                    todos.clear()
                    todos.addAll(TodoAppWidgetViewModel.getTodoList())
                }
            } catch (e: Throwable) {
                Logger.error(TAG, "onDataSetChanged error.", e)
            }
        }

        /**
         * Position-based ids, which fits hasStableIds returning false.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Blank placeholder the host shows while real rows load.
         */
        override fun getLoadingView(): RemoteViews {
            return RemoteViews(context.packageName, R.layout.layout_space)
        }

        /**
         * count resolves to the synchronized getCount(). Positions outside 0 until count yield
         * null.
         */
        override fun getViewAt(position: Int): RemoteViews? {
            if (position < 0 || position >= count) {
                Logger.info(TAG, "[getViewAt] Illegal position: $position")
                return null
            }

            val views = RemoteViews(context.packageName, R.layout.todo_widget_remote_list_item)
            if (todos.isEmpty()) {
                Logger.info(TAG, "[getViewAt] Illegal mToDoes is null")
                return null
            }

            val todo = todos[position]
            updateWidgetView(views, todo)
            // 点击事件处理
            views.setOnClickFillInIntent(
                R.id.todo_widget_content_container, createItemClickIntent(todo)
            )
            // The content and checkbox containers each get their own fill-in intent, which the
            // host merges into the collection's pending-intent template.
            views.setOnClickFillInIntent(
                R.id.todo_widget_checkbox_container, createCheckClickIntent(todo)
            )

            return views
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun hasStableIds(): Boolean {
            return false
        }

    }

    companion object {
        /**
         * Also tags the service's onBind log.
         */
        private const val TAG = "TodoWidgetViewsFactory"
    }
}
