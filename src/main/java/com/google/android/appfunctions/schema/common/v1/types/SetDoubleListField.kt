/*
 * Wraps a list of Double values as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetDoubleListField(
  val namespace: String = "",
  val id: String = "",
  override val value: List<Double>
) : SetField<List<Double>> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetDoubleListField) return false
    // Elements compare as boxed Doubles, so NaN equals NaN and 0.0 differs from -0.0.
    return value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
