package com.google.android.appfunctions.schema.common.v1.clock

import com.google.android.appfunctions.schema.common.v1.types.SetLongField
import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField

import java.util.Objects

/** Parameters for [UpdateTimer.updateTimer]. */
public class UpdateTimerParams(
  public val namespace: String = "",
  public val id: String = "",

  /** The ID of the timer to update. */
  public val timerId: String,

  /** The new label for the timer. */
  public val label: SetStringNullableField? = null,

  /** The new duration for the timer. */
  public val durationMs: SetLongField? = null,

  /** The new state for the timer. */
  public val timerState: SetStringField? = null,
) {

  /**
   * namespace and id take no part in equality, so params that differ only in those two fields
   * compare equal.
   */
  override fun equals(other: Any?): Boolean {
    return other is UpdateTimerParams &&
      timerId == other.timerId &&
      label == other.label &&
      durationMs == other.durationMs &&
      timerState == other.timerState
  }

  /**
   * Hashes exactly the four fields equals compares, so equal params always hash alike.
   */
  override fun hashCode(): Int =
    Objects.hash(
      timerId,
      label,
      durationMs,
      timerState,
    )
}
