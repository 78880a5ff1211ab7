package com.android.calendar.todo

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import calendar.settings.CalendarPreferences
import com.android.calendar.event.TodoInfoActivity
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.coloros.calendar.widget.ListPopupWindowView
import com.garberex.appcompat.toolbar.COUIToolbar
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Job 22: on the main screen's todo tab, a to-do typed in the quick sheet is saved in the tasks provider and listed;
 * ticked in the list it is completed and listed as done, greyed; its detail page shows it, and unticking it there reopens it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
@Config(qualifiers = "w411dp-h891dp-port-xhdpi") // a phone: the sheets' rows within reach of a finger
class CreateTodoTaskActivityTest {

    @Test
    fun todoIsSavedListedCompletedAndReopened() {
        val app = RuntimeEnvironment.getApplication()
        val main = MainScreen.start("Dentist")
        // Job 1 on a phone: a finger held on today's event in the month's list opens its menu.
        assertEquals(listOf("Edit", "Delete"), Device.longPress(Device.shownViews<TextView>(main.window.decorView).first { it.text == "Dentist" }))
        // Drawn over the page's white, the menu stands apart from it by its edge.
        val menu = WindowManagerGlobal.getInstance().windowViews.last { it.isShown }
        val picture = Bitmap.createBitmap(menu.width, menu.height, Bitmap.Config.ARGB_8888).also { Canvas(it).run { drawColor(Color.WHITE); menu.draw(this) } }
        assertNotEquals(Color.WHITE, picture.getPixel(menu.width / 2, 0))
        ListPopupWindowView.dismissAndReset()
        // The todo tab beside the calendar's (the device's calendar provider serves tasks); taps come a second apart.
        val tab = Device.shownViews<TextView>(main.window.decorView).first { it.text == app.getString(R.string.todo_tab_title) }
        (tab.parent as View).performClick()
        Device.settle(advanceClock = true)
        // What the add button does (MainCalendarFragment.initFloatingButtons): on the todo tab it opens the quick sheet.
        main.calendarFragment.onAddButtonClicked()
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(CreateTodoTaskActivity::class.java, intent).setup().get()
        // Only the sheet's host: its window is see-through, the sheet stands over the todo list, not over a white page.
        assertEquals(Color.TRANSPARENT, (activity.window.decorView.background as ColorDrawable).color)

        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.et_content).setText("Buy milk")
        // Its rows stand apart: the title above the tool row, and Done, worded, at that row's end.
        val title = sheet.findViewById<View>(R.id.et_content)
        val tools = sheet.findViewById<View>(R.id.operate_frameLayout)
        val doneButton = sheet.findViewById<TextView>(R.id.tv_done)
        assertTrue(title.height > 0 && title.bottom <= tools.top && tools.right <= doneButton.left && doneButton.text.isNotEmpty())
        // A finger on the time icon, then on the custom row, opens the reminder sheet; its time row opens the time picker.
        tap(sheet.findViewById(R.id.iv_todo_time))
        sheet.findViewById<View>(R.id.scroll_date).scrollTo(sheet.findViewById<View>(R.id.date_selector).width, 0)
        tap(sheet.findViewById<ViewGroup>(R.id.date_selector).let { it.getChildAt(it.childCount - 1) })
        val reminderSheet = ShadowDialog.getLatestDialog()
        // Its Repeat row opens the list of repeat choices; a finger on Weekly picks it and the row reads it.
        tap(reminderSheet.findViewById(R.id.repet_type_layout))
        tap(Device.shownViews<TextView>(reminderSheet.window!!.decorView).first { it.text == app.getString(R.string.weekly_plain) })
        assertEquals(app.getString(R.string.weekly_plain), reminderSheet.findViewById<TextView>(R.id.tv_repet_info).text.toString())
        tap(reminderSheet.findViewById(R.id.tv_time))
        assertNotEquals(reminderSheet, ShadowDialog.getLatestDialog())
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

