// Stand-in for the ad SDK's common device-info library (com.ixtavio.cmn.an.dvcinfo): the default
// locale's language and country.
package com.ixtavio.cmn.an.dvcinfo;

import java.util.Locale;

public final class LocalTool {
    private LocalTool() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
