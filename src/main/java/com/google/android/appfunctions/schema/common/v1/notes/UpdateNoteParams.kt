/*
 * Describes an update to the note identified by noteId. Each editable field is a nullable wrapper
 * that defaults to null. Content and folderId use the nullable-string wrapper, matching Note's
 * nullable fields, while title uses SetStringField.
 */
package com.google.android.appfunctions.schema.common.v1.notes

import com.google.android.appfunctions.schema.common.v1.types.SetAttachmentListField
import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField
import java.util.Objects

class UpdateNoteParams
constructor(
  val namespace: String = "",
  val id: String = "",
  val noteId: String,
  val title: SetStringField? = null,
  val content: SetStringNullableField? = null,
  val attachments: SetAttachmentListField? = null,
  val folderId: SetStringNullableField? = null
) {

  // Equality covers noteId and all four update wrappers, but not namespace or id. hashCode hashes
  // the same five values.
  override fun equals(other: Any?): Boolean =
    other is UpdateNoteParams &&
      noteId == other.noteId &&
      title == other.title &&
      content == other.content &&
      attachments == other.attachments &&
      folderId == other.folderId

  override fun hashCode(): Int =
    Objects.hash(noteId, title, content, attachments, folderId)
}
