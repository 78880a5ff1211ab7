/*
 * Lists the six string values for an alarm's status, which Alarm and CreateAlarmParams store as
 * plain strings. SOURCE retention keeps the annotation itself out of compiled classes.
 */
package com.google.android.appfunctions.schema.common.v1.clock

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
public annotation class AlarmStatus {
  public companion object {
    public const val UNKNOWN: String = "UNKNOWN"

    public const val SNOOZED: String = "SNOOZED"

    public const val DISMISSED: String = "DISMISSED"

    public const val FIRING: String = "FIRING"

    public const val SCHEDULED: String = "SCHEDULED"

    public const val MISSED: String = "MISSED"

  }
}
