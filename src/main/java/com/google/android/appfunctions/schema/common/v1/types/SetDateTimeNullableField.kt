/*
 * Wraps a nullable DateTime as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetDateTimeNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: DateTime?
) : SetField<DateTime?> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetDateTimeNullableField) return false
    // Two null values compare equal.
    return value == other.value
  }

  override fun hashCode(): Int {
    // A null value hashes to 31.
    return Objects.hash(value)
  }
}
