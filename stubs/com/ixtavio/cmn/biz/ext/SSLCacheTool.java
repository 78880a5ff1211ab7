// Stand-in for the ad SDK's common library (com.ixtavio.cmn.biz.ext): the platform's default TLS set-up stays in use.
package com.ixtavio.cmn.biz.ext;

import android.content.Context;

public final class SSLCacheTool {
    private SSLCacheTool() {
    }

    public static void initSSLSocketFactory(Context context) {
    }
}
