package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

/** Represents a task item. */
class Task(
  /** The namespace of the data. */
  val namespace: String = "",

  /** The unique identifier for the data. */
  val id: String,

  /** The title of the task. */
  val title: String,

  /** The description or notes for the task. */
  val description: String? = null,

  /** Whether the task is completed. */
  val completed: Boolean? = null,

  /** The category ID that the task belongs to. */
  val taskCategoryId: String? = null,

  /** The task datetime. */
  val dateTime: DateTime? = null,

  /** Whether the task is an all day task. */
  val allDay: Boolean? = null,

  /** The recurrence schedule for the task (e.g. "RRULE:FREQ=DAILY;COUNT=10"). */
  val recurrenceSchedule: String? = null,
) {

  /**
   * Id takes part in equality but namespace does not, so tasks with the same id and fields in
   * different namespaces compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other is Task) {
      return id == other.id &&
        title == other.title &&
        description == other.description &&
        completed == other.completed &&
        taskCategoryId == other.taskCategoryId &&
        dateTime == other.dateTime &&
        allDay == other.allDay &&
        recurrenceSchedule == other.recurrenceSchedule
    }
    return false
  }

  /**
   * Hashes the same eight fields equals compares; keep both lists in step when adding a field.
   */
  override fun hashCode(): Int =
    Objects.hash(
      id,
      title,
      description,
      completed,
      taskCategoryId,
      dateTime,
      allDay,
      recurrenceSchedule,
    )
}
