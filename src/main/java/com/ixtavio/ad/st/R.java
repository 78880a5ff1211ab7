package com.ixtavio.ad.st;

public final class R {

    public static final class string {
        public static final int app_name = 2131886247;

        private string() {
        }
    }

    private R() {
    }
}
