package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.SetField
import com.google.android.appfunctions.schema.common.v1.types.SetFieldCompanion
import java.util.Objects

/** An email address associated with a person. */
public class PersonEmailAddress(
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
    /** The email address. */
    public val emailAddress: String,
    /** The type of the email address. */
    @EmailAddressType public val type: String,
    /** The custom type. */
    public val customType: String? = null
) {

    /**
     * Namespace and id are ignored, so two addresses with the same text, type and custom type are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is PersonEmailAddress) {
            return emailAddress == other.emailAddress &&
                type == other.type &&
                customType == other.customType
        }
        return false
    }

    /**
     * Uses the same three fields as equals, keeping the hash consistent with it.
     */
    override fun hashCode(): Int {
        return Objects.hash(emailAddress, type, customType)
    }

    /**
     * Wraps an address in the SetField type that fits the target: required, nullable or list.
     */
    public companion object : SetFieldCompanion<Any> {

        public fun setField(
            value: PersonEmailAddress
        ): SetPersonEmailAddressField = SetPersonEmailAddressField(value = value)

        public fun setNullableField(
            value: PersonEmailAddress?
        ): SetPersonEmailAddressNullableField = SetPersonEmailAddressNullableField(value = value)

        public fun setListField(
            value: List<PersonEmailAddress>
        ): SetPersonEmailAddressListField = SetPersonEmailAddressListField(value = value)

        /**
         * Passing an object that is not a PersonEmailAddress throws ClassCastException here.
         */
        @Suppress("UNCHECKED_CAST")
        public override fun setField(o: Any): SetField<*> =
            setField(o as PersonEmailAddress)

        /**
         * A null o passes the nullable cast and yields a field whose value is null.
         */
        @Suppress("UNCHECKED_CAST")
        public override fun setNullableField(o: Any?): SetField<*> =
            setNullableField(o as PersonEmailAddress?)
    }
}
