// Stand-in for the ad SDK's common crypt library (com.ixtavio.cmn.an.crypt). The SDK calls it only
// to read strings that it keeps hidden; this build decodes none of them, so decodeToString hands
// back its argument as given.
package com.ixtavio.cmn.an.crypt;

public final class Base64Tool {
    private Base64Tool() {
    }

    public static String decodeToString(String encoded) {
        return encoded;
    }
}
