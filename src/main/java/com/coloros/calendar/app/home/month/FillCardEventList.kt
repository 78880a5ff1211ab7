/*
 * Puts the helper's holiday list for the query spec into a shared reference, so the caller reads
 * it afterward.
 */
package com.coloros.calendar.app.home.month

import com.android.calendar.oppo.agenda.event.EventInfo
import kotlin.jvm.internal.Ref

@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")
fun fillCardEventList(helper: MonthEventHelper, querySpec: EventUtils.QuerySpec, h: Ref.ObjectRef<java.util.ArrayList<EventInfo>>) {
    h.element = helper.getHolidays(querySpec)
}
