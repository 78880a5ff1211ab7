/*
 * Runs the CalDAV account flow end to end under Robolectric. A local JDK HttpServer answers by
 * request path with WebDAV multistatus XML. The test fills and submits the login page, then polls
 * the events provider until the synced event appears. It then checks the account manager entry,
 * that the login page closes, and that the account page opens the calendar editor. Two more tests
 * check the account page's delete action, and that the adding dialog, still up after the screen
 * turns, closes once a held-back server reply ends the add.
 */
package com.android.calendar.ui.main.mine

import android.accounts.AccountManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.android.calendar.module.subscription.caldav.CalDavLoginActivity
import com.android.calendar.module.subscription.icloud.ICloudCalDAVActivity
import com.android.calendar.ui.main.mine.othercalendaraccount.OtherAccountActivity
import com.coloros.calendar.app.calendar.editcalendar.EditCalendarActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.model.BasicUserInfo
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.calendar.R
import com.sun.net.httpserver.HttpServer
import okhttp3.Credentials
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

/** Job 35: a CalDAV account added from the add-calendar page: its calendar and event come from the user's server into the calendar. */
@RunWith(RobolectricTestRunner::class)
class CalDavAccountTest {

    /** A fresh device on a working network. */
    private fun installOnline() {
        // Device.install comes first, so the connectivity service patched next is the one on the
        // fresh device.
        Device.install()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The active network gets both the internet and the validated capability, so any code that
        // checks connectivity sees the device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }

    @Test
    fun calDavAccountIsAddedAndSynced() {
        val app = RuntimeEnvironment.getApplication()
        installOnline()
        // The user agreed to the full statement (network use) and is signed in.
        CalendarPreferences.instance.apply { agreeInternet = true; useBasicFunction = false }
        // The sign-in account is marked logged in and given user info, which code that reads the
        // signed-in user can pick up.
        AccountAgent.setSignInAccount(SignInAccount().apply {
            isLogin = true; token = "token"; userInfo = BasicUserInfo().apply { ssoid = "u1"; accountName = "me" }
        })
        // The stand-in for the user's CalDAV server: principal, calendar home, one calendar with one event.
        fun multistatus(vararg responses: String) = "<?xml version=\"1.0\"?><d:multistatus xmlns:d=\"DAV:\" " +
            "xmlns:c=\"urn:ietf:params:xml:ns:caldav\">${responses.joinToString("")}</d:multistatus>"
        // Each response wraps one href and its props in a propstat with status 200; multistatus
        // joins several responses into one document.
        fun response(href: String, prop: String) = "<d:response><d:href>$href</d:href><d:propstat><d:prop>$prop</d:prop>" +
            "<d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>"
        val ics = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\nUID:1\r\nSUMMARY:Standup\r\n" +
            "DTSTART:20240101T090000Z\r\nDTEND:20240101T091500Z\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"
        // Following the keys from the root: "/" names the principal "/me/", which names the
        // calendar home "/cal/", whose listing marks "/cal/work/" as a calendar collection called
        // Work, whose entry holds the one event as calendar data.
        val answers = mapOf(
            "/" to multistatus(response("/", "<d:current-user-principal><d:href>/me/</d:href></d:current-user-principal>")),
            "/me/" to multistatus(response("/me/", "<c:calendar-home-set><d:href>/cal/</d:href></c:calendar-home-set>")),
            "/cal/" to multistatus(response("/cal/", "<d:resourcetype><d:collection/></d:resourcetype>"),
                response("/cal/work/", "<d:resourcetype><d:collection/><c:calendar/></d:resourcetype><d:displayname>Work</d:displayname>")),
            "/cal/work/" to multistatus(response("/cal/work/1.ics", "<c:calendar-data>$ics</c:calendar-data>")))
        // Port 0 lets the system pick a free port, which the address field later reads back from
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A reply body is sent only when the path is one of the keys and the Authorization
            // header equals OkHttp's Basic credentials for the user and password typed below; any
            // other request gets a 401.
            createContext("/") { exchange ->
                val body = answers[exchange.requestURI.path]
                    ?.takeIf { exchange.requestHeaders.getFirst("Authorization") == Credentials.basic("ann", "secret") }
                    ?.toByteArray()
                // Known paths answer 207 Multi-Status with the body's byte length; -1 tells the
                // JDK server that no body follows.
                exchange.sendResponseHeaders(if (body == null) 401 else 207, body?.size?.toLong() ?: -1)
                exchange.responseBody.use { out -> body?.let { out.write(it) } }
            }
            start()
        }
        try {
            val add = Device.start<AddCalendarActivity>(Intent(app, AddCalendarActivity::class.java), advanceClock = true)
            // The page's rows lie under its bar, their titles readable (the birthday row of job 26 among them).
            val title = Device.shownViews<TextView>(add.window.decorView).single { it.text == app.getString(R.string.contacts_important_date) }
            assertTrue(title.width > 0 && IntArray(2).also { title.getLocationInWindow(it) }[1] >= add.findViewById<View>(R.id.toolbar).bottom)
            assertTrue(Device.shownTexts(add.window.decorView).containsAll(listOf("Import events", "Get help")))
            // The Feishu and CalDAV login pages: the three fields, hinted, one under another below the bar.
            fun fieldsStandBelowBar(page: android.app.Activity) {
                // The running top starts at the toolbar's bottom in window coordinates, and each
                // field must start at or below it before top moves to that field's bottom, so the
                // fields are checked in the order username, password, address.
                var top = IntArray(2).also { page.findViewById<View>(R.id.toolbar).getLocationInWindow(it) }[1] + page.findViewById<View>(R.id.toolbar).height
                for (id in listOf(R.id.username, R.id.password, R.id.address)) {
                    val field = page.findViewById<EditText>(id)
                    val y = IntArray(2).also { field.getLocationInWindow(it) }[1]
                    assertTrue(y >= top && field.hint.isNotEmpty())
                    top = y + field.height
                }
            }
            add.onPositionSelected(AddCalendarEnum.FEISHU.type)
            Device.settle(advanceClock = true) // a finger's next tap comes later than the page's double-tap guard
            fieldsStandBelowBar(Device.start<com.android.calendar.module.subscription.feishu.FeiShuLoginActivity>(shadowOf(add).nextStartedActivity))
            // The CalDAV entry's tap (the page lists it in the domestic build only; isEnabledByDefault says export).
            add.onPositionSelected(AddCalendarEnum.CALDAV.type)
            Device.settle()
            // The next started activity is taken from the add page's shadow; it must target the
            // CalDAV login page before that page is built from it.
            val intent = shadowOf(add).nextStartedActivity
            assertEquals(CalDavLoginActivity::class.java.name, intent.component!!.className)
            val login = Device.start<CalDavLoginActivity>(intent)
            fieldsStandBelowBar(login)
            login.findViewById<EditText>(R.id.username).setText("ann")
            login.findViewById<EditText>(R.id.password).setText("secret")
            login.findViewById<EditText>(R.id.address).setText("http://127.0.0.1:${server.address.port}/")
            login.findViewById<View>(R.id.login).performClick()

            val accountType = app.getString(R.string.account_type)
            var rows = listOf<String>()
            // Sync runs off the test's thread, so the query is retried after up to ten settles and
            // stops at the first non-empty result; each row is joined as account name, account
            // type, calendar name and title.
            for (i in 0 until 10) {
                Device.settle()
                rows = app.contentResolver.query(CalendarContractOPlus.Events.getContentUri(false),
                    arrayOf("account_name", "account_type", "calendar_displayName", "title"), null, null, null)!!
                    .use { c -> generateSequence { if (c.moveToNext()) (0..3).joinToString("/") { c.getString(it) } else null }.toList() }
                if (rows.isNotEmpty()) break
            }
            // Exactly one row is expected: the server's single event in its Work calendar, filed
            // under the typed user name.
            assertEquals(listOf("ann/$accountType/Work/Standup"), rows)
            // The login also registers one account of the app's account type, named after the
            // user.
            assertEquals(listOf("ann"), AccountManager.get(app).getAccountsByType(accountType).map { it.name })
            // The login page closes on success.
            Device.settle()
            assertTrue(login.isFinishing)
            // The account's page (Settings → Calendar → its row) lists its calendar under the header; a finger on it opens its edit page.
            val page = Device.start<OtherAccountActivity>(Intent(app, OtherAccountActivity::class.java)
                .putExtra("account_name", "ann").putExtra("account_type", accountType), advanceClock = true)
            // The calendar's row is found by its display name from the server, Work, and tapped.
            Device.tap(Device.shownViews<TextView>(page.window.decorView).single { it.text == "Work" })
            Device.settle()
            assertEquals(EditCalendarActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        } finally {
            // Stopping with delay 0 closes the server at once, even when an assertion above has
            // failed.
            server.stop(0)
        }
    }

    @Test
    fun accountPageOffersDeleteWithoutTheEmailApp() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        // The account's page, on a device without the email app, offers to delete the account.
        val page = Device.start<OtherAccountActivity>(Intent(app, OtherAccountActivity::class.java)
            .putExtra("account_name", "ann").putExtra("account_type", app.getString(R.string.account_type)), advanceClock = true)
        // The delete item is looked up in the toolbar's menu; a null result would fail the test.
        assertNotNull(page.findViewById<COUIToolbar>(R.id.toolbar).menu.findItem(R.id.delete))
    }

