package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.SetField
import java.util.Objects

/** Params type for com.google.android.appfunctions.schema.common.v1.persons.emailAddress */
public class SetPersonEmailAddressField(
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
    /** The email address for setting. */
    public override val value: PersonEmailAddress
) : SetField<PersonEmailAddress> {

    /**
     * Only value counts, and namespace and id are ignored. The value itself compares by address,
     * type and custom type.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SetPersonEmailAddressField) {
            return value == other.value
        }
        return false
    }

    /**
     * Hashes the single value, so fields that are equal always hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(value)
    }
}
