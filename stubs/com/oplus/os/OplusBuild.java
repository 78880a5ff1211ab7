// Stands in for the vendor OS build information (com.oplus.os): this host stands for a device of the
// newest vendor OS version that the code checks (37, VersionUtil.isOplusVersionAtLeast37), on one
// numbering for SDK_VERSION and getOplusOSVERSION as VersionUtil reads them.
package com.oplus.os;

public class OplusBuild {
    /** OS 11.3, older than 13.1, which the code numbers 27 (VersionUtil.isOplusVersionAtLeast27). */
    public static final int OplusOS_11_3 = 22;

    public static class VERSION {
        public static final int SDK_VERSION = 37;
        public static final int SDK_SUB_VERSION = 0;
    }

    public static int getOplusOSVERSION() {
        return VERSION.SDK_VERSION;
    }
}
