/*
 * Describes a call by contact id and an optional video flag; two Calls are equal when those match,
 * whatever their namespace or id.
 */
package com.google.android.appfunctions.schema.common.v1.phone

import java.util.Objects

/**
 * Phone schema entity describing a call.
 */
public class Call(
  public val namespace: String = "",
  public val id: String = "",
  public val contactId: String,
  public val isVideoCall: Boolean? = null,
) {
  override fun equals(other: Any?): Boolean {
    if (other is Call) {
      return (this.contactId == other.contactId) && (this.isVideoCall == other.isVideoCall)
    }
    return false
  }

  override fun hashCode(): Int = Objects.hash(contactId, isVideoCall)
}
