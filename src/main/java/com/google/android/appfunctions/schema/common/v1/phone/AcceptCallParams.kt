/*
 * Holds optional call-answering flags, each null when unspecified; equality and hashing use only
 * the three flags, not namespace or id.
 */
package com.google.android.appfunctions.schema.common.v1.phone

import java.util.Objects
import kotlin.jvm.JvmField

/**
 * Parameters for the Accept Call tool.
 */
public class AcceptCallParams(
  public val namespace: String = "",
  public val id: String = "",
  @JvmField public val shouldRecord: Boolean? = null,
  public val isSpeakerOn: Boolean? = null,
  public val isVideoCall: Boolean? = null,
) {
  override fun equals(other: Any?): Boolean {
    // Nullable Boolean equality keeps null distinct from false, so an unspecified flag never
    // matches an explicit false.
    if (other is AcceptCallParams) {
      return (this.shouldRecord == other.shouldRecord) &&
        (this.isSpeakerOn == other.isSpeakerOn) &&
        (this.isVideoCall == other.isVideoCall)
    }
    return false
  }

  override fun hashCode(): Int = Objects.hash(shouldRecord, isSpeakerOn, isVideoCall)
}
