package com.oplus.questionnaire

import android.net.Uri
import android.widget.TextView
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.oplus.calendar.R
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 55: a questionnaire the server sent shows as a card in the month view; "Not now" drops it. */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireCardTest {

    @Test
    fun keptQuestionnaireShowsInTheMonthViewUntilTheUserClosesIt() {
        // The card's picture, as a file the image loader reads.
        val app = RuntimeEnvironment.getApplication()
        val icon = File(app.cacheDir, "icon.png")
        app.resources.openRawResource(R.drawable.holiday_pic).use { input -> icon.outputStream().use { input.copyTo(it) } }
        val content = """{"textInfo":[{"type":"desc","text":{"en-US":"Tell us how you plan your week"}},
                {"type":"btnJump","text":{"en-US":"Take part"}},{"type":"btnClose","text":{"en-US":"Not now"}}],
            "imageInfo":[{"type":"image_bg","picUrl":"${Uri.fromFile(icon)}"}]}"""
        // Kept as the sync keeps the server's spaces.
        val dao = AppDatabase.db.spaceDataDao()
        runBlocking(Dispatchers.IO) {
            dao.insertSpaceDataList(listOf(SpaceDataEntity(7, "calendar", "0", 1, "card", "month", 1, content, 2, 3, 12f)))
        }

        val activity = MainScreen.start("Dentist")
        // The card comes in the background: up to 10 s more on a busy machine.
        repeat(5) { if ("Take part" !in Device.shownTexts(activity.window.decorView)) Device.settle() }

        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Tell us how you plan your week", "Take part", "Not now")))
        Device.shownViews<TextView>(activity.window.decorView).first { it.text == "Not now" }.performClick()
        Device.settle()
        assertFalse(Device.shownTexts(activity.window.decorView).contains("Tell us how you plan your week"))
        assertEquals(0, runBlocking(Dispatchers.IO) { dao.getAllSpaceData().size })
    }
}
