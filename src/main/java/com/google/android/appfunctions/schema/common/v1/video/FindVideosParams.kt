package com.google.android.appfunctions.schema.common.v1.video

import java.util.Objects

/** Parameters for searching videos within a video application. */
class FindVideosParams(
    val namespace: String = "",
    val id: String = "",

    /** The natural language search query that expresses the users' information need. */
    val query: String? = null,

    /** The maximum number of items to include in the list. */
    val maxCount: Int,
) {
  /**
   * Only query and maxCount count, so params that differ just in namespace or id are equal;
   * hashCode must hash the same fields.
   */
  override fun equals(other: Any?): Boolean {
    return other is FindVideosParams &&
        this.query == other.query &&
        this.maxCount == other.maxCount
  }

  override fun hashCode(): Int {
    return Objects.hash(query, maxCount)
  }
}
