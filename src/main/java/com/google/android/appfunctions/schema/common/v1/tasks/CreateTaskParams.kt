package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

/**
 * Parameters for creating a task; title is required, and every other field has a default.
 */
class CreateTaskParams(
  /** The namespace of the data. */
  val namespace: String = "",

  /** The unique identifier for the data. */
  val id: String = "",

  /** The title of the task. */
  val title: String,

  /** The description or notes for the task. */
  val description: String? = null,

  /** Whether the task is completed. */
  val completed: Boolean? = null,

  /** The task datetime. */
  val dateTime: DateTime? = null,

  /** Whether the task is an all day task. */
  val allDay: Boolean? = null,

  /** The recurrence schedule for the task (e.g. "RRULE:FREQ=DAILY;COUNT=10"). */
  val recurrenceSchedule: String? = null,

  /** The external ID of the task. */
  val externalId: String? = null,

  /** The ID of the task category this task belongs to. */
  val taskCategoryId: String? = null,
) {

  /**
   * Namespace and id are left out of equality, so two params with the same task fields compare
   * equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other is CreateTaskParams) {
      return title == other.title &&
        description == other.description &&
        completed == other.completed &&
        dateTime == other.dateTime &&
        allDay == other.allDay &&
        recurrenceSchedule == other.recurrenceSchedule &&
        externalId == other.externalId &&
        taskCategoryId == other.taskCategoryId
    }
    return false
  }

  /**
   * Hashes the same fields equals compares, so equal params always share a hash code.
   */
  override fun hashCode(): Int =
    Objects.hash(
      title,
      description,
      completed,
      dateTime,
      allDay,
      recurrenceSchedule,
      externalId,
      taskCategoryId,
    )
}
