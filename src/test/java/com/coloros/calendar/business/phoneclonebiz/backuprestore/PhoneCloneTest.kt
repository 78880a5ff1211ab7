package com.coloros.calendar.business.phoneclonebiz.backuprestore

import android.content.ContentUris
import android.content.ContentValues
import android.os.Bundle
import calendar.settings.CalendarPreferences
import com.android.providers.calendar.ProviderStubs
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.backup.sdk.component.BRPluginHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Job 39: the phone-clone host backs the calendar up on one phone and restores its events on the other. */
@RunWith(RobolectricTestRunner::class)
class PhoneCloneTest {

    @Test
    fun backedUpEventIsRestored() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
        ProviderStubs.install()
        // The user has agreed to the statement on the old phone.
        CalendarPreferences.getInstance().showStatement = false
        val resolver = app.contentResolver
        val events = CalendarContractOPlus.Events.getContentUri(false)
        val calendar = resolver.insert(CalendarContractOPlus.Calendars.getContentUri(false), ContentValues().apply {
            put("account_name", "local account"); put("account_type", "LOCAL"); put("calendar_displayName", "local account")
            put("calendar_access_level", 700)
        })!!
        val event = resolver.insert(events, ContentValues().apply {
            put("calendar_id", ContentUris.parseId(calendar)); put("title", "Dentist"); put("dtstart", 1_704_103_200_000L)
            put("dtend", 1_704_106_800_000L); put("eventTimezone", "UTC"); put("event_local_global_id", "e1")
        })!!
        // The host's folder, as it hands it to the plugins of both phones.
        val root = File(app.filesDir, "clone").apply { File(this, "Calendar").mkdirs() }.path
        val handler = BRPluginHandler { }

        CalendarBackupPlugin().run {
            onCreate(app, handler, BREngineConfig(root, root))
            onPreview(Bundle()); onPrepare(Bundle()); onBackup(Bundle()); onDestroy(Bundle())
        }
        // The new phone has none of the old phone's events.
        resolver.delete(event, null, null)
        CalendarRestorePlugin().run {
            onCreate(app, handler, BREngineConfig(root, root))
            onPreview(Bundle()); onPrepare(Bundle()); onRestore(Bundle()); onDestroy(Bundle())
        }

        val titles = resolver.query(events, arrayOf("title"), "deleted=0", null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }
        assertEquals(listOf("Dentist"), titles)
    }
}
