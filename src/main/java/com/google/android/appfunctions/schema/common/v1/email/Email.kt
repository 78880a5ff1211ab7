/*
 * Holds one email as an immutable value: an id, optional subject, body and sender, three recipient
 * id lists that default to empty, a nullable draft flag and three optional timestamps.
 */
package com.google.android.appfunctions.schema.common.v1.email

import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

public class Email(
  public val namespace: String = "",
  public val id: String,
  public val subject: String? = null,
  public val message: String? = null,
  public val senderId: String? = null,
  public val recipientIds: List<String> = emptyList(),
  public val ccRecipientIds: List<String> = emptyList(),
  public val bccRecipientIds: List<String> = emptyList(),
  public val isDraft: Boolean? = null,
  public val dateSent: DateTime? = null,
  public val dateReceived: DateTime? = null,
  public val dateRead: DateTime? = null,
) {

  /**
   * Compares every field except namespace; the recipient lists must match in order, and a null
   * isDraft is not equal to false.
   */
  override fun equals(other: Any?): Boolean {
    return other is Email &&
      id == other.id &&
      subject == other.subject &&
      message == other.message &&
      senderId == other.senderId &&
      recipientIds == other.recipientIds &&
      ccRecipientIds == other.ccRecipientIds &&
      bccRecipientIds == other.bccRecipientIds &&
      isDraft == other.isDraft &&
      dateSent == other.dateSent &&
      dateReceived == other.dateReceived &&
      dateRead == other.dateRead
  }

  /**
   * Hashes the same eleven fields that equals compares, so equal emails get equal hashes.
   */
  override fun hashCode(): Int =
    Objects.hash(
      id,
      subject,
      message,
      senderId,
      recipientIds,
      ccRecipientIds,
      bccRecipientIds,
      isDraft,
      dateSent,
      dateReceived,
      dateRead,
    )
}
