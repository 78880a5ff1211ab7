/*
 * Wraps a nullable Int as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetIntNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: Int?
) : SetField<Int?> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetIntNullableField) return false
    // Two nulls compare equal.
    return value == other.value
  }

  override fun hashCode(): Int {
    // Null hashes to 31, and 5 hashes to 36.
    return Objects.hash(value)
  }
}
