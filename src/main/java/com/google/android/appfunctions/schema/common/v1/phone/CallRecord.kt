/*
 * Models one call log entry; unlike the other phone types here, id is required and takes part in
 * equals and hashCode, while only namespace is ignored.
 */
package com.google.android.appfunctions.schema.common.v1.phone

import com.google.android.appfunctions.schema.common.v1.types.DateTime
import java.util.Objects

/** Call Log item. */
public class CallRecord(
  public val namespace: String = "",
  public val id: String,
  public val contactId: String,
  public val callType: String,
  public val isVideoCall: Boolean? = null,
  public val startTime: DateTime,
  public val durationMillis: Long? = null,
  public val sipAddress: String? = null,
  public val phoneNumber: String? = null,
) {
  override fun equals(other: Any?): Boolean {
    if (other is CallRecord) {
      // Two records with the same id still differ if any other field differs, for example
      // durationMillis of null against 0.
      return (this.id == other.id) &&
        (this.contactId == other.contactId) &&
        (this.callType == other.callType) &&
        (this.isVideoCall == other.isVideoCall) &&
        (this.startTime == other.startTime) &&
        (this.durationMillis == other.durationMillis) &&
        (this.sipAddress == other.sipAddress) &&
        (this.phoneNumber == other.phoneNumber)
    }
    return false
  }

  /**
   * Hashes the same eight fields that equals compares, so equal records hash alike.
   */
  override fun hashCode(): Int =
    Objects.hash(
      id,
      contactId,
      callType,
      isVideoCall,
      startTime,
      durationMillis,
      sipAddress,
      phoneNumber,
    )
}