        // The tab lists it (it reloads 200 ms after the provider's change); ticking it there completes it, under the done header.
        val list = main.findViewById<ViewGroup>(R.id.todoRecyclerView)
        val row = await({ (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.todo_name)?.text == "Buy milk" } }) { it != null }
        assertTrue(Device.shownTexts(main.window.decorView).toString(), row!!.isShown)
        row.findViewById<View>(R.id.todo_check_box_ff).performClick()
        val finished = await({ runBlocking { TasksDao.getInstance(app).queryFinishedTasks().map { it.content } } }) { it.isNotEmpty() }
        assertEquals(listOf("Buy milk"), finished)
        val done = app.getString(R.string.todo_group_finish)
        val listed = await({ Device.shownTexts(list).filter { it.isNotEmpty() } }) { it.firstOrNull() == done }
        assertEquals(listOf(done, "Buy milk"), listed)
        // Done, its name is greyed, no longer in an open todo's colour.
        val doneName = Device.shownViews<TextView>(list).first { it.text == "Buy milk" }
        assertNotEquals(app.getColor(R.color.black_90), doneName.currentTextColor)

        // Its detail page shows it; unticking it there reopens it.
        val detail = Robolectric.buildActivity(TodoInfoActivity::class.java,
            Intent(app, TodoInfoActivity::class.java).putExtra("task_id_for_info", saved[0].first)).setup().get()
        val content = detail.findViewById<TextView>(R.id.contentTv)
        assertEquals("Buy milk", await({ content.text.toString() }) { it.isNotEmpty() })
        // Its card: the colour line is a strip beside the check box and the content, not a layer over the page.
        val box = detail.findViewById<View>(R.id.todo_check_box_ff)
        assertTrue(detail.findViewById<View>(R.id.right_view).width < box.width && box.height > 0 && content.width > 0)
        box.performClick()
        assertEquals(emptyList<String>(),
            await({ runBlocking { TasksDao.getInstance(app).queryFinishedTasks().map { it.content } } }) { it.isEmpty() })

        // Menu → Edit: the selection toolbar's title stands beside its "Select all", not over it.
        main.findViewById<View>(R.id.float_view_menu_button).performClick()
        main.calendarFragment.popupListWindow!!.performItemClick(3)
        Device.settle()
        val selection = main.findViewById<COUIToolbar>(R.id.toolbar_multiple_choice)
        val selectAll = selection.findViewById<View>(R.id.action_select_all)
        assertTrue(selection.titleView.right <= (selectAll.parent as View).left + selectAll.left)
        // Select all and Cancel are all it offers: no ⋮ of the main menu's rows, nor its search button.
        assertEquals(null, selection.overFlowMenuButton)
        assertTrue(!main.findViewById<View>(R.id.table_more_button).isShown)
        // A finger on a row's box picks the todo: the box is ticked and the title counts it.
        val pick = (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View>(R.id.todo_check_box_ff) }
        Device.tap(pick)
        Device.settle()
        assertEquals(true, pick.findViewById<CompoundButton>(R.id.todo_check_box_edit).isChecked)
        assertEquals(app.getString(R.string.option_nums, 1), (selection.titleView as TextView).text.toString())
    }

    @Test
    fun aSecondRequestToTheOpenSheetIsTheOneShown() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        CalendarPreferences.getInstance().showStatement = false
        val insert = { content: String -> Intent("com.coloros.calendar.TASK_DIALOG_INSERT").setClass(app, CreateTodoTaskActivity::class.java).putExtra("content", content) }
        val controller = Robolectric.buildActivity(CreateTodoTaskActivity::class.java, insert("Buy milk")).setup()
        // Another app asks the open sheet for a new to-do: the sheet takes the new request's text, not the first one's again.
        controller.newIntent(insert("Call the bank"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Call the bank", ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_content).text.toString())
    }

    @Test
    fun anOpenedTodoReachesTheSheetOnTheMainThread() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        val id = ContentUris.parseId(TasksDao.getInstance(app).insertTasks(TaskTodoEntity().apply { content = "Pay the rent" })!![0].uri!!)
        val model = CreateTodoTaskViewModel(app)
        val main = shadowOf(Looper.getMainLooper()).apply { idle() }
        model.parseTodoTaskId(id)
        // The task is read in the background; the sheet's fields change only on the main thread, where the sheet reads and types them.
        for (i in 1..50) if (main.isIdle) Thread.sleep(100)
        assertEquals("", model.content)
        main.idle()
        assertEquals("Pay the rent", model.content)
    }

    /** A finger's tap on [view], in its window; the frames after it drawn as a device does. */
    private fun tap(view: View) {
        Device.tap(view)
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    /** Lets the main looper (its clock too) and the app's background work run until [read] gives what [done] accepts (2 s at most). */
    private fun <T> await(read: () -> T, done: (T) -> Boolean): T {
        for (i in 1..20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val value = read()
            if (done(value)) return value
            Thread.sleep(100)
        }
        return read()
    }
}
