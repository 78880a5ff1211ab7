/*
 * Defines the two start-time orderings allowed for FindEventsParams.orderBy, as String constants
 * checked through a source-retained StringDef annotation.
 */
package com.google.android.appfunctions.schema.common.v1.calendar

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/** Possible values for sorting order of an event. */
@StringDef(SortingOrder.START_TIME_ASCENDING, SortingOrder.START_TIME_DESCENDING)
@Retention(SOURCE)
annotation class SortingOrder {
  companion object {
    /**
     * Both values are plain strings equal to their constant names.
     */
    const val START_TIME_ASCENDING: String = "START_TIME_ASCENDING"
    const val START_TIME_DESCENDING: String = "START_TIME_DESCENDING"
  }
}
