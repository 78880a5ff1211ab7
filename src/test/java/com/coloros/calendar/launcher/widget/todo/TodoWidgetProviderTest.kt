package com.coloros.calendar.launcher.widget.todo

import android.app.Activity
import android.appwidget.AppWidgetHostView
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ListView
import android.widget.RemoteViewsAdapter
import android.widget.RemoteViewsService
import android.widget.TextView
import com.android.calendar.AllInOneActivity
import com.android.calendar.Device
import com.android.calendar.ui.main.MainActivityViewModel
import com.android.internal.widget.IRemoteViewsFactory
import com.coloros.calendar.launcher.widget.month.MonthWidgetUpdateService
import com.coloros.calendar.launcher.widget.month.OnlyMonthWidgetProvider
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager

/**
 * Job 48: the to-do widget placed on the home screen counts the open to-dos and lists them, as they are after one is
 * added or deleted in the app or ticked on the widget; its settings page previews it.
 * The month-only widget's arrows turn its month; a day on it opens the app on that day.
 */
@RunWith(RobolectricTestRunner::class)
class TodoWidgetProviderTest {

    @Test
    @Config(shadows = [Launcher::class])
    fun widgetListsOpenTodos() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        StatementFlagUtils.resetInternetFlags()
        val dao = TasksDao.getInstance(app)
        val mom = runBlocking { dao.insertTasks(TaskTodoEntity().apply { content = "Call mom" }) }

        // The launcher places the widget (the manager calls the provider's onUpdate) and shows it in a host view.
        val host = AppWidgetHostView(app).also(Robolectric.buildActivity(Activity::class.java).setup().get()::setContentView)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = manager.createWidget(TodoWidgetProvider::class.java, R.layout.todo_widget_layout)
        val widget = manager.getViewFor(widgetId).also(host::addView)
        var title: CharSequence? = null
        for (i in 1..30) {
            shadowOf(Looper.getMainLooper()).idle()
            title = manager.getViewFor(widgetId).findViewById<TextView>(R.id.todo_tilte).text
            if (!title.isNullOrEmpty()) break
            Thread.sleep(100)
        }
        assertEquals("1 todo", title.toString())

        val list = widget.findViewById<ListView>(R.id.todo_list).also { bindAsLauncher(it, TodoWidgetRemoteViewService::class.java) }
        fun rows() = Device.shownViews<TextView>(list).filter { it.id == R.id.todo_widget_content_text_view }.map { it.text.toString() }
        Device.settle()
        assertEquals(listOf("Call mom"), rows())

        // A todo added in the app, then the first deleted there, as the todo list deletes it: the tasks provider tells
        // of each change, and the widget's count and rows follow.
        runBlocking { dao.insertTasks(TaskTodoEntity().apply { content = "Buy bread" }) }
        Device.settle()
        assertEquals("2 todos", manager.getViewFor(widgetId).findViewById<TextView>(R.id.todo_tilte).text.toString())
        assertEquals(listOf("Call mom", "Buy bread"), rows())
        runBlocking { dao.deleteTasks(listOf(ContentUris.parseId(mom!![0].uri!!))) }
        Device.settle()
        assertEquals("1 todo", manager.getViewFor(widgetId).findViewById<TextView>(R.id.todo_tilte).text.toString())
        assertEquals(listOf("Buy bread"), rows())
        // A finger ticks its check on the widget (the launcher sends the list's template with the row's fill-in): it shows done.
        Device.tap(list.getChildAt(0).findViewById(R.id.todo_widget_checkbox_container))
        Device.settle()
        assertEquals(app.getString(R.string.todo_widget_select), list.getChildAt(0).findViewById<View>(R.id.widget_checkbox).contentDescription)

