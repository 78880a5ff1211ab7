package com.google.android.appfunctions.schema.common.v1.messages

import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

/**
 * Parameters for function for finding messages matching specific criteria.
 *
 * @property namespace The namespace to which this type belongs, if known.
 * @property id A unique identifier when referring to this object.
 * @property senderId Search for messages sent from this sender, identified by a Contact ID (see
 *   [Contact]). Returned results will be filtered by this.
 * @property recipientsIds Search for messages sent to these recipients, identified by a list of
 *   Contact ID (see [Contact]). Returned results will be filtered by any present.
 * @property startTime Search for messages received since the given timestamp. Returned results will
 *   search for messages sent, received or read after this point.
 * @property endTime Search for messages received until the given timestamp. Returned results will
 *   search for messages sent, received or read before this point.
 * @property query Search for messages containing the given text. Returned results will be filtered
 *   by this.
 * @property read Whether to search for messages that are read or unread. Returned results will be
 *   filtered by this.
 * @property maxCount The maximum number of messages to return.
 */
class FindMessagesParams(
  val namespace: String = "",
  val id: String = "",
  val senderId: String? = null,
  val recipientsIds: List<String> = emptyList(),
  val startTime: DateTime? = null,
  val endTime: DateTime? = null,
  val query: String? = null,
  val read: Boolean? = null,
  val maxCount: Int,
) {
  /**
   * Ignores namespace and id. recipientsIds compares in order, so listOf("a", "b") and listOf("b",
   * "a") are unequal. Nothing here checks that startTime precedes endTime or that maxCount is
   * positive.
   */
  override fun equals(other: Any?): Boolean =
    other is FindMessagesParams &&
      senderId == other.senderId &&
      recipientsIds == other.recipientsIds &&
      startTime == other.startTime &&
      endTime == other.endTime &&
      query == other.query &&
      read == other.read &&
      maxCount == other.maxCount

  /**
   * Hashes the same seven fields equals compares; keep the two in step so equal params hash alike.
   */
  override fun hashCode(): Int =
    Objects.hash(senderId, recipientsIds, startTime, endTime, query, read, maxCount)
}
