package com.google.android.appfunctions.schema.common.v1.tasks

import java.util.Objects

/** A category containing tasks. */
class TaskCategory(
  /** The namespace of the data. */
  val namespace: String = "",

  /** The unique identifier for the data. */
  val id: String,

  /** The title of the task category. */
  val title: String,

  /** A list of IDs of tasks that belong to this category. */
  val taskIds: List<String> = emptyList(),

  /** If true, the task category is read-only. */
  val isReadOnly: Boolean? = null,
) {

  /**
   * Compares id, title, taskIds and isReadOnly but not namespace; taskIds order matters because
   * List equality is positional.
   */
  override fun equals(other: Any?): Boolean {
    if (other is TaskCategory) {
      return id == other.id &&
        title == other.title &&
        taskIds == other.taskIds &&
        isReadOnly == other.isReadOnly
    }
    return false
  }

  override fun hashCode(): Int = Objects.hash(id, title, taskIds, isReadOnly)
}
