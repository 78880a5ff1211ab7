/*
 * Runs the phone clone plugins end to end in one process. backUp drives CalendarBackupPlugin and
 * restore drives CalendarRestorePlugin through the same lifecycle calls, both pointed at one
 * folder under the app's files directory, so the restore reads what the backup wrote. Before
 * restoring, restore deletes every event and then returns the titles of rows not marked deleted.
 * One test checks which calendars' events cross over and that nothing does before the statement is
 * agreed. The other writes settings, backs up, overwrites them and checks the restored values.
 */
package com.coloros.calendar.business.phoneclonebiz.backuprestore

import android.content.ContentUris
import android.content.ContentValues
import android.os.Bundle
import android.preference.PreferenceManager
import calendar.settings.CalendarPreferences
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.backup.sdk.component.BRPluginHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job 39's rules: what the phone clone takes across (which calendars, after which consent) and how settings come back. */
@RunWith(RobolectricTestRunner::class)
class PhoneCloneRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = CalendarContractOPlus.Events.getContentUri(false)
    /**
     * The value is lazy, so the folder and its Calendar subfolder are made on first use within a
     * test. Both BREngineConfig paths point at it.
     */
    private val root by lazy { File(app.filesDir, "clone").apply { File(this, "Calendar").mkdirs() }.path }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
    }

    private fun calendar(account: String, type: String) = ContentUris.parseId(app.contentResolver.insert(
        CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
            put("account_name", account); put("account_type", type); put("calendar_displayName", account)
            put("calendar_access_level", 700)
        })!!)

    private fun event(calendar: Long, title: String) = app.contentResolver.insert(events, ContentValues().apply {
        // Both events span the same hour (end minus start is 3,600,000 ms). event_local_global_id
        // takes the title, so each row gets its own value.
        put("calendar_id", calendar); put("title", title); put("dtstart", 1_704_103_200_000L)
        put("dtend", 1_704_106_800_000L); put("eventTimezone", "UTC"); put("event_local_global_id", title)
    })

    private fun backUp() = CalendarBackupPlugin().run {
        onCreate(app, BRPluginHandler { }, BREngineConfig(root, root))
        // The calls follow the lifecycle order preview, prepare, backup, destroy. The empty
        // handler ignores every message it gets.
        onPreview(Bundle()); onPrepare(Bundle()); onBackup(Bundle()); onDestroy(Bundle())
    }

    /** The new phone: none of the old phone's events, then the restore. */
    private fun restore(): List<String> {
        // The delete has no selection, so every event row goes, including the ones the backup
        // read.
        app.contentResolver.delete(events, null, null)
        CalendarRestorePlugin().run {
            onCreate(app, BRPluginHandler { }, BREngineConfig(root, root))
            onPreview(Bundle()); onPrepare(Bundle()); onRestore(Bundle()); onDestroy(Bundle())
        }
        // Only rows with deleted=0 count, so rows the provider merely marks deleted are not
        // returned.
        return app.contentResolver.query(events, arrayOf("title"), "deleted=0", null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
    }

    @Test
    fun theAppsOwnCalendarsOnceTheStatementIsAgreed() {
        event(calendar("local account", "LOCAL"), "Dentist")
        event(calendar("me@gmail.com", "com.google"), "Standup")
        // Until the user agrees to the statement, nothing is backed up.
        CalendarPreferences.getInstance().showStatement = true
        backUp()
        // Both events existed before this backup, so the empty result comes from the statement
        // flag alone.
        assertEquals(emptyList<String>(), restore())

        // The Google account's events sync by themselves: only the app's own calendars go across.
        event(calendar("local account", "LOCAL"), "Dentist")
        // restore() deleted every event, so both are added again, in new calendars, before the
        // second backup.
        event(calendar("me@gmail.com", "com.google"), "Standup")
        CalendarPreferences.getInstance().showStatement = false
        backUp()
        assertEquals(listOf("Dentist"), restore())
    }

    @Test
    fun settingsComeBack() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The old phone: every default reminder taken off, two all-day reminders, no international holidays.
        prefs.edit().putStringSet("preferences_default_reminders", emptySet())
            .putStringSet("key_all_day_agendas", setOf("-540", "60"))
            .putBoolean("preferences_holiday_international", false).commit()
        // The backup captures the old phone's values, including the empty default reminder set.
        backUp()
        // The new phone's own settings.
        prefs.edit().putStringSet("preferences_default_reminders", setOf("15"))
            .putStringSet("key_all_day_agendas", setOf("0"))
            .putBoolean("preferences_holiday_international", true).commit()
        restore()

        // The key is absent after restore rather than holding the new phone's set of 15, so an
        // empty reminder set comes back as no value at all.
        assertNull(prefs.getStringSet("preferences_default_reminders", null))
        assertEquals(setOf("-540", "60"), prefs.getStringSet("key_all_day_agendas", null))
        // The default true is the opposite of the expected false, so only a restored false passes.
        assertFalse(prefs.getBoolean("preferences_holiday_international", true))
    }
}
