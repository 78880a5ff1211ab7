package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.schema.common.v1.types.Attachment
import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

/**
 * Schema representing a single message.
 *
 * @property namespace The namespace to which this type belongs, if known.
 * @property id A unique identifier when referring to this object.
 * @property messageType The message type. Values are from [MessageType].
 * @property body The message body.
 * @property senderId The sender of the message.
 * @property recipientsIds The recipients of the message.
 * @property dateSent The timestamp of when the message was sent.
 * @property dateReceived The timestamp of when the message was received.
 * @property dateRead The timestamp of when the message was read.
 * @property messageAttachments Attachments to include with the message.
 */
class Message(
  val namespace: String = "",
  val id: String,
  val messageType: String,
  val body: String,
  val senderId: String,
  val recipientsIds: List<String> = emptyList(),
  val dateSent: DateTime? = null,
  val dateReceived: DateTime? = null,
  val dateRead: DateTime? = null,
  val messageAttachments: List<Attachment> = emptyList(),
) {
  /**
   * Compares id but not namespace. Lists compare in order, so the same attachments in another
   * order make two messages unequal; a null dateRead equals only another null.
   */
  override fun equals(other: Any?): Boolean =
    other is Message &&
      id == other.id &&
      messageType == other.messageType &&
      body == other.body &&
      senderId == other.senderId &&
      recipientsIds == other.recipientsIds &&
      dateSent == other.dateSent &&
      dateReceived == other.dateReceived &&
      dateRead == other.dateRead &&
      messageAttachments == other.messageAttachments

  /**
   * Hashes the same nine fields equals compares; a field added to one must be added to the other
   * to keep equal messages hashing alike.
   */
  override fun hashCode(): Int =
    Objects.hash(
      id,
      messageType,
      body,
      senderId,
      recipientsIds,
      dateSent,
      dateReceived,
      dateRead,
      messageAttachments,
    )
}
