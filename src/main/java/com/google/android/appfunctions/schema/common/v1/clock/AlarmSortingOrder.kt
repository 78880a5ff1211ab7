/*
 * Names the two string values for ordering alarms by start time, and SOURCE retention keeps the
 * annotation out of compiled classes.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
public annotation class AlarmSortingOrder {
  public companion object {
    public const val START_TIME_ASCENDING: String = "START_TIME_ASCENDING"

    public const val START_TIME_DESCENDING: String = "START_TIME_DESCENDING"

  }
}
