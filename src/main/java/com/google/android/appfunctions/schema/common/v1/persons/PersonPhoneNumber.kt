package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.SetField
import com.google.android.appfunctions.schema.common.v1.types.SetFieldCompanion
import java.util.Objects

/** A phone number associated with a person. */
public class PersonPhoneNumber(
    /**
     * The definition namespace a phone number.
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
    /** The phone number, as a raw string. */
    public val phoneNumber: String,
    /** The type of the phone number. */
    @PhoneNumberType public val type: String,
    /** The custom type. */
    public val customType: String? = null
) {

    /**
     * Namespace and id are ignored. Numbers compare as raw strings, so the same number written
     * with different spacing is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is PersonPhoneNumber) {
            return phoneNumber == other.phoneNumber &&
                type == other.type &&
                customType == other.customType
        }
        return false
    }

    /**
     * Uses the same three fields as equals, keeping the hash consistent with it.
     */
    override fun hashCode(): Int {
        return Objects.hash(phoneNumber, type, customType)
    }

    /**
     * Wraps a phone number in the SetField type that fits the target: required, nullable or list.
     */
    public companion object : SetFieldCompanion<Any> {

        public fun setField(
            value: PersonPhoneNumber
        ): SetPersonPhoneNumberField = SetPersonPhoneNumberField(value = value)

        public fun setNullableField(
            value: PersonPhoneNumber?
        ): SetPersonPhoneNumberNullableField = SetPersonPhoneNumberNullableField(value = value)

        public fun setListField(
            value: List<PersonPhoneNumber>
        ): SetPersonPhoneNumberListField = SetPersonPhoneNumberListField(value = value)

        /**
         * Passing an object that is not a PersonPhoneNumber throws ClassCastException here.
         */
        @Suppress("UNCHECKED_CAST")
        public override fun setField(o: Any): SetField<*> =
            setField(o as PersonPhoneNumber)

        /**
         * A null o passes the nullable cast and yields a field whose value is null.
         */
        @Suppress("UNCHECKED_CAST")
        public override fun setNullableField(o: Any?): SetField<*> =
            setNullableField(o as PersonPhoneNumber?)
    }
}
