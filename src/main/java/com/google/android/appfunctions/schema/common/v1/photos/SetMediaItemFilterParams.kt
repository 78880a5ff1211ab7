/*
 * Holds a request to apply a filter string to a media item, which can be named by id, by uri, or
 * by neither, since both default to null.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

class SetMediaItemFilterParams(
  val namespace: String = "",
  val id: String = "",
  val mediaItemId: String? = null,
  val mediaItemUri: Uri? = null,
  val filter: String,
) {
  /**
   * Namespace and id are left out of equality, so two requests differing only there are equal;
   * hashCode uses the same three fields.
   */
  override fun equals(other: Any?): Boolean {
    return other is SetMediaItemFilterParams &&
      mediaItemId == other.mediaItemId &&
      mediaItemUri == other.mediaItemUri &&
      filter == other.filter
  }

  override fun hashCode(): Int {
    return Objects.hash(mediaItemId, mediaItemUri, filter)
  }
}
