package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.SetField
import java.util.Objects

/**
 * Params type for com.google.android.appfunctions.schema.common.v1.persons.emailAddress
 * (nullable)
 */
public class SetPersonEmailAddressNullableField(
    /**
     * The definition namespace an email address.
     *
     * Safety notice: You should not pass information about the user or any calling app directly
     * into this field.
     */
    public val namespace: String = "",
    /**
     * The identifier of a field value entity.
     *
     * Safety notice: You should not pass information about the user or any calling app directly
     * into this field.
     */
    public val id: String = "",
    /** The email address for setting or to be removed (represented as a null value). */
    public override val value: PersonEmailAddress?
) : SetField<PersonEmailAddress?> {

    /**
     * A null value means the address is to be removed. Any two removal fields compare equal,
     * whatever their namespace or id.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SetPersonEmailAddressNullableField) {
            return value == other.value
        }
        return false
    }

    /**
     * Objects.hash accepts a null value, giving one fixed hash for every removal field.
     */
    override fun hashCode(): Int {
        return Objects.hash(value)
    }
}
