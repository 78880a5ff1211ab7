/*
 * Describes a call to place as immutable values. Only type is required; the target and the three
 * call flags default to null.
 */
package com.google.android.appfunctions.schema.common.v1.phone

class MakeCallParams internal constructor(
    val namespace: String = "",
    val id: String = "",
    @PhoneContactType val type: String,
    val phoneNumber: String? = null,
    val contactId: String? = null,
    @JvmField val shouldRecord: Boolean? = null,
    val isSpeakerOn: Boolean? = null,
    val isVideoCall: Boolean? = null,
) {
    /**
     * Compares type, target and flags but not namespace or id. A null flag equals only another
     * null, so an unset flag differs from false.
     */
    override fun equals(other: Any?): Boolean {
        return (
            other is MakeCallParams &&
                type == other.type &&
                phoneNumber == other.phoneNumber &&
                contactId == other.contactId &&
                shouldRecord == other.shouldRecord &&
                isSpeakerOn == other.isSpeakerOn &&
                isVideoCall == other.isVideoCall
        )
    }

    /**
     * Hashes the same six fields equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(
            type,
            phoneNumber,
            contactId,
            shouldRecord,
            isSpeakerOn,
            isVideoCall
        )
    }
}
