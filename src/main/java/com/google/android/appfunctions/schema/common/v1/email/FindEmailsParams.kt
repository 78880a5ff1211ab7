package com.google.android.appfunctions.schema.common.v1.email

import com.google.android.appfunctions.schema.common.v1.types.DateTime

import java.util.Objects

/** Parameters for [FindEmails.findEmails]. */
public class FindEmailsParams(
  public val namespace: String = "",
  public val id: String = "",

  /** A search query to match against the emails. */
  public val query: String? = null,

  /** The earliest time of the emails to find. */
  public val startTime: DateTime? = null,

  /** The latest time of the emails to find. */
  public val endTime: DateTime? = null,

  /** True to only search sent messages, false to only search received messages. */
  public val sent: Boolean? = null,

  /** True to only search read messages, false to only search unread messages. */
  public val read: Boolean? = null,

  /** A list of sender IDs to search for. */
  public val senderIds: List<String> = emptyList(),

  /** A list of recipient IDs to search for. */
  public val recipientIds: List<String> = emptyList(),

  /** A list of labels to search for. */
  public val labels: List<String> = emptyList(),

  /** The maximum number of emails to return. */
  public val maxCount: Int,
) {

  /**
   * Equality covers the nine filter fields and skips namespace and id. For sent and read, null,
   * true and false are three distinct values. Lists compare in order, so the same labels reordered
   * are unequal.
   */
  override fun equals(other: Any?): Boolean {
    return other is FindEmailsParams &&
      query == other.query &&
      startTime == other.startTime &&
      endTime == other.endTime &&
      sent == other.sent &&
      read == other.read &&
      senderIds == other.senderIds &&
      recipientIds == other.recipientIds &&
      labels == other.labels &&
      maxCount == other.maxCount
  }

  /**
   * Hashes exactly the fields equals uses, so equal params hash alike.
   */
  override fun hashCode(): Int =
    Objects.hash(
      query,
      startTime,
      endTime,
      sent,
      read,
      senderIds,
      recipientIds,
      labels,
      maxCount,
    )
}
