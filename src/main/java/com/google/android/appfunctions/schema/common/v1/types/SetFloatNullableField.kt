package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetFloatNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: Float?
) : SetField<Float?> {
  // Only the value takes part in equality; boxed comparison is used.
  override fun equals(other: Any?): Boolean {
    if (other !is SetFloatNullableField) return false
    // Objects.equals uses Float.equals, so NaN matches NaN and 0.0f differs from -0.0f, in line
    // with the hash.
    return Objects.equals(value, other.value)
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
