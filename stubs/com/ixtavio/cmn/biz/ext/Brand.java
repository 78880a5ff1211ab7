// Stand-in for the ad SDK's common business helpers (com.ixtavio.cmn.biz.ext): the device brands that
// the host app can name at init.
package com.ixtavio.cmn.biz.ext;

public final class Brand {
    public static final String O = "OPPO";
    public static final String R = "realme";
    public static final String P = "OnePlus";

    private Brand() {
    }
}
