package com.ixtavio.cmn.biz.webview;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 2131886247;

        private string() {
        }
    }

    public static final class style {
        public static final int AdLightOrDarkTheme = 2131951616;

        private style() {
        }
    }
}
