/*
 * Carries an update for the media item with the required mediaItemId; title, starred and albumId
 * are wrapper fields that each default to null, so a request can set any subset of them, including
 * none.
 */
package com.google.android.appfunctions.schema.common.v1.photos

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanNullableField
import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField
import java.util.Objects

class UpdateMediaItemParams(
  val namespace: String = "",
  val id: String = "",
  val mediaItemId: String,
  val title: SetStringField? = null,
  val starred: SetBooleanNullableField? = null,
  val albumId: SetStringNullableField? = null,
) {
  /**
   * Equality covers mediaItemId and the three update fields but not namespace or id; hashCode
   * hashes the same four, so equal params share a hash.
   */
  override fun equals(other: Any?): Boolean {
    return other is UpdateMediaItemParams &&
      mediaItemId == other.mediaItemId &&
      title == other.title &&
      starred == other.starred &&
      albumId == other.albumId
  }

  override fun hashCode(): Int {
    return Objects.hash(mediaItemId, title, starred, albumId)
  }
}
