package com.google.android.appfunctions.schema.common.v1.email

import com.google.android.appfunctions.schema.common.v1.types.SetBooleanField
import com.google.android.appfunctions.schema.common.v1.types.SetStringListField
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField

import java.util.Objects

/**
 * Schema for parameters to update an existing email.
 *
 * @property namespace The namespace to which this type belongs, if known.
 * @property id A unique identifier when referring to this object.
 * @property emailId The ID of the email to be updated (matching the id of an Email object).
 * @property subject Update the subject of an email. Null or absent keeps the subject the same.
 * @property message Update the body text of an email. Null or absent keeps the message the same.
 * @property recipientIds Update the list of primary recipients. Null or absent keeps the
 *   recipients the same, an empty list means remove all recipients.
 * @property ccRecipientIds Update the list of CC recipients. Null or absent keeps the recipients
 *   the same, an empty list means remove all CC recipients.
 * @property bccRecipientIds Update the list of BCC recipients. Null or absent keeps the recipients
 *   the same, an empty list means remove all BCC recipients.
 * @property isRead Update the read status of the email. Null or absent keeps the read status the
 *   same.
 */
class UpdateEmailParams(
  val namespace: String = "",
  val id: String = "",
  val emailId: String,
  val subject: SetStringNullableField? = null,
  val message: SetStringNullableField? = null,
  val recipientIds: SetStringListField? = null,
  val ccRecipientIds: SetStringListField? = null,
  val bccRecipientIds: SetStringListField? = null,
  val isRead: SetBooleanField? = null,
) {
  /**
   * Equality ignores namespace and id, so two updates with the same emailId and the same requested
   * changes compare equal even when namespace or id differ. A null field and a set-field wrapper
   * are distinct values, so "keep as is" never equals "set".
   */
  override fun equals(other: Any?): Boolean {
    return other is UpdateEmailParams &&
      emailId == other.emailId &&
      subject == other.subject &&
      message == other.message &&
      recipientIds == other.recipientIds &&
      ccRecipientIds == other.ccRecipientIds &&
      bccRecipientIds == other.bccRecipientIds &&
      isRead == other.isRead
  }

  /**
   * Hashes exactly the seven fields equals compares, so equal params share a hash; a field added
   * to one method must be added to the other.
   */
  override fun hashCode(): Int {
    return Objects.hash(
      emailId,
      subject,
      message,
      recipientIds,
      ccRecipientIds,
      bccRecipientIds,
      isRead,
    )
  }
}
