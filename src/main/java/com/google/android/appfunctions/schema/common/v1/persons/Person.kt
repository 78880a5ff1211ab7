package com.google.android.appfunctions.schema.common.v1.persons

import com.google.android.appfunctions.schema.common.v1.types.Uri
import java.util.Objects

/**
 * Delivers information available about a person, from a contact list or a person-related
 * application service.
 */
public class Person(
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
    public val id: String,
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
     * Unlike CreatePersonParams, id counts here, but namespace still does not. Two persons with
     * the same id and details in different namespaces compare equal. Lists compare in order.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Person) {
            return id == other.id &&
                displayName == other.displayName &&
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
     * Mirrors equals: id plus the name, uri and list fields, with namespace kept out of the hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            id,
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
