/*
 * Builds the rows of an attendee list for one event. It queries stored attendee rows by the event
 * id and local-calendar flag taken from an intent and copies them into Attendee objects. It then
 * orders the attendees as accepted, declined, then everything else. The result is flattened into
 * modifiedList, where an Int header precedes each group. initLoadData must be called before
 * modifiedList is read, and each call rebuilds it from scratch.
 */
package com.coloros.calendar.app.event.eventinfo.invitation

import android.app.Application
import android.content.Intent
import android.provider.CalendarContract.Attendees
import androidx.lifecycle.MutableLiveData
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.dao.AttendeeDao
import com.coloros.calendar.foundation.databasedaolib.entities.Attendee
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.IntentExtras
import repository.CalendarRepository

class InviterViewModel(application: Application, repository: CalendarRepository) :
    OBaseViewModel(application, repository) {
    val title = MutableLiveData("")
    var modifiedList: MutableList<Any> = mutableListOf()

    fun initLoadData(intent: Intent){
        // Clearing first stops repeated loads from appending a second copy of every row.
        modifiedList.clear()
        // A missing extra yields -1 as the event id.
        val eventId = IntentExtras.getLongExtra(intent, "event_id", -1L)
        val isLocal = IntentExtras.getBooleanExtra(intent, "is_local_calendar", false)
        val attendeeDao = AttendeeDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
        val ormData = attendeeDao.queryByEventId(eventId, isLocal)
        val list = mutableListOf<Attendee>()
        ormData.forEach {orm ->
            val att = Attendee()
            att.email = orm.attendeeEmail
            // A null name, status or relationship keeps the Attendee default.
            orm.attendeeName?.let{att.name = it}
            orm.attendeeStatus?.let{att.status = it}
            orm.attendeeRelationship?.let{att.role = it}
            list.add(att)
        }

        // Organizers come first among accepted attendees, and ties are broken by name. For
        // example, accepted [Bo, Al (organizer), Cy] sorts to [Al, Bo, Cy].
        val first = list.filter { it.status == Attendees.ATTENDEE_STATUS_ACCEPTED }.sortedWith { a, b ->
            when {
                a.role == Attendees.RELATIONSHIP_ORGANIZER && b.role != Attendees.RELATIONSHIP_ORGANIZER -> -1
                a.role != Attendees.RELATIONSHIP_ORGANIZER && b.role == Attendees.RELATIONSHIP_ORGANIZER -> 1
                else -> a.name.compareTo(b.name)
            }
        }
        val second = list.filter { it.status == Attendees.ATTENDEE_STATUS_DECLINED }.sortedBy { it.name }
        // Any status other than accepted or declined lands here, mixed together and sorted by
        // name.
        val third = list.filter { it.status != Attendees.ATTENDEE_STATUS_ACCEPTED && it.status != Attendees.ATTENDEE_STATUS_DECLINED }.sortedBy { it.name }
        val newList = first + second + third

        // Starting at -1 makes the first attendee open a new group.
        var lastStatus = -1
        // Keeps the mixed third group to a single header, even when its members' statuses differ
        // from one another.
        var separated = true
        newList.forEach {
            if (it.status != lastStatus) {
                // Accepted and declined groups get their status as a header; all other statuses share one header 0
                if (it.status == Attendees.ATTENDEE_STATUS_ACCEPTED || it.status == Attendees.ATTENDEE_STATUS_DECLINED) {
                    modifiedList.add(it.status)
                    lastStatus = it.status
                } else if(separated){
                    modifiedList.add(0)
                    lastStatus = 0
                    separated = false
                }
            }
            // Every attendee follows its header, so the list holds all attendees plus at most
            // three headers.
            modifiedList.add(it)
        }
    }

    companion object{
        const val TAG: String = "InviterViewModel"
    }
}
