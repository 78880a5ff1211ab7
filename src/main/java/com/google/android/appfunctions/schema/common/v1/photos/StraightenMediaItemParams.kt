/*
 * Holds straightening options for a media item named by an optional id or uri; autoStraighten and
 * straightenDegrees both default to null, and nothing here requires either one to be set.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

class StraightenMediaItemParams(
  val namespace: String = "",
  val id: String = "",
  val mediaItemId: String? = null,
  val mediaItemUri: Uri? = null,
  val autoStraighten: Boolean? = null,
  val straightenDegrees: Double? = null,
) {
  /**
   * Compares only the item reference and the two options, skipping namespace and id; hashCode
   * hashes the same four fields.
   */
  override fun equals(other: Any?): Boolean {
    return other is StraightenMediaItemParams &&
      mediaItemId == other.mediaItemId &&
      mediaItemUri == other.mediaItemUri &&
      autoStraighten == other.autoStraighten &&
      straightenDegrees == other.straightenDegrees
  }

  override fun hashCode(): Int {
    return Objects.hash(mediaItemId, mediaItemUri, autoStraighten, straightenDegrees)
  }
}
