package com.google.android.appfunctions.schema.common.v1.clock

import java.util.Objects

/**
 * originalDurationMillis is in milliseconds, so a five-minute timer is 300000.
 */
public class CreateTimerParams(
  public val namespace: String = "",
  public val id: String = "",
  /** The user-defined label for the timer. */
  public val label: String? = null,
  /** The originally requested timer duration, in milliseconds. */
  public val originalDurationMillis: Long,
  /** The state of the timer. */
  public val timerState: String? = null,
  /** The optional app-specific external identifier for this timer. */
  public val externalId: String? = null,
) {

  /**
   * namespace and id are ignored. label, duration, timerState and externalId decide both equality
   * and the hash.
   */
  override fun equals(other: Any?): Boolean {
    return other is CreateTimerParams &&
      label == other.label &&
      originalDurationMillis == other.originalDurationMillis &&
      timerState == other.timerState &&
      externalId == other.externalId
  }

  override fun hashCode(): Int {
    return Objects.hash(label, originalDurationMillis, timerState, externalId)
  }
}
