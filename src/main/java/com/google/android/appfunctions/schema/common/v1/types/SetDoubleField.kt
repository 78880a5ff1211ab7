/*
 * Wraps a Double as a SetField value beside namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetDoubleField(
  val namespace: String = "",
  val id: String = "",
  override val value: Double
) : SetField<Double> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetDoubleField) return false
    // Comparing bit patterns makes NaN equal NaN and 0.0 differ from -0.0, which matches the boxed
    // Double hash.
    return value.toBits() == other.value.toBits()
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
