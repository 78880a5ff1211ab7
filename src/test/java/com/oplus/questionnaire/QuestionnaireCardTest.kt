package com.oplus.questionnaire

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.AllInOneActivity
import com.android.calendar.Device
import com.android.calendar.MainScreen
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.coloros.feedback.env.EnvironmentApi
import com.oplus.calendar.R
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import contentserver.ContentServer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job 55: a questionnaire the server sends shows as a card in the month view; "Not now" drops it. */
// A phone's screen, tall enough for the month and its list's cards below it, as the user scrolls to them.
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class QuestionnaireCardTest {

    @Test
    fun keptQuestionnaireShowsInTheMonthViewUntilTheUserClosesIt() {
        // The card's picture, as wide as a phone's card, as a file the image loader reads.
        val app = RuntimeEnvironment.getApplication()
        val icon = File(app.cacheDir, "icon.png")
        icon.outputStream().use { Bitmap.createBitmap(984, 288, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2E6B8A.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val content = """{"textInfo":[{"type":"desc","text":{"en-US":"Tell us how you plan your week"}},
                {"type":"btnJump","text":{"en-US":"Take part"}},{"type":"btnClose","text":{"en-US":"Not now"}}],
            "imageInfo":[{"type":"image_bg","picUrl":"${Uri.fromFile(icon)}"}]}"""
        // The questionnaire server (one on this machine, set in the setting) sends one space; the
        // calendar's settings, opened from the system settings, start the sync that keeps it, and the
        // calendar opened again shows it.
        val server = ContentServer(mapOf("antiFatigue" to """{"code":200,"data":[]}""",
            "spaceData" to """{"code":200,"data":{"code":0,"hasTargetLaunch":0,"moduleId":"calendar","timestamp":1,
                "spaceInfos":[{"serviceId":7,"version":1,"spaceType":"card","spaceCode":"month","priority":1,
                "contentTypeId":2,"antifatigueExposureMax":3,"cornerRadius":12,"contentInfo":$content}]}}"""))
        app.getSharedPreferences("questionnaire_prefs", Context.MODE_PRIVATE).edit()
            .putString(EnvironmentApi.KEY_CDP_SERVER_URL, server.url).commit()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        MainScreen.start("Dentist")
        Device.start<CalendarSettingActivity>(Intent().setIdentifier("oplus.intent.category.START_FROM_SETTINGS_MAIN_PAGE"))
        val dao = AppDatabase.db.spaceDataDao()
        repeat(300) { if (runBlocking(Dispatchers.IO) { dao.getAllSpaceData() }.isEmpty()) Thread.sleep(100) }
        server.close()
        val activity = Device.start<AllInOneActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // The card comes in the background, as a row of the month's list: the user scrolls down to it (up to 30 s more on
        // a busy machine).
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        repeat(15) {
            if ("Take part" !in Device.shownTexts(activity.window.decorView)) {
                list.scrollToPosition(list.adapter!!.itemCount - 1)
                Device.settle()
            }
        }

        val texts = Device.shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Tell us how you plan your week", "Take part", "Not now")))
        // A finger on "Not now" closes the card and drops its space.
        Device.tap(Device.shownViews<TextView>(activity.window.decorView).first { it.text == "Not now" })
        Device.settle()
        assertFalse(Device.shownTexts(activity.window.decorView).contains("Tell us how you plan your week"))
        assertEquals(0, runBlocking(Dispatchers.IO) { dao.getAllSpaceData().size })
    }

    @Test
    fun aSpaceOfATypeWithNoViewTakesTheCardAway() {
        val app = RuntimeEnvironment.getApplication()
        val icon = File(app.cacheDir, "icon.png")
        icon.outputStream().use { Bitmap.createBitmap(984, 288, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        fun space(id: Int, type: String, text: String) = SpaceDataEntity(id, "calendar", "0", 1, type, "month", id,
            """{"textInfo":[{"type":"desc","text":{"en-US":"$text"}}],"imageInfo":[{"type":"image_bg","picUrl":"${Uri.fromFile(icon)}"}]}""", 2, 3, 12f)
        val dao = AppDatabase.db.spaceDataDao()
        runBlocking(Dispatchers.IO) { dao.insertSpaceDataList(listOf(space(7, "card", "Tell us how you plan your week"))) }
        // The kept questionnaire shows as a card at the end of the month's list.
        val activity = MainScreen.start("Dentist")
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val cards = listOf("Tell us how you plan your week", "Rate the new widget")
        fun cardShown() = Device.shownTexts(activity.window.decorView).any { it in cards }
        repeat(15) {
            if (!cardShown()) {
                list.scrollToPosition(list.adapter!!.itemCount - 1)
                Device.settle()
            }
        }
        assertTrue(cardShown())
        // The server then puts first a space of a type the calendar has no view for: the card goes.
        runBlocking(Dispatchers.IO) { dao.insertSpaceDataList(listOf(space(8, "popup", "Rate the new widget"))) }
        repeat(10) { if (cardShown()) Device.settle() }
        assertFalse(Device.shownTexts(activity.window.decorView).toString(), cardShown())
    }
}
