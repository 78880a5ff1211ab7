/*
 * Carries the parameters for updating one task, where taskId picks the task and each other field
 * is either null or a set-field wrapper holding the new value. Equality and hashing use taskId and
 * the six wrapper fields only, so instances that differ only in namespace or id compare equal.
 */
package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField
import com.google.android.appfunctions.schema.common.v1.types.SetDateTimeNullableField
import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField

import java.util.Objects

public class UpdateTaskParams(
  public val namespace: String = "",
  public val id: String = "",
  public val taskId: String,
  public val title: SetStringField? = null,
  public val description: SetStringNullableField? = null,
  public val completed: SetBooleanNullableField? = null,
  public val dateTime: SetDateTimeNullableField? = null,
  public val allDay: SetBooleanNullableField? = null,
  public val recurrenceSchedule: SetStringNullableField? = null,
) {
  /**
   * A null field and a wrapper holding a null value never compare equal, because Kotlin's == is
   * false when only one side is null.
   */
  override fun equals(other: Any?): Boolean =
    other is UpdateTaskParams &&
      taskId == other.taskId &&
      title == other.title &&
      description == other.description &&
      completed == other.completed &&
      dateTime == other.dateTime &&
      allDay == other.allDay &&
      recurrenceSchedule == other.recurrenceSchedule

  override fun hashCode(): Int = Objects.hash(
      taskId,
      title,
      description,
      completed,
      dateTime,
      allDay,
      recurrenceSchedule,
  )
}
