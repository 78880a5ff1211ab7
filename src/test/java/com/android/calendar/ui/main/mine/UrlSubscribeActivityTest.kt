package com.android.calendar.ui.main.mine

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.heytap.cloud.sdk.base.CloudStatusHelper
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.model.BasicUserInfo
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.calendar.R
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress

/** Job 35: a calendar link handed to the add-calendar page is subscribed: a calendar under the file's name, with its events. */
@RunWith(RobolectricTestRunner::class)
class UrlSubscribeActivityTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-xhdpi", shadows = [CloudApp::class])
    fun urlCalendarIsSubscribed() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        AccountAgent.setSignInAccount(SignInAccount().apply {
            isLogin = true; token = "token"; userInfo = BasicUserInfo().apply { ssoid = "u1"; accountName = "me" }
        })
        // The stand-in for the site that publishes the calendar.
        val ics = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nX-WR-CALNAME:Team\r\nBEGIN:VEVENT\r\nSUMMARY:Standup\r\n" +
            "DTSTART:20240101T090000Z\r\nDTEND:20240101T091500Z\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/team.ics") { it.sendResponseHeaders(200, ics.length.toLong()); it.responseBody.use { out -> out.write(ics.toByteArray()) } }
            start()
        }
        try {
            val url = "http://127.0.0.1:${server.address.port}/team.ics"
            // Another app hands the link to the add-calendar page, which opens the URL subscription page with it.
            val add = Robolectric.buildActivity(AddCalendarActivity::class.java,
                Intent(app, AddCalendarActivity::class.java).putExtra("subscribe_calendar_url_key", url)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(add).nextStartedActivity
            assertEquals(UrlSubscribeActivity::class.java.name, intent.component!!.className)
            val activity = Robolectric.buildActivity(UrlSubscribeActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The address field (with its hint) and the worded button lie below the toolbar, where they can be typed in and tapped.
            val login = activity.findViewById<android.widget.TextView>(R.id.login)
            val field = activity.findViewById<android.view.ViewGroup>(R.id.url).getChildAt(0) as android.widget.EditText
            fun top(view: android.view.View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
            val barBottom = top(activity.findViewById(R.id.toolbar)) + activity.findViewById<android.view.View>(R.id.toolbar).height
            assertTrue(top(field) >= barBottom && top(login) >= top(field) + field.height && field.hint.isNotEmpty() && login.text.isNotEmpty())
            // The iCloud page's address field likewise, below its bar.
            val icloud = Robolectric.buildActivity(com.android.calendar.module.subscription.icloud.ICloudUrlSubscribeActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val icloudField = icloud.findViewById<android.view.ViewGroup>(R.id.url).getChildAt(0) as android.widget.EditText
            assertTrue(top(icloudField) >= top(icloud.findViewById(R.id.toolbar)) + icloud.findViewById<android.view.View>(R.id.toolbar).height && icloudField.hint.isNotEmpty())
            login.performClick()

            var rows = listOf<String>()
            for (i in 0 until 50) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
                rows = app.contentResolver.query(CalendarContractOPlus.Events.getContentUri(false), arrayOf("calendar_displayName", "title"),
                    null, null, null)!!.use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + "/" + c.getString(1) else null }.toList() }
                if (rows.isNotEmpty()) break
            }
            assertEquals(listOf("Team/Standup"), rows)
            val subscribed = app.contentResolver.query(CalendarContractOPlus.Calendars.getContentUri(false), arrayOf("calendar_displayName"),
                "subscribe_url=?", arrayOf(url), null)!!.use { it.count }
            assertEquals(1, subscribed)
            // Settings > Calendar lists it (the user signed in, with the full statement agreed); a finger on its row opens
            // its page, which shows the calendar.
            CalendarPreferences.instance.apply { agreeInternet = true; useBasicFunction = false }
            val mine = Device.start<MineActivity>(Intent(app, MineActivity::class.java).putExtra("from_redesign", true), advanceClock = true)
            var row: View = Device.shownViews<TextView>(mine.window.decorView).single { it.text.toString() == "Team" }
            while (row.parent !is RecyclerView) row = row.parent as View
            Device.tap(row)
            Device.settle(advanceClock = true)
            val started = generateSequence { shadowOf(mine).nextStartedActivity }.toList()
            val page = Device.start<OtherAccountActivity>(started.lastOrNull { it.component?.className == OtherAccountActivity::class.java.name }
                ?: error("$started"), advanceClock = true)
            assertTrue(Device.shownTexts(page.window.decorView).toString(), "Team" in Device.shownTexts(page.window.decorView))
        } finally {
            server.stop(0)
        }
        // The URL entry's tap (the page lists it in the domestic build only), with cloud sync off (the cloud switch dialog's
        // "Turn on" tapped) and on: the URL subscription page opens.
        val entry = Device.start<AddCalendarActivity>(Intent(app, AddCalendarActivity::class.java), advanceClock = true)
        for (cloudOn in listOf(false, true)) {
            CalendarPreferences.instance.cloudSwitchIsOpen = cloudOn
            entry.onPositionSelected(AddCalendarEnum.URL.type)
            Device.settle(advanceClock = true)
            if (!cloudOn) Device.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
            Device.settle(advanceClock = true)
            assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == UrlSubscribeActivity::class.java.name })
        }
    }

    /** The cloud service app of a device, which shows the calendar module (the stand-in's host has no such app). */
    @Implements(CloudStatusHelper::class)
    class CloudApp {
        companion object {
            @JvmStatic @Implementation
            fun queryVisible(context: Context, module: String, key: String) = true
        }
    }
}
