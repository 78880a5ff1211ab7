package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

/** Params type for com.google.android.appfunctions.schema.common.v1.persons.createPerson */
public class CreatePersonParams(
    /**
     * The definition namespace for a `Person` entity.
     *
     * Safety notice: You should not pass information about the user or any calling app directly
     * into this field.
     */
    public val namespace: String = "",
    /**
     * Stable identifier for a `Person` entity.
     *
     * Safety notice: You should not pass information about the user or any calling app directly
     * into this field.
     */
    public val id: String = "",
    /** The person's preferred name. */
    public val displayName: String,
    /** The given name of the person. */
    public val givenName: String? = null,
    /** The middle name(s) of the person. */
    public val middleName: String? = null,
    /** The last name of the person, or the "surname". */
    public val familyName: String? = null,
    /**
     * The resolved locator for the `Person` record.
     *
     * Safety notice: Avoid passing personal names, user identifiers or other private groups or
     * identifiers in the URI.
     */
    public val externalUri: Uri? = null,
    /** The user's phone numbers. */
    public val phoneNumbers: List<PersonPhoneNumber> = emptyList(),
    /** The user's email addresses. */
    public val emailAddresses: List<PersonEmailAddress> = emptyList()
) {

    /**
     * Equality ignores namespace and id, so two params that differ only there compare equal. The
     * phone and email lists compare element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CreatePersonParams) {
            return displayName == other.displayName &&
                givenName == other.givenName &&
                middleName == other.middleName &&
                familyName == other.familyName &&
                externalUri == other.externalUri &&
                phoneNumbers == other.phoneNumbers &&
                emailAddresses == other.emailAddresses
        }
        return false
    }

    /**
     * Hashes exactly the fields equals compares, so namespace and id never affect the hash. A
     * field added to one must be added to the other.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            displayName,
            givenName,
            middleName,
            familyName,
            externalUri,
            phoneNumbers,
            emailAddresses
        )
    }
}
