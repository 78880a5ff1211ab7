package com.google.android.appfunctions.schema.common.v1.tasks

import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

/**
 * Query parameters for finding tasks; maxCount is the only parameter without a default.
 */
class FindTasksParams(
  /** The namespace of the data. */
  val namespace: String = "",

  /** The unique identifier for the data. */
  val id: String = "",

  /** Text used to find specific tasks by their title or description. */
  val query: String? = null,

  /** Whether to only include completed or incomplete tasks. */
  val completed: Boolean? = null,

  /** The task start DateTime. */
  val startTime: DateTime? = null,

  /** The task end DateTime. */
  val endTime: DateTime? = null,

  /** The task category ID used to filter results. */
  val taskCategoryId: String? = null,

  /** The maximum number of tasks to return. */
  val maxCount: Int,
) {

  /**
   * Equality skips namespace and id; hashCode must keep hashing exactly the fields compared here.
   */
  override fun equals(other: Any?): Boolean {
    if (other is FindTasksParams) {
      return query == other.query &&
        completed == other.completed &&
        startTime == other.startTime &&
        endTime == other.endTime &&
        taskCategoryId == other.taskCategoryId &&
        maxCount == other.maxCount
    }
    return false
  }

  override fun hashCode(): Int =
    Objects.hash(query, completed, startTime, endTime, taskCategoryId, maxCount)
}
