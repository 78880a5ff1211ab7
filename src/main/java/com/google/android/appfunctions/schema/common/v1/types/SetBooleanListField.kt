/*
 * Wraps a list of Boolean as a SetField. Equality is ordered, element-by-element list equality on
 * value, and namespace and id are ignored.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

public class SetBooleanListField(
  public val namespace: String = "",
  public val id: String = "",
  override val value: List<Boolean>,
) : SetField<List<Boolean>> {
  override fun equals(other: Any?): Boolean = other is SetBooleanListField && value == other.value

  override fun hashCode(): Int = Objects.hash(value)
}
