/*
 * Models a note with a required id and title, an optional content and folderId, and an attachment
 * list that defaults to empty.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.schema.common.v1.types.Attachment
import java.util.Objects

class Note
constructor(
  val namespace: String = "",
  val id: String,
  val title: String,
  val content: String? = null,
  val attachments: List<Attachment> = emptyList(),
  val folderId: String? = null
) {

  // Equality and hashCode use id, title, content, attachments and folderId, but not namespace.
  override fun equals(other: Any?): Boolean =
    other is Note &&
      id == other.id &&
      title == other.title &&
      content == other.content &&
      attachments == other.attachments &&
      folderId == other.folderId

  override fun hashCode(): Int = Objects.hash(id, title, content, attachments, folderId)
}
