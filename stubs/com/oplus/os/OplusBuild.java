// Stands in for the vendor OS build information (com.oplus.os): this host runs no vendor OS, so its
// version numbers are 0.
package com.oplus.os;

public class OplusBuild {
    public static class VERSION {
        public static final int SDK_VERSION = 0;
        public static final int SDK_SUB_VERSION = 0;
    }

    public static int getOplusOSVERSION() {
        return 0;
    }
}
