package com.google.android.appfunctions.schema.common.v1.clock

import java.util.Objects

/**
 * A representation of a single timer.
 *
 * @param id Identifier for a timer.
 * @param label User-visible description of the timer.
 * @param originalDurationMillis Originally requested duration of the timer in milliseconds.
 * @param durationMillis Duration of the timer in milliseconds.
 * @param timerState The current state of the timer.
 * @param remainingDurationMillis The remaining time in milliseconds.
 * @param expireTimeEpochMillis Epoch time (in milliseconds) when the timer is expected to expire.
 * @param isFiring Whether the timer is firing.
 */
class Timer(
  val namespace: String = "",
  val id: String,
  val label: String? = null,
  val originalDurationMillis: Long,
  val durationMillis: Long,
  @TimerState val timerState: String,
  val remainingDurationMillis: Long,
  val expireTimeEpochMillis: Long? = null,
  val isFiring: Boolean? = null,
) {
  // namespace is not part of equality
  override fun equals(other: Any?): Boolean {
    // Every field except namespace is compared. Two snapshots of one timer with different
    // remainingDurationMillis are therefore unequal. Durations are in milliseconds, so a
    // five-minute timer has durationMillis 300000.
    return other is Timer &&
      id == other.id &&
      label == other.label &&
      originalDurationMillis == other.originalDurationMillis &&
      durationMillis == other.durationMillis &&
      timerState == other.timerState &&
      remainingDurationMillis == other.remainingDurationMillis &&
      expireTimeEpochMillis == other.expireTimeEpochMillis &&
      isFiring == other.isFiring
  }

  /**
   * Hashes the same eight fields that equals compares. The nullable expireTimeEpochMillis and
   * isFiring hash fine when null.
   */
  override fun hashCode(): Int {
    return Objects.hash(
      id,
      label,
      originalDurationMillis,
      durationMillis,
      timerState,
      remainingDurationMillis,
      expireTimeEpochMillis,
      isFiring,
    )
  }
}
