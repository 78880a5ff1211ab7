// Stand-in for the ad SDK's common string helpers (com.ixtavio.cmn.an.ext).
package com.ixtavio.cmn.an.ext;

public final class StringTool {
    private StringTool() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
