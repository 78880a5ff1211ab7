// Stand-in for the ad SDK's common crypt library (com.ixtavio.cmn.an.crypt): a hidden constant
// that this build does not reveal, so it is empty.
package com.ixtavio.cmn.an.crypt;

public final class Base64Constants {
    public static final String o = "";

    private Base64Constants() {
    }
}
