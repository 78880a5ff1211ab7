package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents additional information or metadata.
 *
 * Equality and hash code only consider [key] and [value].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property key The key for the additional information.
 * @property value The value of the additional information.
 */
class AdditionalInfo(
  val namespace: String = "",
  val id: String = "",
  val key: String,
  val value: String,
) {
  /**
   * Two entries with the same key and value are equal even when their namespace or id differ, so
   * deduplication by equality drops one of them.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is AdditionalInfo) return false
    return key == other.key && value == other.value
  }

  /**
   * Hashes the same two fields that equals compares, which keeps hashed collections consistent.
   */
  override fun hashCode(): Int = Objects.hash(key, value)
}
