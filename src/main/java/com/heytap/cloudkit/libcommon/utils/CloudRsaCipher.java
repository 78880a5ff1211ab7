// Stand-in for the cloud kit SDK's RSA cipher: holds the server's public key (none until a 222 answer gives one;
// no server is reached here) and encrypts the request's AES key and iv with it.
package com.heytap.cloudkit.libcommon.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class CloudRsaCipher {

    private static volatile String publicKey;

    private CloudRsaCipher() {
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static void setKey(String key) {
        publicKey = key;
    }

    public static byte[] encrypt(String transformation, byte[] data, byte[] key) throws Exception {
        PublicKey rsaKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, rsaKey);
        return cipher.doFinal(data);
    }
}
