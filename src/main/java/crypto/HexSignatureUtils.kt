/*
 * Turns hex text into bytes, reads those bytes as an X.509-encoded EC public key, and checks a
 * SHA-1 ECDSA signature with it. verifySignature depends on hexToBytes for the key, so an unusable
 * key string raises a RuntimeException rather than returning false.
 */
package crypto

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object HexSignatureUtils {


    /**
     * Each pair of hex digits becomes one byte, so "7f" gives 0x7f. An empty string returns null.
     * With an odd length the last digit is dropped, because the count is length / 2. Non-hex
     * characters make toInt throw NumberFormatException.
     */
    fun hexToBytes(src: String): ByteArray? {
        if (src.length < 1) {
            return null
        }
        val encrypted = ByteArray(src.length / 2)
        for (i in 0..<src.length / 2) {
            val high = src.substring(i * 2, i * 2 + 1).toInt(16)
            val low = src.substring(i * 2 + 1, i * 2 + 2).toInt(16)
            encrypted[i] = (high * 0x10 + low).toByte()
        }
        return encrypted
    }

    object EcdsaVerifier {
        @JvmField
        var algorithm: String = "EC"
        const val signAlgorithm: String = "SHA1withECDSA"

        /**
         * Returns false only for a signature that does not match. Any failure in decoding or key
         * setup is rethrown wrapped, including an empty key string failing the null assertion.
         */
        fun verifySignature(data: ByteArray, sign: ByteArray, publicKey: String): Boolean {
            try {
                val x509Spec = X509EncodedKeySpec(hexToBytes(publicKey)!!)

                val keyFactory = KeyFactory.getInstance(EcdsaVerifier.algorithm)
                val key = keyFactory.generatePublic(x509Spec)
                val signature = Signature.getInstance(EcdsaVerifier.signAlgorithm)
                signature.initVerify(key)
                signature.update(data)
                return signature.verify(sign)
            } catch (e: Exception) {
                throw java.lang.RuntimeException("verify sign with ecdsa error", e)
            }
        }
    }
}
