package com.android.calendar.cloudkit

import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.widget.EditText
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import calendar.settings.CalendarPreferences
import calendar.cloudsync.CloudSyncController
import callback.CloudBackupCallback
import com.android.calendar.AllInOneActivity
import com.android.calendar.Device
import com.android.calendar.event.CreateEventHelper
import com.android.calendar.event.CreateEventOrTaskActivity
import com.android.calendar.oppo.preferences.CalendarCloudSyncActivity
import com.android.calendar.oppo.preferences.CalendarSettingActivity
import com.android.calendar.oppo.preferences.CalendarSettingFragment
import com.android.calendar.todo.CreateTodoTaskActivity
import com.android.calendar.ui.main.mine.personalcalendar.PersonalCalendarActivity
import com.coloros.calendar.app.calendar.createcalendar.CreateCalendarFragment
import com.coloros.calendar.app.calendar.editcalendar.EditCalendarActivity
import com.coloros.calendar.app.event.eventinfo.EventInfoActivity
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.framework.cloudsyncability.CloudSyncAgent
import com.coloros.calendar.framework.cloudsyncability.CloudSyncHelper
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.CloudSyncResult
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.StatementFlagUtils
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState
import com.heytap.cloudkit.libsync.ext.CloudSyncManager
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource
import com.heytap.cloudkit.libsync.metadata.helper.CloudRecoveryRequestSource
import com.heytap.usercenter.accountsdk.AccountAgent
import com.heytap.usercenter.accountsdk.model.BasicUserInfo
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.TasksDao
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration
import java.util.Collections
import java.util.concurrent.CompletableFuture

/**
 * Job 37: with an account signed in and cloud sync turned on from Settings, a new event in the account's calendar is
 * backed up, and an edit in the editor goes up as the next version; the cloud's own writes start no backup. A todo saved
 * in the todo sheet is backed up, and deleted, is deleted in the cloud, as is the event when its calendar is deleted. A
 * calendar renamed, then deleted, on its page goes up once each time (its row then clean, then removed), while another
 * account's calendar is dirty, as does one made on the Personal calendar page, which the backup then clears.
 * Turned off, the sync state is cleared once.
 */
@RunWith(RobolectricTestRunner::class)
class CloudSyncBackupTest {

