/*
 * Encrypts and decrypts strings with AES in CTR mode without padding, using the key's bytes, cut
 * or zero-padded to 16, as the AES key. decrypt tries the Base64 format first and falls back to
 * the ISO-8859-1 raw-byte format. encryptWithBase64 writes the layout that decryptWithBase64 reads
 * when encryptType is 1: the IV first, then the ciphertext, all Base64 without line breaks. Each
 * cipher method returns the source unchanged when it or the key is empty, and logs and returns
 * null on any exception.
 */
package com.oplus.nearx.track.internal.utils

import android.util.Base64
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object AESUtils {

    private val charsetUtf8 = Charsets.UTF_8
    private val charsetIso88591 = Charsets.ISO_8859_1

    fun decrypt(source: String, key: String, encryptType: Int): String? {
        val decryptWithBase64 = decryptWithBase64(source, key, encryptType)
        // The fallback runs on null (a failed Base64 attempt) or on an empty result. An empty key
        // makes decryptWithBase64 return a non-empty source unchanged, so that case never reaches
        // the fallback.
        return if (decryptWithBase64.isNullOrEmpty()) {
            decryptWithIso88591(source, key)
        } else {
            decryptWithBase64
        }
    }

    /**
     * @param encryptType
     * 1 表示 0~15 为 iv
     * 0 表示使用默认的 iv
     */
    fun decryptWithBase64(
        source: String?,
        key: String,
        encryptType: Int
    ): String? {
        if (source.isNullOrEmpty() || key.isEmpty()) return source
        return runCatching {
            // A 5-byte key leaves the last 11 bytes zero, and a key longer than 16 bytes keeps
            // only its first 16, so the cipher is always AES-128.
            val byteKey = ByteArray(16).apply {
                key.toByteArray(charsetUtf8).let { it.copyInto(this, 0, 0, minOf(16, it.size)) }
            }
            val inputByteArray = Base64.decode(source, Base64.NO_WRAP)
            val sKeySpec = SecretKeySpec(byteKey, "AES")
            val withIv = encryptType == 1
            val ivBytes = if (withIv) byteKey else byteKey
            // With encryptType 1, the first 16 decoded bytes are the IV and the rest is
            // ciphertext, so input shorter than 16 bytes throws and yields null. Otherwise the
            // padded key serves as the IV.
            val ivByteArray = if (withIv) inputByteArray.copyOfRange(0, 16) else ivBytes
            val realByteArray =
                if (withIv) inputByteArray.copyOfRange(16, inputByteArray.size) else inputByteArray
            val iv = IvParameterSpec(ivByteArray)
            // Without padding, CTR gives plaintext exactly as long as realByteArray.
            Cipher.getInstance("AES/CTR/NoPadding").run {
                init(Cipher.DECRYPT_MODE, sKeySpec, iv)
                doFinal(realByteArray).toString(charsetUtf8)
            }
        }.onFailure { e ->
            logger.log("AESUtils", "decryptWithBase64: error=${e.toPrintLog()}")
        }.getOrNull()
    }

    /**
     * key 同时作为 iv 使用。
     */
    fun decryptWithIso88591(source: String, key: String): String? {
        if (source.isEmpty() || key.isEmpty()) return source
        return runCatching {
            // ISO-8859-1 maps each character 0 to 255 to one byte, so the string carries raw bytes
            // both in and out.
            val byteSource = source.toByteArray(charsetIso88591)
            Cipher.getInstance("AES/CTR/NoPadding").apply {
                val sKeySpec = SecretKeySpec(ByteArray(16).apply {
                    key.toByteArray().let { it.copyInto(this, 0, 0, minOf(16, it.size)) }
                }, "AES")
                val iv = IvParameterSpec(ByteArray(16).apply {
                    key.toByteArray(charsetUtf8).let { it.copyInto(this, 0, 0, minOf(16, it.size)) }
                })
                init(Cipher.DECRYPT_MODE, sKeySpec, iv)
            }.doFinal(byteSource).toString(charsetIso88591)
        }.onFailure { e ->
            logger.log("AESUtils", "decryptWithISO8859: error=${e.toPrintLog()}")
        }.getOrNull()
    }

    // CTR 算法加密, 16 位 IV 拼到 body 头部
    fun encrypt(source: String, key: String): String? {
        val iv = generateIv()
        return encryptWithBase64(source, key, iv)
    }

    // CTR 算法加密, 16 位 IV 拼到 body 头部
    fun encryptWithBase64(source: String, key: String, iv: ByteArray): String? {
        if (source.isEmpty() || key.isEmpty()) return source
        return runCatching {
            val byteKey = ByteArray(16).apply {
                key.toByteArray().let { it.copyInto(this, 0, 0, minOf(16, it.size)) }
            }

            val sKeySpec = SecretKeySpec(byteKey, "AES")

            val iv = IvParameterSpec(iv)
            val cipher = Cipher.getInstance("AES/CTR/NoPadding").apply {
                init(Cipher.ENCRYPT_MODE, sKeySpec, iv)
            }

            val encryptedData = cipher.doFinal(source.toByteArray(charsetUtf8))
            // A 5-byte UTF-8 source gives 16 + 5 = 21 bytes, which Base64 encodes to 28
            // characters.
            val combinedData = ByteBuffer.allocate(iv.iv.size + encryptedData.size).apply {
                put(iv.iv)
                put(encryptedData)
            }
            Base64.encodeToString(combinedData.array(), Base64.NO_WRAP)
        }.onFailure { e ->
            logger.log("AESUtils", "encryptWithBase64: error=${e.toPrintLog()}")
        }.getOrNull()
    }

    fun generateIv(): ByteArray {
        return ByteArray(16).apply {
            val random = SecureRandom()
            random.nextBytes(this)
        }
    }
}
