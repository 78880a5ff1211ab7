/*
 * Declares contact-birthday calendar access: setup, looking up a contact id from an event id,
 * listing birthday event ids, reading a calendar colour with a default fallback, and deletion by a
 * nullable name.
 */
package com.coloros.calendar.framework.dependeninjectability.injection

import android.content.Context

interface ContactsBirthdayBridge {

  fun initCalendarData(context: Context)

  fun getContactId(context: Context, eventId: Long): Int

  fun getBirthdayEventIds(context: Context): ArrayList<Int>

  fun getCalendarColor(context: Context, id: Long, defaultColor: Int): Int

  fun deleteCalendarByName(context: Context, name: String?)

}
