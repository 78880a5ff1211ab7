/*
 * Encrypts and decrypts strings with AES in CTR mode under a Base64-encoded key, and creates such
 * keys. encrypt lets the cipher choose a fresh IV and returns the Base64 ciphertext and the Base64
 * IV joined by IV_CONNECT. decrypt splits on that marker and feeds the IV back in, so both sides
 * need the same key and this exact format. genKey returns a Base64 key in the form that both
 * methods decode.
 */
package com.coloros.calendar.foundation.networklib.utils;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

import log.Logger2;

/**
 * AES加解密工具类
 *
 */
public class AESRomUtils {

    /**
     * 日志TAG.
     */
    private static final String TAG = "AESRomUtils";

    /**
     * 密钥长度
     */
    private static final int KEY_BYTE_SIZE = 256;

    private static final String ALGORITHM = "AES";
    /**
     * 加密算法/工作模式/填充模式
     */
    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    /**
     * 连接符
     */
    private static final String IV_CONNECT = "%IV1%";

    /**
     * AES/CTR/NoPadding解密
     *
     * @param rawKey 秘钥字符串
     * @param data   待解密字符串
     * @return 解密后的字符串
     */
    @Nullable
    public static String decrypt(String rawKey, String data) throws Exception {
        // split takes a regex, but the marker holds no regex metacharacters and '%' is not in the
        // Base64 alphabet, so text from encrypt splits into exactly two parts; input without the
        // marker throws at splitStr[1].
        String[] splitStr = data.split(IV_CONNECT);
        byte[] rowData = Base64.decodeBase64(splitStr[0]);
        byte[] ivData = Base64.decodeBase64(splitStr[1]);
        // rawKey must decode to 16, 24 or 32 bytes to be an AES key, otherwise cipher.init throws.
        SecretKey key = new SecretKeySpec(Base64.decodeBase64(rawKey), ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);

        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivData));
        byte[] decryptedData = cipher.doFinal(rowData);
        // UTF_8 matches the encoding used by encrypt.
        return new String(decryptedData, StandardCharsets.UTF_8);
    }

    /**
     * AES/CTR/NoPadding加密
     *
     * @param rawKey 秘钥
     * @param data   待加密字符
     * @return 加密后的字符
     * @throws Exception 抛异常
     */
    @Nullable
    public static String encrypt(String rawKey, String data) throws Exception {
        SecretKey key = new SecretKeySpec(Base64.decodeBase64(rawKey), ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);

        // No IV is passed, so the cipher makes its own, which is read back below and shipped with
        // the ciphertext.
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = cipher.getIV();
        if (iv != null) {
            String ivStr = Base64.encodeBase64String(iv);
            // UTF_8 keeps non-ASCII text intact and is identical to ASCII for ASCII text.
            byte[] encryptedData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // CTR adds no padding, so the ciphertext has as many bytes as the UTF-8 input: "abc"
            // gives 3 bytes and 4 Base64 characters, followed by the marker and 24 characters for
            // the 16-byte IV.
            return Base64.encodeBase64String(encryptedData) + IV_CONNECT + ivStr;
        }
        // Reached only when the cipher reports no IV, since decrypt could not work without one.
        return null;
    }

    /**
     * 生成随机密钥
     *
     */
    public static String genKey() {
        String keystr = "";
        try {
            KeyGenerator generator = KeyGenerator.getInstance(ALGORITHM);
            // KeyGenerator takes the size in bits, so 256 yields a 32-byte key, encoded as 44
            // Base64 characters.
            generator.init(KEY_BYTE_SIZE);
            SecretKey desKey = generator.generateKey();
            keystr = Base64.encodeBase64String(desKey.getEncoded());
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(TAG, "genKey Exception = " + e);
        }
        // When the algorithm is unavailable, callers get an empty string rather than null.
        return keystr != null ? keystr : "";
    }

}
