package com.google.android.appfunctions.schema.common.v1.navigation

import java.util.Objects

/**
 * Represents a duration of time, combining a machine-readable value with a user-friendly display
 * string.
 *
 * Equality and hash code only consider [durationSeconds] and [durationDisplayString].
 *
 * @property namespace The namespace identifier.
 * @property id The unique identifier for this instance.
 * @property durationSeconds The duration in seconds, for programmatic use.
 * @property durationDisplayString A user-friendly, formatted string for the duration.
 */
class Duration(
  val namespace: String = "",
  val id: String = "",
  val durationSeconds: Long? = null,
  val durationDisplayString: String? = null,
) {
  /**
   * The display string takes part in equality. For example, 3600 seconds shown as "1 hr" is
   * unequal to 3600 seconds shown as "60 min", and a null field equals only null.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is Duration) return false
    return durationSeconds == other.durationSeconds &&
      durationDisplayString == other.durationDisplayString
  }

  override fun hashCode(): Int = Objects.hash(durationSeconds, durationDisplayString)
}
