/*
 * Implements ContactsBirthdayBridge by passing each call and its arguments straight to
 * AgendaForContactsReceiver or AgendaForContactsService, with no state of its own. The receiver
 * handles calendar initialization and deletion by event name. The service answers queries for
 * calendar color, birthday event ids and the contact id behind an event, and those results are
 * returned unchanged.
 */
package app.calendar.birthday

import android.content.Context
import com.coloros.calendar.framework.contactsbirthday.contacts.AgendaForContactsReceiver
import com.coloros.calendar.framework.contactsbirthday.contacts.AgendaForContactsService
import com.coloros.calendar.framework.dependeninjectability.injection.ContactsBirthdayBridge

/**
 * 获取联系人生日代理类
 */
object ContactsBirthdayAgent : ContactsBirthdayBridge {
    override fun initCalendarData(context: Context) {
        AgendaForContactsReceiver.initCalendarData(context)
    }

    override fun getCalendarColor(context: Context, accountId: Long, displayColor: Int): Int {
        return AgendaForContactsService.getCalendarColor(context, accountId, displayColor)
    }

    override fun getBirthdayEventIds(context: Context): ArrayList<Int> {
        return AgendaForContactsService.getBirthdayEventIds(context)
    }

    override fun deleteCalendarByName(context: Context, eventName: String?) {
        AgendaForContactsReceiver.deleteCalendarByName(context, eventName)
    }

    override fun getContactId(context: Context, eventId: Long): Int {
        return AgendaForContactsService.getContactId(context, eventId)
    }

}
