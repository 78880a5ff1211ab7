package com.android.calendar.todo

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.android.calendar.event.TodoInfoActivity
import com.android.calendar.Device
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TasksDao
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 22: a to-do typed in the quick sheet is saved in the tasks provider, shown on its detail page and completed there. */
@RunWith(RobolectricTestRunner::class)
class CreateTodoTaskActivityTest {

    @Test
    fun todoIsSavedShownAndCompleted() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        // The user has agreed to the statement (what its dialog's agree button does).
        StatementFlagUtils.resetInternetFlags()
        val intent = Intent("com.coloros.calendar.TASK_DIALOG_INSERT").setClass(app, CreateTodoTaskActivity::class.java)
        val activity = Robolectric.buildActivity(CreateTodoTaskActivity::class.java, intent).setup().get()

        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.et_content).setText("Buy milk")
        sheet.findViewById<View>(R.id.tv_done).performClick()
        // The sheet saves on the IO dispatcher.
        val tasks = Uri.parse("content://com.oplus.task/tasks")
        val saved = await({
            app.contentResolver.query(tasks, arrayOf("_id", "content"), null, null, null)!!.use {
                generateSequence { if (it.moveToNext()) it.getLong(0) to it.getString(1) else null }.toList()
            }
        }) { it.isNotEmpty() }
        assertEquals(listOf("Buy milk"), saved.map { it.second })
        assertEquals(true, activity.isFinishing)

        // Its detail page shows it; ticking it there completes it.
        val detail = Robolectric.buildActivity(TodoInfoActivity::class.java,
            Intent(app, TodoInfoActivity::class.java).putExtra("task_id_for_info", saved[0].first)).setup().get()
        val content = detail.findViewById<TextView>(R.id.contentTv)
        assertEquals("Buy milk", await({ content.text.toString() }) { it.isNotEmpty() })
        detail.findViewById<View>(R.id.todo_check_box_ff).performClick()
        val finished = await({ runBlocking { TasksDao.getInstance(app).queryFinishedTasks().map { it.content } } }) { it.isNotEmpty() }
        assertEquals(listOf("Buy milk"), finished)
    }

    /** Lets the main looper and the app's background work run until [read] gives what [done] accepts (2 s at most). */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        for (i in 1..20) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            Thread.sleep(100)
        }
        return read()
    }
}
