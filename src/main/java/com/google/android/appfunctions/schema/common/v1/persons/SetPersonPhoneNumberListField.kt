package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.SetField
import java.util.Objects

/**
 * The field which can be used to express intention to set a list of phone numbers.
 */
public class SetPersonPhoneNumberListField(
  public val namespace: String = "",
  public val id: String = "",
  override public val `value`: List<PersonPhoneNumber>,
) : SetField<List<PersonPhoneNumber>> {
  /**
   * Equality ignores namespace and id and compares the lists element by element, so the same
   * numbers in another order differ.
   */
  override fun equals(other: Any?): Boolean {
    if (other is SetPersonPhoneNumberListField) {
      return (this.`value` == other.`value`)
    }
    return false
  }

  override fun hashCode(): Int = Objects.hash(`value`)
}
