/*
 * Collects the url, tag, media type and text of a POST through chained setters; build() then turns
 * them into an OkHttp request wrapped in a RequestCall, which sends it.
 */
package com.coloros.calendar.foundation.networklib.okhttp.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST whose body is a string of the given media type (text when none is given).
 */
public class PostStringBuilder {
    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");
    private String mUrl;
    private Object mTag;
    private MediaType mMediaType;
    /**
     * Without content(), the request still carries a body, of empty text.
     */
    private String mContent = "";

    public PostStringBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostStringBuilder tag(Object tag) {
        mTag = tag;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        mContent = content;
        return this;
    }

    public RequestCall build() {
        Request request = new Request.Builder().url(mUrl).tag(mTag)
                .post(RequestBody.create(mContent, mMediaType == null ? TEXT : mMediaType)).build();
        // Each request built here gets id 0, which RequestCall hands back to every callback.
        return new RequestCall(request, 0);
    }
}
