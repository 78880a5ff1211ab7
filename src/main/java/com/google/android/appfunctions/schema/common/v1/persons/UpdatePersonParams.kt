/*
 * Bundles the target personId with optional Set*Field wrappers, each defaulting to null, so a
 * caller passes only the parts it supplies; the Nullable wrapper types let a wrapper itself carry
 * null. Equality and hashing cover personId and the eight wrappers but skip namespace and id.
 */
package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.SetStringField
import com.google.android.appfunctions.schema.common.v1.types.SetStringNullableField
import com.google.android.appfunctions.schema.common.v1.types.SetUriNullableField
import java.util.Objects

/**
 * Parameters for the updatePerson function.
 */
public class UpdatePersonParams(
  public val namespace: String = "",
  public val id: String = "",
  public val personId: String,
  public val displayName: SetStringField? = null,
  public val givenName: SetStringNullableField? = null,
  public val middleName: SetStringNullableField? = null,
  public val familyName: SetStringNullableField? = null,
  public val externalUri: SetUriNullableField? = null,
  public val phoneNumbers: SetPersonPhoneNumberListField? = null,
  public val emailAddresses: SetPersonEmailAddressListField? = null,
) {
  override fun equals(other: Any?): Boolean {
    // Each wrapper comparison defers to that wrapper's equals; for SetPersonPhoneNumberListField
    // this compares only its value list, element by element and in order.
    if (other is UpdatePersonParams) {
      return (this.personId == other.personId) &&
        (this.displayName == other.displayName) &&
        (this.givenName == other.givenName) &&
        (this.middleName == other.middleName) &&
        (this.familyName == other.familyName) &&
        (this.externalUri == other.externalUri) &&
        (this.phoneNumbers == other.phoneNumbers) &&
        (this.emailAddresses == other.emailAddresses)
    }
    return false
  }

  /**
   * Hashes exactly the fields that equals compares, so equal params give equal hash codes.
   */
  override fun hashCode(): Int =
    Objects.hash(
      personId,
      displayName,
      givenName,
      middleName,
      familyName,
      externalUri,
      phoneNumbers,
      emailAddresses,
    )
}
