/*
 * Names a blocklist target by type plus an optional phone number or contact id; equals and
 * hashCode compare those three fields and ignore namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.phone

import java.util.Objects

/**
 * Parameters for the Add Phone Number to Blocklist tool.
 */
public class AddToBlocklistParams(
  public val namespace: String = "",
  public val id: String = "",
  public val type: String,
  public val phoneNumber: String? = null,
  public val contactId: String? = null,
) {
  override fun equals(other: Any?): Boolean {
    if (other is AddToBlocklistParams) {
      return (this.type == other.type) &&
        (this.phoneNumber == other.phoneNumber) &&
        (this.contactId == other.contactId)
    }
    return false
  }

  /**
   * Null fields are accepted here because Objects.hash handles null elements.
   */
  override fun hashCode(): Int = Objects.hash(type, phoneNumber, contactId)
}
