/*
 * Wraps a list of Float values as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetFloatListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<Float>
) : SetField<List<Float>> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetFloatListField) return false
    // Elements compare as boxed Floats, so NaN equals NaN and 0.0 differs from -0.0.
    return value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
