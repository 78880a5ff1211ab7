// Stand-in for the ad SDK's native encryption library (com.ixtavio.cmn.nt.crypt): its native code
// and keys are not here, so the library reports itself missing and encrypts nothing (the ad
// request then carries no sensitive data).
package com.ixtavio.cmn.nt.crypt;

public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static boolean isSoEnabled() {
        return false;
    }

    public static String executeEncrypt(String data) {
        return "";
    }
}
