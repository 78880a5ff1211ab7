/*
 * Builds the share-server requests as unbuilt Request.Builders, each resolving its url through
 * url() so that a missing server setting becomes a BuildRequestException before anything is sent;
 * backup and delete send JSON bodies with a token header.
 */
package com.coloros.calendar.foundation.networklib.sharenet.factory;

import android.content.Context;

import com.coloros.calendar.foundation.networklib.sharenet.exception.BuildRequestException;
import com.coloros.calendar.foundation.networklib.sharenet.utils.GsonUtil;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests to the share server.
 */
public final class RequestFactory {
    /**
     * Both request bodies are sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    static final String PATH_DNS = "dns";
    static final String PATH_BACKUP_CALENDAR = "calendar/backup";
    public static final String PATH_DELETE_CALENDAR = "calendar/delete";
    public static final String PATH_DELETE_EVENT = "event/delete";

    private RequestFactory() {
    }

    /**
     * UrlFactory returns null when no base is set; this turns that into the checked exception
     * callers must handle.
     */
    private static String url(String path) throws BuildRequestException {
        String url = UrlFactory.getUrl(path);
        if (url == null) {
            throw new BuildRequestException("no share server is set");
        }
        return url;
    }

    public static Request.Builder buildDnsRequest(Context context) throws BuildRequestException {
        return new Request.Builder().url(url(PATH_DNS)).get();
    }

    /** The calendar as JSON, with the account's token. */
    public static Request.Builder buildBackupCalendarRequest(String token, Object calendar) throws BuildRequestException {
        // A missing token is sent as an empty header value, since OkHttp rejects a null one.
        return new Request.Builder().url(url(PATH_BACKUP_CALENDAR))
                .header("token", token == null ? "" : token)
                .post(RequestBody.create(GsonUtil.toJson(calendar), JSON));
    }

    /** Deletes the shared calendar or event (by path) of the sync id, with the account's token. */
    public static Request.Builder buildDeleteRequest(String path, String token, String syncId) throws BuildRequestException {
        // The body is a one-entry JSON object, {"syncId": ...}; path picks the calendar or event
        // endpoint.
        return new Request.Builder().url(url(path))
                .header("token", token == null ? "" : token)
                .post(RequestBody.create(GsonUtil.toJson(Collections.singletonMap("syncId", syncId)), JSON));
    }
}
