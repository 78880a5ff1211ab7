/*
 * Wraps one Boolean as a SetField. Equality and hashing use only value, so instances that differ
 * only in namespace or id are equal.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

public class SetBooleanField(
  public val namespace: String = "",
  public val id: String = "",
  override val value: Boolean,
) : SetField<Boolean> {
  override fun equals(other: Any?): Boolean = other is SetBooleanField && value == other.value

  override fun hashCode(): Int = Objects.hash(value)
}
