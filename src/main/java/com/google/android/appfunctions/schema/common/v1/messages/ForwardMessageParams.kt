package com.google.android.appfunctions.schema.common.v1.messages

import java.util.Objects

/**
 * Parameters for forwarding an existing message to a new set of recipients.
 *
 * @property namespace The namespace to which this type belongs, if known.
 * @property id A unique identifier when referring to this object.
 * @property messageId The messageId in the namespace of the message to forward. The forwarded
 *   message will be a copy of this message.
 * @property recipientsIds The identifiers of the recipients to send this message to (see
 *   [Contact.identifier]).
 */
class ForwardMessageParams(
  val namespace: String = "",
  val id: String = "",
  val messageId: String,
  val recipientsIds: List<String> = emptyList(),
) {
  /**
   * Ignores namespace and id. recipientsIds defaults to empty, so a forward with no recipients can
   * be built; list order affects equality.
   */
  override fun equals(other: Any?): Boolean =
    other is ForwardMessageParams &&
      messageId == other.messageId &&
      recipientsIds == other.recipientsIds

  /**
   * Uses the same two fields as equals.
   */
  override fun hashCode(): Int = Objects.hash(messageId, recipientsIds)
}
