package com.google.android.appfunctions.schema.common.v1.camera

import java.util.Objects

/** Parameters for taking a photo. */
public class TakePhotoParams(
  public val namespace: String = "",
  public val id: String = "",
  /** The delay, in seconds, before taking a photo. */
  public val delaySeconds: Int? = null,
) {

  /**
   * Only delaySeconds counts toward equality, so null and 0 are different values here.
   */
  override fun equals(other: Any?): Boolean =
    other is TakePhotoParams && delaySeconds == other.delaySeconds

  override fun hashCode(): Int = Objects.hash(delaySeconds)
}
