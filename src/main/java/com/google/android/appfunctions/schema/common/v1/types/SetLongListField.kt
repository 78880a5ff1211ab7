/*
 * Wraps a list of Long values as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetLongListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<Long>
) : SetField<List<Long>> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetLongListField) return false
    // Order matters: listOf(1L, 2L) and listOf(2L, 1L) are unequal.
    return value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
