// Stand-in for the cloud kit SDK's key codec: the server's RSA public key travels as Base64 text.
package com.heytap.cloudkit.libcommon.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class CloudKeyUtil {

    private CloudKeyUtil() {
    }

    /** The key's bytes from its Base64 text (empty when there is no key). */
    public static byte[] decodeKey(String key) {
        return key == null ? new byte[0] : Base64.decode(key, Base64.NO_WRAP);
    }

    /** The key's Base64 text as a 222 answer carries it (decoded once already). */
    public static String decodeKey(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8).trim();
    }
}
