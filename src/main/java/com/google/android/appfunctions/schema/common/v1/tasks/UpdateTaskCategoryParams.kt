package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField

import java.util.Objects

/** The parameters for updating a task category. */
class UpdateTaskCategoryParams(
  /** The namespace of the data. */
  val namespace: String = "",

  /** The unique identifier for the data. */
  val id: String = "",

  /** The ID of the task category to update. */
  val taskCategoryId: String,

  /** The updated title of the task category. */
  val title: SetStringField? = null,

  /** The updated list of task IDs to be set in the task category. */
  val taskIds: SetStringListField? = null,
) {

  /**
   * Equality uses taskCategoryId, title and taskIds; namespace and id are ignored. A null title or
   * taskIds equals only another null.
   */
  override fun equals(other: Any?): Boolean {
    if (other is UpdateTaskCategoryParams) {
      return taskCategoryId == other.taskCategoryId &&
        title == other.title &&
        taskIds == other.taskIds
    }
    return false
  }

  override fun hashCode(): Int = Objects.hash(taskCategoryId, title, taskIds)
}
