/*
 * Wraps a DateTime as a SetField value beside namespace and id, with equality and hashing
 * deferring to DateTime's own equals and hashCode.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

class SetDateTimeField(
  val namespace: String = "",
  val id: String = "",
  override val value: DateTime
) : SetField<DateTime> {
  // Only the value takes part in equality.
  override fun equals(other: Any?): Boolean {
    if (other !is SetDateTimeField) return false
    return value == other.value
  }

  override fun hashCode(): Int {
    return Objects.hash(value)
  }
}
