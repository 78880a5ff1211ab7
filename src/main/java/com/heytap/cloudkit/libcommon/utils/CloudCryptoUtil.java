// Stand-in for the cloud kit SDK's body cipher: AES with this process's random key and iv (the key and iv travel
// RSA-encrypted with the request, see RequestEncryptInterceptor).
package com.heytap.cloudkit.libcommon.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import log.Logger2;

public final class CloudCryptoUtil {

    public static final byte[] aesKey = randomBytes(16);
    public static final byte[] aesIv = randomBytes(16);

    private CloudCryptoUtil() {
    }

    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static String encrypt(String transformation, String plainText, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Returns "" when the text can't be decrypted. */
    public static String decrypt(String transformation, String cipherText, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger2.error("CloudCryptoUtil", "decrypt " + e.getMessage());
            return "";
        }
    }
}
