/*
 * PrivateRequestInterceptor set up for code 407 with its own log tag.
 */
package com.heytap.cloudkit.libcommon.netrequest.interceptor;

public class Code407Interceptor extends PrivateRequestInterceptor {


    public Code407Interceptor() {
        super(407, "Interceptor.Code407");
    }

}
