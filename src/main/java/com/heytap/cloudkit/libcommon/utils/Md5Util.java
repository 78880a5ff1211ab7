// Stand-in for the cloud kit SDK's MD5 helper: lower-case hex digests.
package com.heytap.cloudkit.libcommon.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    private Md5Util() {
    }

    public static String md5(byte[] bytes) {
        try {
            // MessageDigest yields 16 bytes, which become 32 hex characters.
            return toHexString(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // Without an MD5 provider the result is an empty string, not an exception.
            return "";
        }
    }

    public static String toHexString(byte[] digest) {
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Each byte gives two lower-case digits, high nibble first. For 0xA3 (-93 as a byte),
            // (b >> 4) & 0xF is 0xA and b & 0xF is 3, giving "a3". The mask discards the sign bits
            // that the shift keeps.
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
