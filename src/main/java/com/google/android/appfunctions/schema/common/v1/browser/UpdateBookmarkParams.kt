package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetUriField
import java.util.Objects

/** Parameters for updating a bookmark. */
class UpdateBookmarkParams(
  val namespace: String = "",
  val id: String = "",
  /** The ID of the bookmark to update. */
  val bookmarkId: String,
  /** The new name of the bookmark. */
  val name: SetStringField? = null,
  /** The new URL of the bookmark. */
  val url: SetUriField? = null,
) {
  // The namespace and id are not part of equality.
  override fun equals(other: Any?): Boolean {
    if (other is UpdateBookmarkParams) {
      // A null name or url equals only another null, so an unset field never matches a set one.
      if (bookmarkId == other.bookmarkId && name == other.name && url == other.url) {
        return true
      }
    }
    return false
  }

  /**
   * Uses the same three fields as equals, leaving out namespace and id, so equal params always
   * hash alike.
   */
  override fun hashCode(): Int = Objects.hash(bookmarkId, name, url)
}
