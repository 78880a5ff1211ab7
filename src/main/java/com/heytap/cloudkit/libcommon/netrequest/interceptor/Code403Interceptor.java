/*
 * PrivateRequestInterceptor set up for code 403 with its own log tag.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

public class Code403Interceptor extends PrivateRequestInterceptor {

    public Code403Interceptor() {
        super(403, "Interceptor.Code403");
    }
}
