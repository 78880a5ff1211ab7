/*
 * Wraps a list of Int values as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetIntListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<Int>
) : SetField<List<Int>> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetIntListField) return false
    return value == other.value
  }

  override fun hashCode(): Int {
    // For example, listOf(1, 2) has list hash 994, so this returns 31 + 994 = 1025.
    return Objects.hash(value)
  }
}
