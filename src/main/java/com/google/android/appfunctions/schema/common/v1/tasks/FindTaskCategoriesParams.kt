package com.google.android.appfunctions.schema.common.v1.tasks

import java.util.Objects

/** The query used to find task categories. */
class FindTaskCategoriesParams(
  /** The namespace of the data. */
  val namespace: String = "",

  /** The unique identifier for the data. */
  val id: String = "",

  /** Text used to find specific task categories. */
  val query: String? = null,

  /** The maximum number of task categories to return. */
  val maxCount: Int,
) {

  /**
   * Only query and maxCount decide equality; namespace and id are ignored, matching the fields
   * hashed below.
   */
  override fun equals(other: Any?): Boolean {
    if (other is FindTaskCategoriesParams) {
      return query == other.query && maxCount == other.maxCount
    }
    return false
  }

  override fun hashCode(): Int = Objects.hash(query, maxCount)
}