    /** What the app's background threads threw with no handler of their own: on a device, each would end the app. */
    private val uncaught = Collections.synchronizedList(mutableListOf<Throwable>())
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun catchUncaught() = Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }

    @After
    fun signOut() {
        AccountAgent.setSignInAccount(null)
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    /** The app installed; the user has agreed to the statement and to internet use; the device is online; the test's own sign-in (the account stand-in is signed out otherwise). */
    private fun installOnlineSignedIn() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        StatementFlagUtils.resetAll()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET); shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        AccountAgent.setSignInAccount(SignInAccount().apply {
            isLogin = true; token = "token"; userInfo = BasicUserInfo().apply { ssoid = "u1"; accountName = "me" }
        })
    }

    @Test
    fun newEventIsBackedUp() {
        val app = RuntimeEnvironment.getApplication()
        installOnlineSignedIn()
        // The account service tells the app of the sign-in.
        app.sendBroadcast(Intent("oppo.intent.action.usercenter.ACCOUNT_LOGIN"))
        shadowOf(Looper.getMainLooper()).idle()
        // Settings shows Cloud sync (the device's region is one the cloud serves), which opens the sync page (its title
        // without placeholder); the user turns its switch on and answers the sync guide dialog.
        val settings = Device.start<CalendarSettingActivity>(advanceClock = true)
        val item = settings.supportFragmentManager.fragments.filterIsInstance<CalendarSettingFragment>().single()
            .findPreference<Preference>("preferences_cloud_sync")!!
        assertTrue(item.isVisible)
        item.performClick()
        Device.settle()
        val syncPage = shadowOf(settings).nextStartedActivity
        assertEquals(CalendarCloudSyncActivity::class.java.name, syncPage?.component?.className)
        val page = Device.start<CalendarCloudSyncActivity>(syncPage)
        assertTrue(Device.shownTexts(page.window.decorView).containsAll(listOf("Calendar sync", "Cloud sync")))
        page.mCalendarCloudSyncFragment.findPreference<Preference>("preferences_cloud_sync_switch")!!.performClick()
        Device.settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sync_dialog_positive).performClick()

        val resolver = app.contentResolver
        val calId = resolver.insert(CalendarContractOPlus.Calendars.getContentUri(true), ContentValues().apply {
            put("account_name", "heytap"); put("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP)
            put("calendar_displayName", "Mine"); put("calendar_local_global_id", "c1"); put("calendar_is_owner", 1); put("is_subscribe", 0)
        })!!.lastPathSegment!!.toLong()
        Device.addEvent("Dentist", 1_704_103_200_000L, calendarId = calId, isLocal = true) {
            put("event_local_global_id", "e1"); put("calendar_local_global_id", "c1"); put("event_is_owner", 1); put("dirty", 1)
        }

        // The main looper runs on, half a second at a time and 15 s at most, until [done] (the backup has answered).
        fun idleUntil(done: () -> Boolean) {
            for (i in 0 until 30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(100)
                if (done()) break
            }
        }
        fun backedUp(uri: Uri): List<Any?> {
            var row = listOf<Any?>()
            idleUntil {
                resolver.query(uri, arrayOf("_sync_id", "dirty"), null, null, null)!!.use {
                    it.moveToFirst(); row = listOf(it.getString(0), it.getInt(1))
                }
                row[0] != null
            }
            return row
        }
        assertEquals(listOf("e1", 0), backedUp(CalendarContractOPlus.Events.getContentUri(true)))
        // An event made on the device, in its own calendar (the system store, written as the editor writes it), too.
        val vet = Device.addEvent("Vet", 1_704_110_400_000L) { put("event_local_global_id", "e2") }
        assertEquals(listOf("e2", 0), backedUp(CalendarContractOPlus.Events.getContentUri(false)))
        // Renamed in the editor (as the event's page opens it): the edit goes up as version 2, and only the edit, not the
        // cloud's write of the answer, tells the backup of a change of events.
        shadowOf(app).clearBroadcastIntents()
        val editor = Device.start<CreateEventOrTaskActivity>(Intent(Intent.ACTION_EDIT, vet)
            .putExtra("event_id", vet.lastPathSegment!!.toLong()).putExtra("beginTime", 1_704_110_400_000L).putExtra("endTime", 1_704_114_000_000L), advanceClock = true)
        editor.findViewById<EditText>(R.id.etEventTitle).setText("Vet visit")
        Device.shownViews<COUIToolbar>(editor.window.decorView).first { it.menu.findItem(R.id.save) != null }.menu.performIdentifierAction(R.id.save, 0)
        Device.settle(advanceClock = true)
        var row = listOf<String?>()
        idleUntil {
            resolver.query(vet, arrayOf("title", "dirty", "events_json_extensions"), null, null, null)!!.use {
                it.moveToFirst(); row = (0..2).map { i -> it.getString(i) }
            }
            row[1] == "0"
        }
        assertEquals(listOf("Vet visit", "0", "{\"sysVersion\":\"2\"}"), row)
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == Intent.ACTION_PROVIDER_CHANGED && it.getIntExtra("from_calendar_provider", -1) == 0 })
        // A todo saved in the todo sheet over the main screen (a write of the app's own, which the provider marks dirty) is
        // backed up once the main screen is back.
        val main = Robolectric.buildActivity(AllInOneActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().pause()
        Device.start<CreateTodoTaskActivity>()
        ShadowDialog.getLatestDialog().run { findViewById<EditText>(R.id.et_content).setText("Buy milk"); findViewById<View>(R.id.tv_done).performClick() }
        Device.settle()
        main.resume()
        val tasks = Uri.parse("content://com.oplus.task/tasks")
        val todo = backedUp(tasks)
        assertEquals(0, todo[1])
        assertNotNull(todo[0])
        // Deleted as the todo list's Edit → Delete deletes it, the todo is kept, marked, until the backup at the next resume
        // sends the delete to the cloud, whose answer removes it.
        runBlocking { TasksDao.getInstance(app).deleteTasks(listOf(resolver.query(tasks, null, null, null, null)!!.use { it.moveToFirst(); it.getLong(it.getColumnIndex("_id")) })) }
        main.pause().resume()
        idleUntil { resolver.query(tasks, null, null, null, null)!!.use { it.count } == 0 }
        val cloud = JSONObject(File(app.filesDir, "cloudkit/server_release.json").readText()).getJSONObject("u1/todo-100018-alias/todo")
        assertEquals(listOf(0, 1), listOf(resolver.query(tasks, null, null, null, null)!!.use { it.count }, cloud.getJSONObject(todo[0] as String).getInt("sysStatus")))
        // The phone restarts: the app makes the contacts' dates calendar (its first start turned birthdays on), which the main
        // screen, without the contacts permission, hides by a plain write (dirty, of another account, with no sync id).
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        main.pause().resume()
        Device.settle()
        // An event backed up in a calendar of the account, which is then deleted on its page (Delete calendar → Delete), goes
        // to the cloud as deleted.
        val racing = resolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
            put("account_name", "heytap"); put("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP); put("calendar_local_global_id", "c2")
        })!!.lastPathSegment!!.toLong()
        Device.addEvent("Night race", 1_704_120_000_000L, calendarId = racing) { put("event_local_global_id", "e3"); put("calendar_local_global_id", "c2") }
        fun nightRace() = JSONObject(File(app.filesDir, "cloudkit/server_release.json").readText()).getJSONObject("u1/events/events").optJSONObject("e3")
        idleUntil { nightRace() != null }
        // Renamed on its page, the calendar reaches the cloud at the next calendar backup, which clears it; deleted, it is
        // sent as deleted, once, and its row removed.
        fun racingCalendar() = JSONObject(File(app.filesDir, "cloudkit/server_release.json").readText()).optJSONObject("u1/calendar/calendar")?.optJSONObject("c2")
        fun racingDirty() = resolver.query(ContentUris.withAppendedId(CalendarContractOPlus.Calendars.getContentUri(false), racing), arrayOf("dirty"), null, null, null)!!
            .use { if (it.moveToFirst()) it.getInt(0) else null }
        val rename = Device.start<EditCalendarActivity>(Intent(app, EditCalendarActivity::class.java).putExtra("page_type", 2)
            .putExtra("calendar", CalendarDao.getInstance(app).queryCalendarById(racing, false) as Parcelable), advanceClock = true)
        rename.findViewById<EditText>(R.id.etCalendarName).setText("Night racing")
        Device.shownViews<COUIToolbar>(rename.window.decorView).first { it.menu.findItem(R.id.save) != null }.menu.performIdentifierAction(R.id.save, 0)
        idleUntil { racingCalendar()?.getString("fields")?.contains("Night racing") == true && racingDirty() == 0 }
        assertEquals(listOf(true, 0), listOf(racingCalendar()?.getString("fields")?.contains("Night racing"), racingDirty()))
        val renamed = racingCalendar()!!.getInt("sysVersion")
        val edit = Device.start<EditCalendarActivity>(Intent(app, EditCalendarActivity::class.java).putExtra("page_type", 2)
            .putExtra("calendar", CalendarDao.getInstance(app).queryCalendarById(racing, false) as Parcelable), advanceClock = true)
        Device.tap(Device.shownViews<TextView>(edit.window.decorView).single { it.text == "Delete calendar" })
        Device.settle()
        Device.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL))
        idleUntil { nightRace()!!.getInt("sysStatus") == 1 && racingCalendar()!!.getInt("sysStatus") == 1 && racingDirty() == null }
        assertEquals(listOf(1, 1, null), listOf(nightRace()!!.getInt("sysStatus"), racingCalendar()!!.getInt("sysStatus"), racingDirty()))
        // The calendar, kept marked until the cloud learns of it, is no longer offered to the editor.
        assertTrue(CalendarDao.getInstance(app).queryWritableCalendarForAgenda(app, false, null, null).none { it.id == racing })
        // Made on the Personal calendar page (+), a calendar reaches the cloud at the next calendar backup, which clears it.
        val personal = Device.start<PersonalCalendarActivity>(advanceClock = true)
        personal.onOptionsItemSelected(RoboMenuItem(R.id.info_action_add))
        Device.settle(advanceClock = true)
        val create = personal.supportFragmentManager.findFragmentByTag("CreateCalendarFragment")!!
            .childFragmentManager.fragments.filterIsInstance<CreateCalendarFragment>().single()
        create.requireView().findViewById<EditText>(R.id.etCalendarName).setText("Kelp log")
        create.toolbar.menu.performIdentifierAction(R.id.save, 0)
        val kelp = CalendarDao.getInstance(app).queryColorOSAll().single { it.calendarDisplayName == "Kelp log" }
        fun kelpCloud() = JSONObject(File(app.filesDir, "cloudkit/server_release.json").readText())
            .optJSONObject("u1/calendar/calendar")?.optJSONObject(kelp.localGlobalId)
        idleUntil { kelpCloud() != null }
        assertNotNull(kelpCloud())
        // Neither the rename nor the delete went up again with it.
        assertEquals(renamed + 1, racingCalendar()!!.getInt("sysVersion"))
        assertEquals(0, CalendarDao.getInstance(app).queryCalendarById(kelp.id, false).dirty)
        // Turned off on the sync page (Close in its dialog) with the main screen open, whose observer of the switch clears
        // the sync state: the clear closes the closed switch again, which tells no observer, and the main looper rests.
        page.mCalendarCloudSyncFragment.findPreference<Preference>("preferences_cloud_sync_switch")!!.performClick()
        Device.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Device.settle()
        Thread.sleep(300)
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)
        // The todo backup after each sync, with no todo changed, found none and threw nothing.
        assertEquals(listOf<Throwable>(), uncaught)
    }

    /** Jobs 12 and 10: one day of a backed-up daily event deleted (Only this event) and another edited on its own: both go up. */
    @Test
    fun repeatingEventDayChangesAreBackedUp() {
        val app = RuntimeEnvironment.getApplication()
        installOnlineSignedIn()
        assertTrue(CloudSyncManager.getInstance().setSyncSwitch(SwitchState.OPEN_ALL, false).isSuccess)
        app.sendBroadcast(Intent("oppo.intent.action.usercenter.ACCOUNT_LOGIN"))
        shadowOf(Looper.getMainLooper()).idle()
        val begin = 1_704_103_200_000L
        val day = 86_400_000L
        val glue = Device.addEvent("Glue", begin, end = null) { put("duration", "P3600S"); put("rrule", "FREQ=DAILY;COUNT=5"); put("event_local_global_id", "g1") }
        fun rows(): List<String> = app.contentResolver.query(CalendarContractOPlus.Events.getContentUri(false), arrayOf("title", "dirty", "_sync_id"), null, null, "_id")!!.use { c ->
            generateSequence { if (c.moveToNext()) "${c.getString(0)} ${c.getInt(1)} ${c.getString(2) != null}" else null }.toList()
        }
        fun backedUp(): List<String> {
            for (i in 0 until 30) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(100)
                if (rows().all { it.endsWith(" 0 true") }) break
            }
            return rows()
        }
        assertEquals(listOf("Glue 0 true"), backedUp())
        val info = Device.start<EventInfoActivity>(Intent(Intent.ACTION_VIEW, glue).putExtra("beginTime", begin + day).putExtra("endTime", begin + day + 3_600_000L), advanceClock = true)
        info.findViewById<COUINavigationView>(R.id.navigation_tool).menu.performIdentifierAction(R.id.info_action_delete, 0)
        Device.settle(advanceClock = true)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        Device.settle(advanceClock = true)
        val original = EventDao.getInstance(app).queryEventById(false, ContentUris.parseId(glue)).apply {
            uri = glue.toString(); instanceStart = begin + 2 * day; instanceEnd = begin + 2 * day + 3_600_000L
        }
        assertTrue(CreateEventHelper.saveEvent(CalendarUtils2.copyParcelable<EventEntity>(original).apply { title = "Glue (glue day)" }, original, 1, false))
        assertEquals(listOf("Glue 0 true", "Glue 0 true", "Glue (glue day) 0 true"), backedUp())
    }

    /** Signed in with cloud sync on, and one todo that the cloud has not seen. */
    private fun installSyncingWithOneTodo() {
        installOnlineSignedIn()
        assertTrue(CloudSyncManager.getInstance().setSyncSwitch(SwitchState.OPEN_ALL, false).isSuccess)
        CalendarPreferences.getInstance().cloudSwitchIsOpen = true
        CloudSyncHelper.setAdminIsLoginToCloudSync(true)
        RuntimeEnvironment.getApplication().contentResolver.insert(Uri.parse("content://com.oplus.task/tasks"),
            ContentValues().apply { put("title", "Buy milk"); put("local_global_id", "t1") })
    }

    /** Starts a backup and waits up to 10 s (running the main looper) for its onFinish: needRetry and success, or null. */
    private fun finishOf(backup: (CloudBackupCallback) -> Unit): List<Boolean>? {
        val finished = CompletableFuture<List<Boolean>>()
        backup(object : CloudBackupCallback {
            override fun onFinish(needRetry: Boolean, cloudKitError: CloudSyncResult) { finished.complete(listOf(needRetry, cloudKitError.isSuccess())) }
        })
        for (i in 0 until 100) if (!finished.isDone) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        return finished.getNow(null)
    }

    /** Job 37: a todo backup that the cloud accepts ends as a success that asks for no retry. */
    @Test
    fun acceptedTodoBackupIsASuccess() {
        installSyncingWithOneTodo()
        assertEquals(listOf(false, true), finishOf { CloudSyncAgent.getInstance().backUpLocalChangedTaskMetaData(CloudBackupRequestSource.MANUAL, it) })
    }

    /** Job 37: a subscribed calendar's backup that the cloud accepts ends as a success, which the sync waits for. */
    @Test
    fun subscribedCalendarBackupFinishes() {
        installSyncingWithOneTodo()
        RuntimeEnvironment.getApplication().contentResolver.insert(CalendarContractOPlus.Calendars.getContentUri(true), ContentValues().apply {
            put("account_name", "heytap"); put("account_type", CalendarContractOPlus.ACCOUNT_TYPE_HEYTAP); put("calendar_displayName", "Tides")
            put("is_subscribe", 1); put("dirty", 1); put("subscribe_url", "https://example.com/tides.ics")
        })
        assertEquals(listOf(false, true), finishOf { CloudSyncAgent.getInstance().backUpSubscribeCalendars(it, true) })
    }

    /** Job 37: a recovery's todo step leaves the backups idle, so a todo backup that another source then asks for goes up. */
    @Test
    fun todoBackupAfterRecoveryGoesUp() {
        val app = RuntimeEnvironment.getApplication()
        installSyncingWithOneTodo()
        val controller = CloudSyncController()
        controller.requestRecovery(CloudRecoveryRequestSource.START_APP)
        controller.requestBackUpTasks(CloudBackupRequestSource.OTHERS)
        fun todos() = JSONObject(File(app.filesDir, "cloudkit/server_release.json").takeIf { it.exists() }?.readText() ?: "{}")
            .optJSONObject("u1/todo-100018-alias/todo")?.length() ?: 0
        for (i in 0 until 50) if (todos() == 0) Thread.sleep(100)
        assertEquals(listOf(1, false), listOf(todos(), controller.recoveryState != 4))
    }
}
