/*
 * Wraps an Attendee copy with two flags recording whether the contact was already invited and
 * whether it came from the most recent event.
 */
package com.android.calendar.module.invitation.selection

import com.coloros.calendar.foundation.databasedaolib.entities.Attendee

class SelectionAttendee (
    val isAdded: Boolean,
    val isRecentAdded: Boolean,
    attendee: Attendee
) : Attendee() {
    /**
     * Only these six fields are copied from the wrapped attendee, so any other Attendee field
     * keeps its default value here.
     */
    init {
        this.id = attendee.id
        this.name = attendee.name
        this.email = attendee.email
        this.avatar = attendee.avatar
        this.status = attendee.status
        this.firstLetter = attendee.firstLetter
    }
}
