package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.SetField
import java.util.Objects

/**
 * The field which can be used to express intention to set a phone number value.
 */
public class SetPersonPhoneNumberField(
  public val namespace: String = "",
  public val id: String = "",
  override public val `value`: PersonPhoneNumber,
) : SetField<PersonPhoneNumber> {
  /**
   * Equality uses only the value, so two fields with the same number but a different namespace or
   * id are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other is SetPersonPhoneNumberField) {
      return (this.`value` == other.`value`)
    }
    return false
  }

  override fun hashCode(): Int = Objects.hash(`value`)
}
