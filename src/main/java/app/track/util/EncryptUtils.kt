package app.track.util

import android.util.Base64
import com.oplus.nearx.track.internal.utils.AESUtils
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encryption of the upload body (AES/CTR with a fresh IV, as the SDK's AESUtils encrypts) and byte
 * joining for the signed data.
 */
object EncryptUtils {

    /** [data] encrypted with [key], and its IV in Base64; null when encryption fails. */
    @JvmStatic
    fun aesEncrypt(data: ByteArray, key: ByteArray): Pair<ByteArray, String>? = runCatching {
        val iv = AESUtils.generateIv()
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        Pair(cipher.doFinal(data), Base64.encodeToString(iv, Base64.NO_WRAP))
    }.getOrNull()

    @JvmStatic
    fun concat(first: ByteArray, second: ByteArray): ByteArray? = first + second
}
