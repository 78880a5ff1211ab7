/*
 * Defines the three allowed participation-status strings and a StringDef annotation that limits
 * annotated String properties, such as Event.selfAttendeeStatus, to them.
 */
package com.google.android.appfunctions.schema.common.v1.calendar

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/** Possible values for participant status in an event. */
@StringDef(
  EventAttendeeStatus.STATUS_ACCEPTED,
  EventAttendeeStatus.STATUS_DECLINED,
  EventAttendeeStatus.STATUS_TENTATIVE,
)
/**
 * With SOURCE retention the annotation is checked only at build time and is not kept at runtime.
 */
@Retention(SOURCE)
annotation class EventAttendeeStatus {
  companion object {
    /**
     * Each value equals its constant's name.
     */
    const val STATUS_ACCEPTED: String = "STATUS_ACCEPTED"
    const val STATUS_DECLINED: String = "STATUS_DECLINED"
    const val STATUS_TENTATIVE: String = "STATUS_TENTATIVE"
  }
}
