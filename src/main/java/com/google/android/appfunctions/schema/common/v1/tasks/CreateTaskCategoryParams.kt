package com.google.android.appfunctions.schema.common.v1.tasks

import java.util.Objects

/** The parameters for creating a task category. */
class CreateTaskCategoryParams(
  /** The namespace of the data. */
  val namespace: String = "",

  /** The unique identifier for the data. */
  val id: String = "",

  /** The title of the task category. */
  val title: String,

  /** The list of task IDs in this category. */
  val taskIds: List<String> = emptyList(),
) {

  /**
   * Only title and taskIds decide equality; namespace and id are ignored, so params differing only
   * there compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other is CreateTaskCategoryParams) {
      return title == other.title && taskIds == other.taskIds
    }
    return false
  }

  override fun hashCode(): Int = Objects.hash(title, taskIds)
}
