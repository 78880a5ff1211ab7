/*
 * Wraps a Float as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetFloatField(
  val namespace: String = "",
  val id: String = "",
  override val value: Float
) : SetField<Float> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetFloatField) return false
    // Equality rests on compareTo returning zero rather than on the == operator.
    return value.compareTo(other.value) == 0
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
