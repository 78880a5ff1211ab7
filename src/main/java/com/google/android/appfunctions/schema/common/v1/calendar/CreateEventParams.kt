package com.google.android.appfunctions.schema.common.v1.calendar

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

/** Parameters for creating a new event. */
class CreateEventParams(
  val namespace: String = "",
  val id: String = "",
  val title: String,
  val description: String? = null,
  /** The start date of the event. */
  val startDate: DateTime,
  /** The end date of the event. */
  val endDate: DateTime,
  val attendeeIds: List<String> = listOf(),
  /**
   * Whether this spans a whole day or part of a day.
   *
   * If not set, the event is assumed to not span a whole day.
   */
  val allDay: Boolean? = null,
  /** The location of the event. */
  val location: String? = null,
  /** Recurrence schedule of the event */
  val recurrenceSchedule: String? = null,
  /** Status of the event. */
  @EventStatus val eventStatus: String? = null,
  /** The client generated event ID, if it is provided. */
  val externalId: String? = null,
) {
  // The namespace and id are not part of equality.
  override fun equals(other: Any?): Boolean {
    if (other is CreateEventParams) {
      // attendeeIds uses list equality, so the same IDs in a different order make two params
      // unequal.
      if (
        title == other.title &&
          description == other.description &&
          startDate == other.startDate &&
          endDate == other.endDate &&
          attendeeIds == other.attendeeIds &&
          allDay == other.allDay &&
          location == other.location &&
          recurrenceSchedule == other.recurrenceSchedule &&
          eventStatus == other.eventStatus &&
          externalId == other.externalId
      ) {
        return true
      }
    }
    return false
  }

  /**
   * Hashes the same ten fields that equals compares. A field added to one list must be added to
   * the other, or equal params may hash differently.
   */
  override fun hashCode(): Int =
    Objects.hash(
      title,
      description,
      startDate,
      endDate,
      attendeeIds,
      allDay,
      location,
      recurrenceSchedule,
      eventStatus,
      externalId,
    )
}
