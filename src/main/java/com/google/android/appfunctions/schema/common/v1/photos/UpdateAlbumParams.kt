/*
 * Names the album to update by a required albumId and carries an optional title, which defaults to
 * null, so a request may hold only the id.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import java.util.Objects

class UpdateAlbumParams(
  val namespace: String = "",
  val id: String = "",
  val albumId: String,
  val title: SetStringField? = null,
) {
  /**
   * Equality skips namespace and id, matching hashCode, which hashes only albumId and title.
   */
  override fun equals(other: Any?): Boolean {
    return other is UpdateAlbumParams &&
      albumId == other.albumId &&
      title == other.title
  }

  override fun hashCode(): Int {
    return Objects.hash(albumId, title)
  }
}
