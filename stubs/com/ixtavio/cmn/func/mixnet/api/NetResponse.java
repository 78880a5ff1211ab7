// Stand-in for the ad SDK's network library (com.ixtavio.cmn.func.mixnet): one HTTP answer. code is
// -1 and errMsg says why when no answer came.
package com.ixtavio.cmn.func.mixnet.api;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

public class NetResponse implements Closeable {
    public final int code;
    public final long contentLength;
    public final Headers headers;
    public final InputStream inputStream;
    public final String errMsg;
    private final Closeable body;

    public NetResponse(int code, long contentLength, Map<String, String> headerMap, InputStream inputStream,
                       String errMsg, Closeable body) {
        this.code = code;
        this.contentLength = contentLength;
        this.headers = new Headers(headerMap != null ? headerMap : Collections.<String, String>emptyMap());
        this.inputStream = inputStream;
        this.errMsg = errMsg;
        this.body = body;
    }

    @Override
    public void close() {
        if (body != null) {
            try {
                body.close();
            } catch (IOException e) {
                // already gone
            }
        }
    }

    public static class Headers {
        private final Map<String, String> headerMap;

        Headers(Map<String, String> headerMap) {
            this.headerMap = headerMap;
        }

        public String get(String name) {
            return headerMap.get(name);
        }

        public Map<String, String> getHeaderMap() {
            return headerMap;
        }

        @Override
        public String toString() {
            return headerMap.toString();
        }
    }
}
