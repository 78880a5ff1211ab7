package com.coloros.calendar.launcher.widget.todo

import android.app.AlarmManager
import android.os.Looper
import app.util.AppContextHolder
import com.android.providers.calendar.ProviderStubs
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 48's rules for the to-do widget's data: the to-dos it lists and when it refreshes by itself. */
@RunWith(RobolectricTestRunner::class)
class TodoWidgetDataTest {

    /** The widget's data is one object for the whole run: leave it unloaded, as a new process starts it. */
    @After
    fun unload() {
        for ((field, value) in listOf("isLoaded" to false, "loadJob" to null)) {
            TodoAppWidgetViewModel::class.java.getDeclaredField(field).apply { isAccessible = true }.set(TodoAppWidgetViewModel, value)
        }
    }

    @Test
    fun openTodosListedAndRefreshedWhenTheNextBegins() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        AppContextHolder.init(app)
        ProviderStubs.install()
        val hour = 3_600_000L
        val now = System.currentTimeMillis() / 60_000 * 60_000
        fun todo(content: String, start: Long, status: Int? = null) = runBlocking {
            TasksDao.getInstance(app).insertTasks(TaskTodoEntity().apply {
                this.content = content; dtstart = start; timezone = "UTC"; allDay = 0; taskStatus = status
            })
        }
        todo("Later", now + 2 * hour)
        todo("Soon", now + hour)
        todo("Overdue", now - hour)
        todo("Done", now + hour / 2, status = 2)

        var loaded = false
        TodoAppWidgetViewModel.asyncLoadTodos(true) { isLoaded, _ -> loaded = isLoaded }
        for (i in 1..30) {
            shadowOf(Looper.getMainLooper()).idle()
            if (loaded) break
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // A done to-do is not listed.
        assertEquals(setOf("Later", "Soon", "Overdue"), TodoAppWidgetViewModel.getTodoList().map { it.taskTodoEntity?.content }.toSet())
        // The widget refreshes as the next listed to-do begins; the overdue one and the done one are no next.
        val refresh = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.action == "com.oplus.calendar.TODO_WIDGET_UPDATE_DATA" }
        assertEquals(now + hour, refresh.triggerAtMs)
    }
}
