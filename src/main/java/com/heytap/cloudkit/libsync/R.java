package com.heytap.cloudkit.libsync;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f1200a7;

        private string() {
        }
    }

}
