/*
 * Wraps a nullable Boolean as a SetField value beside namespace and id, which default to empty
 * strings.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetBooleanNullableField(
  val namespace: String = "",
  val id: String = "",
  override val value: Boolean?
) : SetField<Boolean?> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetBooleanNullableField) return false
    return value == other.value
  }

  override fun hashCode(): Int {
    // A null value hashes to 31, since Objects.hash hashes a one-element array holding null.
    return Objects.hash(value)
  }
}
