/*
 * Holds a year, month and day with no range checks. Equality and hashing use only these three, so
 * namespace and id are ignored.
 */
package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** Date, with year, month and day. */
public class Date(
  public val namespace: String = "",
  public val id: String = "",
  public val year: Int,
  public val month: Int,
  public val day: Int,
) {
  override fun equals(other: Any?): Boolean =
    other is Date && year == other.year && month == other.month && day == other.day

  override fun hashCode(): Int = Objects.hash(year, month, day)
}
