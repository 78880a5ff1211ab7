package com.coloros.calendar.business.phoneclonebiz.backuprestore

import android.os.Bundle
import calendar.settings.CalendarPreferences
import com.android.calendar.Device
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.backup.sdk.component.BRPluginHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Job 39: the phone-clone host backs the calendar up on one phone and restores its events on the other. */
@RunWith(RobolectricTestRunner::class)
class PhoneCloneTest {

    @Test
    fun backedUpEventIsRestored() {
        val app = RuntimeEnvironment.getApplication()
        Device.install()
        // The user has agreed to the statement on the old phone.
        CalendarPreferences.getInstance().showStatement = false
        val resolver = app.contentResolver
        val events = CalendarContractOPlus.Events.getContentUri(false)
        val calendarId = Device.addCalendar("local account")
        val event = Device.addEvent("Dentist", 1_704_103_200_000L, calendarId = calendarId) { put("event_local_global_id", "e1") }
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
