package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.SetField
import java.util.Objects

/**
 * Params type for com.google.android.appfunctions.schema.common.v1.persons.emailAddresses
 * (SetPersonEmailAddressList)
 */
public class SetPersonEmailAddressListField(
    /**
     * The definition namespace for a list of email addresses.
     *
     * Safety notice: You should not pass information about the user or any calling app directly
     * into this field.
     */
    public val namespace: String = "",
    /**
     * The identifier of a list of email address field values entity.
     *
     * Safety notice: You should not pass information about the user or any calling app directly
     * into this field.
     */
    public val id: String = "",
    public override val value: List<PersonEmailAddress>
) : SetField<List<PersonEmailAddress>> {

    /**
     * Lists compare element by element in order, so the same addresses in another order are not
     * equal. Two empty lists are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SetPersonEmailAddressListField) {
            return value == other.value
        }
        return false
    }

    /**
     * Objects.hash wraps the list in an array, so this differs from value.hashCode() but stays
     * consistent with equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(value)
    }
}
