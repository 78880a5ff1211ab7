package com.coloros.calendar.launcher.widget.todo

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.android.calendar.Device
import com.coloros.calendar.launcher.widget.month.OnlyMonthWidgetProvider
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 48: the to-do widget placed on the home screen counts the open to-dos and lists them, as they are after one is
 * added or deleted in the app; its settings page previews it.
 * The month-only widget's arrows turn its month.
 */
@RunWith(RobolectricTestRunner::class)
class TodoWidgetProviderTest {

    @Test
    fun widgetListsOpenTodos() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        StatementFlagUtils.resetInternetFlags()
        val dao = TasksDao.getInstance(app)
        val mom = runBlocking { dao.insertTasks(TaskTodoEntity().apply { content = "Call mom" }) }

        // The launcher places the widget: the manager calls the provider's onUpdate.
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = manager.createWidget(TodoWidgetProvider::class.java, R.layout.todo_widget_layout)
        var title: CharSequence? = null
        for (i in 1..30) {
            shadowOf(Looper.getMainLooper()).idle()
            title = manager.getViewFor(widgetId).findViewById<TextView>(R.id.todo_tilte).text
            if (!title.isNullOrEmpty()) break
            Thread.sleep(100)
        }
        assertEquals("1 todo", title.toString())

        // The list's rows come from the widget's RemoteViewsService, as the launcher binds it.
        val factory = Robolectric.buildService(TodoWidgetRemoteViewService::class.java).create().get()
            .onGetViewFactory(Intent(app, TodoWidgetRemoteViewService::class.java))
        factory.onDataSetChanged()
        val row = factory.getViewAt(0)!!.apply(app, FrameLayout(app))
        assertEquals("Call mom", row.findViewById<TextView>(R.id.todo_widget_content_text_view).text.toString())

        // A todo added in the app, then the first deleted there, as the todo list deletes it: the tasks provider tells
        // of each change, and the widget's count and rows follow.
        runBlocking { dao.insertTasks(TaskTodoEntity().apply { content = "Buy bread" }) }
        Device.settle()
        assertEquals("2 todos", manager.getViewFor(widgetId).findViewById<TextView>(R.id.todo_tilte).text.toString())
        runBlocking { dao.deleteTasks(listOf(ContentUris.parseId(mom!![0].uri!!))) }
        Device.settle()
        assertEquals("1 todo", manager.getViewFor(widgetId).findViewById<TextView>(R.id.todo_tilte).text.toString())
        factory.onDataSetChanged()
        assertEquals("Buy bread", factory.getViewAt(0)!!.apply(app, FrameLayout(app))
            .findViewById<TextView>(R.id.todo_widget_content_text_view).text.toString())

        // A finger on its settings button, as the launcher shows the widget, opens the settings page, which previews
        // the widget, its header counting the six sample todos.
        val widget = manager.getViewFor(widgetId).also(Robolectric.buildActivity(Activity::class.java).setup().get()::setContentView)
        shadowOf(Looper.getMainLooper()).idle()
        Device.tap(widget.findViewById<View>(R.id.iv_todo_setting))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(TodoSettingActivity::class.java.name, started?.component?.className)
        val setting = Device.start<TodoSettingActivity>(started)
        assertEquals("6 todos", setting.findViewById<TextView>(R.id.todo_tilte)?.text.toString())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a finger lands where the views are drawn
    fun monthWidgetArrowsTurnTheMonth() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = manager.createWidget(OnlyMonthWidgetProvider::class.java, R.layout.month_view_big_widget)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, OnlyMonthWidgetProvider::class.java)))
        Device.settle()
        val widget = manager.getViewFor(widgetId).also(Robolectric.buildActivity(Activity::class.java).setup().get()::setContentView)
        shadowOf(Looper.getMainLooper()).idle()
        val month = widget.findViewById<TextView>(R.id.tv_month_widget_year_and_month)
        val shown = month.text.toString()
        // A finger on the next arrow turns to the next month, one on the last arrow back; neither opens the app.
        Device.tap(widget.findViewById(R.id.btn_check_next_month))
        Device.settle()
        assertNotEquals(shown, month.text.toString())
        Device.tap(widget.findViewById(R.id.btn_check_last_month))
        Device.settle()
        assertEquals(shown, month.text.toString())
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
