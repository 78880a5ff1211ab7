package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetDoubleNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: Double?
) : SetField<Double?> {
  // Only the value takes part in equality; boxed comparison is used.
  override fun equals(other: Any?): Boolean {
    if (other !is SetDoubleNullableField) return false
    // Objects.equals uses Double.equals, so NaN matches NaN and 0.0 differs from -0.0, in line
    // with the hash.
    return Objects.equals(value, other.value)
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
