/*
 * Wraps an Int as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetIntField(
  val namespace: String = "",
  val id: String = "",
  override val value: Int
) : SetField<Int> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetIntField) return false
    return value == other.value
  }

  override fun hashCode(): Int {
    // For example, a value of 5 hashes to 31 + 5 = 36.
    return Objects.hash(value)
  }
}
