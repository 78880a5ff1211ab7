/*
 * Defines the four allowed event-status strings and a StringDef annotation, used on eventStatus in
 * Event and CreateEventParams, that limits annotated Strings to them.
 */
package com.google.android.appfunctions.schema.common.v1.calendar

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention.SOURCE

/** Possible values for the status of an event. */
@StringDef(
  EventStatus.EVENT_UNSPECIFIED,
  EventStatus.EVENT_CONFIRMED,
  EventStatus.EVENT_CANCELLED,
  EventStatus.EVENT_TENTATIVE,
)
@Retention(SOURCE)
annotation class EventStatus {
  companion object {
    /**
     * EVENT_UNSPECIFIED is a listed value of its own, separate from leaving the nullable
     * eventStatus field null.
     */
    const val EVENT_UNSPECIFIED: String = "EVENT_UNSPECIFIED"
    const val EVENT_CONFIRMED: String = "EVENT_CONFIRMED"
    const val EVENT_CANCELLED: String = "EVENT_CANCELLED"
    const val EVENT_TENTATIVE: String = "EVENT_TENTATIVE"
  }
}
