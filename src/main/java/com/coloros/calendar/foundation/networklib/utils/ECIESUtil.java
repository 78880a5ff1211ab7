/*
 * Wraps Tink hybrid encryption (ECIES on P-256 with HKDF-HMAC-SHA256 and AES128-GCM) for text.
 * generateKeys builds a private keyset and its public counterpart, writes both in Tink's binary
 * format and returns them Base64 encoded under PRIVATE_KEY and PUBLIC_KEY. publicEncrypt reads the
 * public keyset back and privateDecrypt reads the private one. Both directions pass CONTEXT as
 * context info and use UTF-8 for text, so a ciphertext opens only with the matching private key
 * and the same context. The static block registers Tink when the class loads, before any of these
 * calls.
 */
package com.coloros.calendar.foundation.networklib.utils;

import com.google.crypto.tink.BinaryKeysetReader;
import com.google.crypto.tink.BinaryKeysetWriter;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.HybridDecrypt;
import com.google.crypto.tink.HybridEncrypt;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.config.TinkConfig;
import com.google.crypto.tink.hybrid.EciesAeadHkdfPrivateKeyManager;
import com.google.crypto.tink.subtle.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import log.Logger2;

/**
 * @description:ECIES算法工具类，使用"AES128-GCM+ECDH+HKDF"算法组件实现加解密
 */
public class ECIESUtil {

    /**
     * 日志TAG
     */
    private static final String TAG = "ECIESUtil";

    /**
     * Bound into every ciphertext as context info; changing it stops existing ciphertexts from
     * decrypting.
     */
    private static final String CONTEXT = "tink_ecies";

    private static final Charset US_ASCII = StandardCharsets.US_ASCII;

    public static final String PRIVATE_KEY = "EciesPrivateKey";

    public static final String PUBLIC_KEY = "EciesPublicKey";

    static {
        try {
            // Errors are logged and swallowed, so the class still loads even if registration
            // fails.
            TinkConfig.register();
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }
    }

    /**
     * Only static helpers are offered, so instances can't be created.
     */
    private ECIESUtil() {

    }

    /**
     * 生成密钥对
     */
    public static Map<String, String> generateKeys() throws Exception {
        KeysetHandle keysetHandle = KeysetHandle.generateNew(
                EciesAeadHkdfPrivateKeyManager.eciesP256HkdfHmacSha256Aes128GcmTemplate());
        // Derived from the private keyset, so it carries only the matching public key and can
        // encrypt but not decrypt.
        KeysetHandle publicKeysetHandle = keysetHandle.getPublicKeysetHandle();
        try (ByteArrayOutputStream privateKeysetBytes = new ByteArrayOutputStream();
             ByteArrayOutputStream publicKeysetBytes = new ByteArrayOutputStream();
        ) {
            //输出密钥对到内存中
            CleartextKeysetHandle.write(keysetHandle, BinaryKeysetWriter.withOutputStream(privateKeysetBytes));
            CleartextKeysetHandle.write(publicKeysetHandle, BinaryKeysetWriter.withOutputStream(publicKeysetBytes));
            Map<String, String> map = new HashMap<>(2);
            // Base64 lets the binary keysets travel as strings; the read paths below decode them
            // before parsing.
            map.put(PRIVATE_KEY, Base64.encode(privateKeysetBytes.toByteArray()));
            map.put(PUBLIC_KEY, Base64.encode(publicKeysetBytes.toByteArray()));
            return map;
        }
    }

    /**
     * 私钥解密
     */
    public static String privateDecrypt(String ciphertext, String secretKey)
            throws GeneralSecurityException, IOException {
        //读取密钥对
        KeysetHandle privateKSH = CleartextKeysetHandle.read(
                BinaryKeysetReader.withBytes(Base64.decode(secretKey)));
        // The keyset read from secretKey must hold the private key, since only it yields a
        // HybridDecrypt.
        HybridDecrypt hybridDecrypt = privateKSH.getPrimitive(HybridDecrypt.class);
        //解密内容
        byte[] decrypt = hybridDecrypt.decrypt(
                Base64.decode(ciphertext), CONTEXT.getBytes(US_ASCII));
        if (decrypt == null) {
            return null;
        } else {
            // UTF-8 decoding matches the encoding in publicEncrypt.
            return new String(decrypt, StandardCharsets.UTF_8);
        }
    }

    /**
     * 公钥加密
     */
    public static String publicEncrypt(String plaintext, String publicKey)
            throws GeneralSecurityException, IOException {
        // 读取公钥.
        KeysetHandle publicKSH =
                CleartextKeysetHandle.read(BinaryKeysetReader.withBytes(Base64.decode(publicKey)));
        // Only the public keyset is needed here, so any holder of PUBLIC_KEY can produce
        // ciphertexts for the private-key holder.
        HybridEncrypt hybridEncrypt = publicKSH.getPrimitive(HybridEncrypt.class);
        //加密内容
        byte ciphertext[] = hybridEncrypt.encrypt(plaintext.getBytes(StandardCharsets.UTF_8), CONTEXT.getBytes(US_ASCII));
        // Returned as Base64, the form privateDecrypt decodes as its ciphertext argument.
        return Base64.encode(ciphertext);
    }

}