        // A finger on its settings button, as the launcher shows the widget, opens the settings page, which previews
        // the widget, its header counting the six sample todos.
        Device.tap(widget.findViewById<View>(R.id.iv_todo_setting))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(TodoSettingActivity::class.java.name, started?.component?.className)
        val setting = Device.start<TodoSettingActivity>(started)
        assertEquals("6 todos", setting.findViewById<TextView>(R.id.todo_tilte)?.text.toString())
    }

    @Test
    fun settingsPageOpenedWithDoneTodosHiddenCountsTheOpenOnes() {
        // Done to-dos were hidden on an earlier visit: the page opens previewing the three open sample to-dos, and its
        // header counts those three.
        Device.install()
        TodoSettingViewModel.setHideFinished(true)
        val setting = Device.start<TodoSettingActivity>()
        assertEquals("3 todos", setting.findViewById<TextView>(R.id.todo_tilte)?.text.toString())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a finger lands where the views are drawn
    fun monthWidgetArrowsTurnTheMonth() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = manager.createWidget(OnlyMonthWidgetProvider::class.java, R.layout.month_view_big_widget)
        // The launcher shows it in a host view, where its grids get their adapters.
        val host = AppWidgetHostView(app).also(Robolectric.buildActivity(Activity::class.java).setup().get()::setContentView)
        val widget = manager.getViewFor(widgetId).also(host::addView)
        val update = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(app, OnlyMonthWidgetProvider::class.java))
        app.sendBroadcast(update)
        Device.settle()
        shadowOf(Looper.getMainLooper()).idle()
        // The broadcast was kept alive past onReceive while the widget was drawn, and finished then.
        val provider = shadowOf(shadowOf(app).getReceiversForIntent(update).single { it is OnlyMonthWidgetProvider })
        assertTrue(provider.wentAsync() && shadowOf(provider.originalPendingResult).future.isDone)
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

        // A click on a day (the launcher sends the grid's template with the day's fill-in) opens the app, told that the
        // tap came from the month grid, not from the weekday row above it.
        val grid = widget.findViewById<GridView>(R.id.widget_month_view).also { bindAsLauncher(it, MonthWidgetUpdateService::class.java) }
        Device.settle()
        grid.getChildAt(15).findViewById<View>(R.id.month_widget_item_bg).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(R.id.widget_month_view, started?.getIntExtra("appWidgetId", 0))
        // The app opens on the tapped day.
        val day = started.getLongExtra("month_widget_select_day_time", 0)
        assertEquals(day, (Robolectric.buildActivity(AllInOneActivity::class.java, started).setup().get().viewModel as MainActivityViewModel).selectTime)
    }

    /**
     * The launcher binds a list's service as the adapter intent names it; the list asks the service for the data on
     * binding and again when told that it changed (see Launcher), as RemoteViewsAdapter does (Robolectric's never asks).
     */
    private fun bindAsLauncher(list: AbsListView, service: Class<out RemoteViewsService>) {
        val app = RuntimeEnvironment.getApplication()
        val intent = (list.adapter as RemoteViewsAdapter).remoteViewsServiceIntent
        val factory = IRemoteViewsFactory.Stub.asInterface(Robolectric.buildService(service, intent).create().get().onBind(intent))
        list.adapter = object : BaseAdapter() {
            override fun getCount() = factory.count
            override fun getItem(position: Int) = position
            override fun getItemId(position: Int) = factory.getItemId(position)
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) = factory.getViewAt(position).apply(app, parent)
            override fun notifyDataSetChanged() = factory.onDataSetChanged().also { super.notifyDataSetChanged() }
        }.apply { notifyDataSetChanged() }
    }

    /** Robolectric's AppWidgetManager has no service, so notifyAppWidgetViewDataChanged reaches no list; a launcher's
     *  widget view tells the named list's adapter, as AppWidgetHostView.viewDataChanged does. */
    @Implements(AppWidgetManager::class)
    class Launcher : ShadowAppWidgetManager() {
        @Implementation
        protected fun notifyAppWidgetViewDataChanged(appWidgetIds: IntArray, viewId: Int) = appWidgetIds.forEach {
            (getViewFor(it).findViewById<AdapterView<*>>(viewId)?.adapter as? BaseAdapter)?.notifyDataSetChanged()
        }
    }
}
