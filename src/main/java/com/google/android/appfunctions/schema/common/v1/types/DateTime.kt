package com.google.android.appfunctions.schema.common.v1.types

import java.util.Objects

/** A Date and Time. */
public class DateTime(
  public val namespace: String = "",
  public val id: String = "",
  public val timeZone: String,
  public val date: Date,
  public val timeOfDay: TimeOfDay,
) {
  /**
   * The companion is also the SetFieldCompanion for DateTime, so it can be passed where a
   * companion is expected.
   */
  public companion object : SetFieldCompanion<Any> {
    /** Returns a set-field object for [DateTime] values. */
    public fun setField(value: DateTime): SetDateTimeField = SetDateTimeField(value = value)

    /** Returns a set-list-field object for lists of [DateTime] values. */
    public fun setListField(value: List<DateTime>): SetDateTimeListField =
      SetDateTimeListField(value = value)

    /** Returns a set-nullable-field object for [DateTime] values or null. */
    public fun setNullableField(value: DateTime?): SetDateTimeNullableField =
      SetDateTimeNullableField(value = value)

    /**
     * Throws ClassCastException if o is not a DateTime.
     */
    override fun setField(o: Any): SetField<*> = setField(o as DateTime)

    /**
     * Null yields a wrapper holding null. Any other non-DateTime throws.
     */
    override fun setNullableField(o: Any?): SetField<*> = setNullableField(o as DateTime?)
  }

  /**
   * Equal date and time with different timeZone strings compare unequal. namespace and id are
   * ignored.
   */
  override fun equals(other: Any?): Boolean =
    other is DateTime &&
      timeZone == other.timeZone &&
      date == other.date &&
      timeOfDay == other.timeOfDay

  override fun hashCode(): Int = Objects.hash(timeZone, date, timeOfDay)
}
