package com.google.android.appfunctions.schema.common.v1.notes

import java.util.Objects

class FindFoldersParams
constructor(
  val namespace: String = "",
  val id: String = "",

  /** Optional query to filter the folders by. */
  val query: String? = null,

  /** Max number of folders to return. */
  val maxCount: Int
) {

  // namespace and id are ignored; maxCount has no default, so every caller must set it.
  override fun equals(other: Any?): Boolean =
    other is FindFoldersParams && query == other.query && maxCount == other.maxCount

  override fun hashCode(): Int = Objects.hash(query, maxCount)
}
