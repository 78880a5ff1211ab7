package com.google.android.appfunctions.schema.common.v1.browser

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

/** Represents a tab in a browser. */
class Tab(
  val namespace: String = "",
  /** The ID of the tab. */
  val id: String,
  /** The title of the tab. */
  val title: String,
  /** The URL of the tab. */
  val url: Uri,
) {
  // The namespace is not part of equality.
  override fun equals(other: Any?): Boolean {
    if (other is Tab) {
      if (id == other.id && title == other.title && url == other.url) {
        return true
      }
    }
    return false
  }

  /**
   * Hashes exactly the fields equals compares, so tabs that differ only in namespace are equal and
   * share a hash.
   */
  override fun hashCode(): Int = Objects.hash(id, title, url)
}
