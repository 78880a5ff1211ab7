/*
 * Holds the arguments for updating one calendar event, which is named by the required eventId.
 * Every other changeable property is wrapped in a Set*Field type and defaults to null, so a caller
 * passes only the wrappers it wants to set. Equality and hashing use eventId and those nine
 * wrappers.
 */
package com.google.android.appfunctions.schema.common.v1.calendar

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanField
import com.google.android.appfunctions.schema.common.v1.types.SetDateTimeField
import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField
import java.util.Objects

/** Parameters for partial update operations on an existing event. */
public class UpdateEventParams(
  public val namespace: String = "",
  public val id: String = "",
  public val eventId: String,
  public val title: SetStringField? = null,
  public val description: SetStringNullableField? = null,
  public val startDate: SetDateTimeField? = null,
  public val endDate: SetDateTimeField? = null,
  public val attendeeIds: SetStringListField? = null,
  public val allDay: SetBooleanField? = null,
  public val location: SetStringNullableField? = null,
  public val recurrenceSchedule: SetStringNullableField? = null,
  public val eventStatus: SetStringField? = null
) {
  /**
   * namespace and id are not compared, so instances with eventId "e1" and equal wrappers but ids
   * "a" and "b" are equal.
   */
  override fun equals(other: Any?): Boolean =
    other is UpdateEventParams &&
      eventId == other.eventId &&
      title == other.title &&
      description == other.description &&
      startDate == other.startDate &&
      endDate == other.endDate &&
      attendeeIds == other.attendeeIds &&
      allDay == other.allDay &&
      location == other.location &&
      recurrenceSchedule == other.recurrenceSchedule &&
      eventStatus == other.eventStatus

  /**
   * Covers the same ten values as equals, so equal instances hash alike, and Objects.hash accepts
   * the null wrappers.
   */
  override fun hashCode(): Int =
    Objects.hash(
      eventId,
      title,
      description,
      startDate,
      endDate,
      attendeeIds,
      allDay,
      location,
      recurrenceSchedule,
      eventStatus
    )
}
