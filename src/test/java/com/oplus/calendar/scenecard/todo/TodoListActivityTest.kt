package com.oplus.calendar.scenecard.todo

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.speech.SpeechRecognizer
import android.view.MotionEvent
import android.view.View
import com.android.calendar.Device
import com.coloros.calendar.utils.StatementFlagUtils
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.time.Duration

/**
 * Job 24: the todo scene card lists today's todos, and a todo said while holding the create button is saved and listed; a button
 * released with nothing said saves nothing.
 */
@RunWith(RobolectricTestRunner::class)
class TodoListActivityTest {

    @Test
    fun sceneCardListsTodaysTodosAndTakesASpokenOne() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        Device.install("android.permission.RECORD_AUDIO", "android.permission.POST_NOTIFICATIONS")
        StatementFlagUtils.resetAll() // the user has agreed the statement
        TasksDao.getInstance(app).insertTasks(TaskTodoEntity().apply {
            title = "Water the plants"
            dtstart = System.currentTimeMillis() + Duration.ofMinutes(10).toMillis()
            timezone = "UTC"
        })

        val activity = Device.start<TodoListActivity>()
        assertTrue(Device.shownTexts(activity.window.decorView).contains("Water the plants"))

        // Holding the create button starts listening (the device's recognizer is Robolectric's); it hears "Buy milk".
        val button = activity.findViewById<View>(R.id.iv_create_icon_mask)
        // The button shows (a hold grows its circle from the button's size; a button 0 high grows by NaN and crashes).
        assertTrue("${button.width}x${button.height}", button.isShown && button.width > 0 && button.height > 0)
        fun hold(): ShadowSpeechRecognizer {
            val down = SystemClock.uptimeMillis()
            button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            Device.settle()
            return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).apply { triggerOnReadyForSpeech(Bundle()) }
        }
        hold().triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Buy milk"))
        })
        Device.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Device.settle()

        val undated = TasksDao.getInstance(app).queryNotDateUnFinishTasks().map { it.content }
        assertTrue(undated.toString(), "Buy milk" in undated)
        assertTrue(Device.shownTexts(activity.window.decorView).contains("Buy milk"))

        // Held again and released with nothing said: nothing more is saved.
        hold()
        val up = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(up, up, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Device.settle()
        assertEquals(undated, TasksDao.getInstance(app).queryNotDateUnFinishTasks().map { it.content })
    }
}
