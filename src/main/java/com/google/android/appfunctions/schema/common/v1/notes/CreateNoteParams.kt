/*
 * Holds the fields for a new note. Only title is required; the others default to null or to an
 * empty attachment list.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.schema.common.v1.types.Attachment
import java.util.Objects

class CreateNoteParams
constructor(
  val namespace: String = "",
  val id: String = "",
  val title: String,
  val content: String? = null,
  val attachments: List<Attachment> = listOf(),
  val folderId: String? = null,
  val externalId: String? = null
) {

  // Equality compares every field except namespace and id, and hashCode uses the same five fields,
  // so equal objects hash equally.
  override fun equals(other: Any?): Boolean =
    other is CreateNoteParams &&
      title == other.title &&
      content == other.content &&
      attachments == other.attachments &&
      folderId == other.folderId &&
      externalId == other.externalId

  override fun hashCode(): Int =
    java.util.Objects.hash(title, content, attachments, folderId, externalId)
}
