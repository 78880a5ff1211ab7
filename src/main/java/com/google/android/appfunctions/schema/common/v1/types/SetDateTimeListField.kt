/*
 * Wraps a list of DateTime values as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetDateTimeListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<DateTime>
) : SetField<List<DateTime>> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetDateTimeListField) return false
    // Lists compare element by element in order, so a reordered list is unequal.
    return value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
