package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.schema.common.v1.types.Date
import com.google.android.appfunctions.schema.common.v1.types.SetFieldCompanion
import java.util.Objects

/** Describes a repeating pattern of days for an alarm. */
public class DayPattern(
  public val namespace: String = "",
  /** The identifier for the day pattern. */
  public val id: String = "",
  /** The date on which the alarm will start firing or begin recurring. */
  public val date: Date? = null,
  /** The rule that specifies when the alarm should recur. */
  public val recurrencePattern: String? = null,
) {

  /**
   * Only date and recurrencePattern count here. id and namespace are ignored, even though id is
   * documented as the identifier.
   */
  override fun equals(other: Any?): Boolean {
    return other is DayPattern &&
      date == other.date &&
      recurrencePattern == other.recurrencePattern
  }

  override fun hashCode(): Int {
    return Objects.hash(date, recurrencePattern)
  }

  /**
   * setField needs a value, while setNullableField also accepts null.
   */
  public companion object : SetFieldCompanion<DayPattern> {

    override fun setField(value: DayPattern): SetDayPatternField {
      return SetDayPatternField(value = value)
    }

    override fun setNullableField(value: DayPattern?): SetDayPatternNullableField {
      return SetDayPatternNullableField(value = value)
    }

    /**
     * This is not an override, so it is reachable only through DayPattern and not through
     * SetFieldCompanion.
     */
    public fun setListField(value: List<DayPattern>): SetDayPatternListField {
      return SetDayPatternListField(value = value)
    }

  }
}
