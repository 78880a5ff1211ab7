/*
 * Rebuilds the view model's timezone lists from loaded cities, sets the shown name to the edited
 * event's timezone, and notifies the adapter; in edit mode outside a restore it also copies
 * instance times onto start and end.
 */
package com.android.calendar.event

import com.coloros.calendar.foundation.databasedaolib.entities.CityEntity
import timezone.TimeZoneInfo
import kotlin.jvm.internal.Ref
import java.util.ArrayList

suspend fun fillTimeZoneList(
    timezones: List<CityEntity>,
    viewModel: CreateEventViewModel,
    timeZoneTag: Ref.BooleanRef,
    timezoneAdapter: TimeZoneInfo,
    isRestore: Boolean
) {
    val timezoneSize = timezones.size
    viewModel.mTimezoneDataList = ArrayList(
        timezoneSize
    )
    for (i in 0 until timezoneSize) {
        val id = timezones[i].timeZoneValue
        val gmtDisplayName = timezones[i].gmtDisplayName ?: continue
        val pair = CreateEventViewModel.IdNamePair(id, gmtDisplayName)
        // The shared flag lets only the first matching id set the name, even across repeated
        // calls.
        if (!timeZoneTag.element &&
            viewModel.mEditEventModel.eventTimezone == id
        ) {
            viewModel.mTimeZoneString.value = gmtDisplayName
            timeZoneTag.element = true
        }
        viewModel.mTimezoneDataList.add(pair)
    }
    viewModel.mTimezoneNameArray.clear()
    // Unlike the pair list, this keeps cities without a GMT name.
    viewModel.mTimezoneNameArray.addAll(timezones)
    timezoneAdapter.notifyDataChanged()
    if (viewModel.mIsEditMode && !isRestore) {
        viewModel.mOldEventModel?.instanceStart = viewModel.mEditEventModel.instanceStart
        viewModel.mOldEventModel?.instanceEnd = viewModel.mEditEventModel.instanceEnd
        viewModel.mEditEventModel.dtstart = viewModel.mEditEventModel.instanceStart
        viewModel.mEditEventModel.dtend = viewModel.mEditEventModel.instanceEnd
    }
}
