/*
 * Identifies the folder by folderId and optionally carries a SetStringField name. Equality and
 * hashing use only folderId and name.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import java.util.Objects

class UpdateFolderParams
constructor(
  val namespace: String = "",
  val id: String = "",
  val folderId: String,
  val name: SetStringField? = null
) {

  override fun equals(other: Any?): Boolean =
    other is UpdateFolderParams && folderId == other.folderId && name == other.name

  override fun hashCode(): Int = Objects.hash(folderId, name)
}
