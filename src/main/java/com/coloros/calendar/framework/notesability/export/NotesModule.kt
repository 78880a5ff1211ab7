/*
 * Koin module that binds the CalendarNoteBridge interface to the NoteAssociationBridge object as a
 * single instance.
 */
package com.coloros.calendar.framework.notesability.export

import androidx.annotation.Keep
import calendar.notes.bridge.NoteAssociationBridge
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import org.koin.dsl.module

@Keep
class NotesModule {
    private val module = module {
        single<CalendarNoteBridge> {
            NoteAssociationBridge
        }
    }

    fun getModule() = module
}
