/*
 * Exposes two fixed strings through getters that Java callers reach as static methods.
 */
package constants

object SignatureHashes {
    @JvmStatic
    fun getSignatureOne(): String = "SIGNATURE_HASH_PLACEHOLDER_1"

    @JvmStatic
    fun getSignatureTwo(): String = "SIGNATURE_HASH_PLACEHOLDER_2"
}
