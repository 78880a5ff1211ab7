package com.google.android.appfunctions.schema.common.v1.calendar

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

/** An event on a calendar. */
class Event(
  val namespace: String = "",
  /** The ID of the event. */
  val id: String,
  val title: String,
  val description: String? = null,
  /** The start date of the event. */
  val startDate: DateTime,
  /** The end date of the event. */
  val endDate: DateTime,
  /** IDs of the event's attendees. */
  val attendeeIds: List<String> = listOf(),
  /**
   * Whether this spans a whole day or part of a day.
   *
   * If not set, the event is assumed to not span a whole day.
   */
  val allDay: Boolean? = null,
  /** The location of the event in a human-readable format. */
  val location: String? = null,
  /** Recurrence schedule of the event. */
  val recurrenceSchedule: String? = null,
  /** Status of the event. */
  @EventStatus val eventStatus: String? = null,
  /**
   * Whether the event is read-only
   *
   * If not set, the event is assumed to be editable.
   */
  val isReadOnly: Boolean? = null,
  /**
   * Whether the event is in a public (non-private) calendar.
   *
   * If not set, the event is assumed to be in a public calendar.
   */
  val isInPublicCalendar: Boolean? = null,
  /**
   * Whether the user is the event organizer.
   *
   * If not set, the event is assumed to not be created by the user.
   */
  val isOrganizer: Boolean? = null,
  /** Status of the user's participation in this event. */
  @EventAttendeeStatus val selfAttendeeStatus: String? = null,
) {
  // The namespace is not part of equality.
  override fun equals(other: Any?): Boolean {
    if (other is Event) {
      // Nullable flags are compared as they are, so null and its documented default count as
      // different events. For example, isReadOnly null does not equal false.
      if (
        id == other.id &&
          title == other.title &&
          description == other.description &&
          startDate == other.startDate &&
          endDate == other.endDate &&
          attendeeIds == other.attendeeIds &&
          allDay == other.allDay &&
          location == other.location &&
          recurrenceSchedule == other.recurrenceSchedule &&
          eventStatus == other.eventStatus &&
          isReadOnly == other.isReadOnly &&
          isInPublicCalendar == other.isInPublicCalendar &&
          isOrganizer == other.isOrganizer &&
          selfAttendeeStatus == other.selfAttendeeStatus
      ) {
        return true
      }
    }
    return false
  }

  /**
   * Matches the fourteen fields in equals. Keep both lists in sync when adding a field, or equal
   * events may land in different hash buckets.
   */
  override fun hashCode(): Int =
    Objects.hash(
      id,
      title,
      description,
      startDate,
      endDate,
      attendeeIds,
      allDay,
      location,
      recurrenceSchedule,
      eventStatus,
      isReadOnly,
      isInPublicCalendar,
      isOrganizer,
      selfAttendeeStatus,
    )
}
