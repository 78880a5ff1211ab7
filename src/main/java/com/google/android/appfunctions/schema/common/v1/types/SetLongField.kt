/*
 * Wraps a Long as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetLongField(
  val namespace: String = "",
  val id: String = "",
  override val value: Long
) : SetField<Long> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetLongField) return false
    return value == other.value
  }

  override fun hashCode(): Int {
    // For example, 7L has hashCode 7, so this returns 31 + 7 = 38.
    return Objects.hash(value)
  }
}