    @Test
    fun theAddingDialogTurnedWithTheScreenGoesWhenTheAddEnds() {
        installOnline()
        // The server answers (it knows no such user) only once the screen has turned.
        val turned = CountDownLatch(1)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Every request blocks on the latch before getting a bodiless 401, so the login stays
            // pending until the test releases it.
            createContext("/") { exchange -> turned.await(); exchange.sendResponseHeaders(401, -1); exchange.close() }
            start()
        }
        try {
            val page = Robolectric.buildActivity(ICloudCalDAVActivity::class.java).setup()
            page.get().findViewById<EditText>(R.id.username).setText("ann")
            page.get().findViewById<EditText>(R.id.password).setText("secret")
            page.get().findViewById<EditText>(R.id.address).setText("http://127.0.0.1:${server.address.port}/")
            page.get().findViewById<View>(R.id.login).performClick()
            // The activity is rebuilt while the request is still pending; the latest dialog must
            // then be showing.
            page.recreate()
            val adding = ShadowDialog.getLatestDialog()
            assertTrue(adding.isShowing)
            // Releasing the latch lets the 401 through, which ends the add; after a settle the
            // dialog must be gone.
            turned.countDown()
            Device.settle()
            assertFalse(adding.isShowing)
        } finally {
            // The latch is counted down again so a handler thread never stays blocked when an
            // assertion above failed; counting down a latch already at zero has no effect.
            turned.countDown()
            server.stop(0)
        }
    }
}
