/*
 * Carries the inputs for creating a draft: an optional subject and message, a required sender
 * account id, and three recipient id lists that default to empty.
 */
package com.google.android.appfunctions.schema.common.v1.email

import java.util.Objects

/** Parameters for [CreateEmailDraft.createEmailDraft]. */
public class CreateEmailDraftParams(
  public val namespace: String = "",
  public val id: String = "",
  public val subject: String? = null,
  public val message: String? = null,
  public val senderAccountId: String,
  public val recipientIds: List<String> = emptyList(),
  public val ccRecipientIds: List<String> = emptyList(),
  public val bccRecipientIds: List<String> = emptyList(),
) {

  /**
   * Namespace and id are left out, so two params that differ only there are equal; the lists must
   * match element by element, in order.
   */
  override fun equals(other: Any?): Boolean {
    return other is CreateEmailDraftParams &&
      subject == other.subject &&
      message == other.message &&
      senderAccountId == other.senderAccountId &&
      recipientIds == other.recipientIds &&
      ccRecipientIds == other.ccRecipientIds &&
      bccRecipientIds == other.bccRecipientIds
  }

  override fun hashCode(): Int =
    Objects.hash(
      subject,
      message,
      senderAccountId,
      recipientIds,
      ccRecipientIds,
      bccRecipientIds,
    )
}
