// Stand-in for the ad SDK's common crypt library (com.ixtavio.cmn.an.crypt): URL encoding as UTF-8.
package com.ixtavio.cmn.an.crypt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlCoderTool {
    private UrlCoderTool() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
