package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.SetField
import java.util.Objects

/**
 * The field which can be used to express intention to set a phone number value, which may be null.
 */
public class SetPersonPhoneNumberNullableField(
  public val namespace: String = "",
  public val id: String = "",
  override public val `value`: PersonPhoneNumber?,
) : SetField<PersonPhoneNumber?> {
  /**
   * Only the value is compared. Two fields that both hold null are equal whatever their namespace
   * or id.
   */
  override fun equals(other: Any?): Boolean {
    if (other is SetPersonPhoneNumberNullableField) {
      return (this.`value` == other.`value`)
    }
    return false
  }

  override fun hashCode(): Int = Objects.hash(`value`)
}
