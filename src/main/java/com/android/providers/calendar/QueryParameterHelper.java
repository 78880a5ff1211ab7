package com.android.providers.calendar;

import android.net.Uri;

/**
 * Reads the query parameters that the tasks provider takes on its uris (begin, end, finish times).
 */
public final class QueryParameterHelper {
    private QueryParameterHelper() {
    }

    /** The decoded value of the parameter, or null when the uri does not carry it. */
    public static String getQueryParameter(Uri uri, String name) {
        return uri.getQueryParameter(name);
    }
}
