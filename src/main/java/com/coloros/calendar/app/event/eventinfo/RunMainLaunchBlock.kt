/*
 * Turns the note entities found for an event into note item view models and, once all are
 * gathered, publishes them and decides whether the event shows related notes. The list is filled
 * by collect and read in onCompletion, which runs only after every element has been collected, so
 * the posted list is complete.
 */
package com.coloros.calendar.app.event.eventinfo

import android.util.Log
import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.event.eventinfo.viewmodel.NoteItemViewModel
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.interfaceability.router.interfacebean.noteability.CalendarNoteEntity
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import org.koin.mp.KoinPlatformTools

internal class RunMainLaunchBlock(
    private val result: ArrayList<CalendarNoteEntity>,
    private val model: EventInfoViewModel
) {
    suspend fun run() {
        val list = ArrayList<NoteItemViewModel>()
        result.asFlow().map {
            val viewModel = NoteItemViewModel(model, it)
            viewModel.multiItemType(3)
            viewModel
        }.onCompletion {
            model.observableNotesList.postValue(list)
            // A failed bridge lookup is logged and becomes null instead of aborting the rest of
            // the completion block.
            val mainLaunchBridge: CalendarNoteBridge? = runCatching {
                Injector.resolve(
                    lazy(KoinPlatformTools.defaultLazyMode(), RunMainLaunchBridgeFactory(Injector, null, null))
                )
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()
            val noteEnabled = mainLaunchBridge?.isNoteEnabled() ?: false
            // Example: two notes with the preference on but no bridge gives false, because a null
            // bridge counts as notes disabled.
            val showEventRelation: Boolean = list.isNotEmpty()
                    && CalendarPreferences.getInstance()
                .isRelationNote && noteEnabled
            model.showEventRelation.postValue(showEventRelation)
            model.lastPostNoteRelation = Pair(model.eventInstance.eventId, showEventRelation)
            model.eventInstance.event.setmIsRelationNote(showEventRelation)
            // The mutators area animates to visible if any one of these three conditions holds, so
            // it can stay shown even without related notes.
            val isVisible = (model.eventInstance.event.ismIsRelationNote()
                    || model.brivaVikImg.value == true
                    || model.getEventMutatorsDrawable(model.eventInstance.event.mutators) != null)
            model.viewAnimForMutators(isVisible)
        }.collect {
            it?.let {
                list.add(it)
            }
        }
    }
}
