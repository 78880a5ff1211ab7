/*
 * Sends the share requests: each public method builds its request through RequestFactory and hands
 * it to enqueue, which sends it on the single HttpClientHelper client and turns the answer into a
 * BizResult for the BizCallBack. init must run first, since UrlFactory.updateEnv reads the context
 * kept here; until a server url is set, building fails and the callback gets ERROR_REQUEST at
 * once, on the caller's thread.
 */
package com.coloros.calendar.foundation.networklib.sharenet;

import android.content.Context;

import com.coloros.calendar.foundation.networklib.sharenet.bean.BizResult;
import com.coloros.calendar.foundation.networklib.sharenet.exception.BuildRequestException;
import com.coloros.calendar.foundation.networklib.sharenet.factory.RequestFactory;
import com.coloros.calendar.foundation.networklib.sharenet.factory.UrlFactory;
import com.coloros.calendar.foundation.networklib.sharenet.interfaces.BizCallBack;
import com.coloros.calendar.foundation.networklib.sharenet.net.HttpClientHelper;
import com.coloros.calendar.foundation.networklib.sharenet.utils.GsonUtil;

import java.io.IOException;

import log.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Requests of shared calendars to the share server. Answers come on OkHttp's thread.
 */
public final class HttpDataSource {
    private static final String TAG = "HttpDataSource";
    /** The code of a request that could not be built or sent. */
    public static final int ERROR_REQUEST = -1;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile HttpDataSource sInstance;
    private Context mContext;

    private HttpDataSource() {
    }

    public static HttpDataSource getInstance() {
        if (sInstance == null) {
            synchronized (HttpDataSource.class) {
                if (sInstance == null) {
                    sInstance = new HttpDataSource();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept so the singleton holds no activity; it must be set
        // before updateEnv, which reads it back through getContext.
        mContext = context.getApplicationContext();
        UrlFactory.updateEnv();
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * Uploads a calendar; the answer's data is read as the class.
     */
    public <T> void backupCalendar(String token, Object calendar, Class<T> clazz, BizCallBack<BizResult<T>> callBack) {
        try {
            enqueue("backupCalendar", RequestFactory.buildBackupCalendarRequest(token, calendar), clazz, callBack);
        } catch (BuildRequestException e) {
            Logger2.warn(TAG, "backupCalendar not sent: " + e.getMessage());
            // A request that cannot be built is reported synchronously, before anything is sent.
            callBack.onError(ERROR_REQUEST, e.getMessage());
        }
    }

    /**
     * Deletes a shared calendar, named by its sync id, on the share server.
     */
    public void deleteCalendar(String token, String syncId, BizCallBack<BizResult<Void>> callBack) {
        try {
            enqueue("deleteCalendar", RequestFactory.buildDeleteRequest(RequestFactory.PATH_DELETE_CALENDAR, token, syncId),
                    Void.class, callBack);
        } catch (BuildRequestException e) {
            Logger2.warn(TAG, "deleteCalendar not sent: " + e.getMessage());
            callBack.onError(ERROR_REQUEST, e.getMessage());
        }
    }

    /**
     * Deletes a shared event, named by its sync id, on the share server.
     */
    public void deleteEvent(String token, String syncId, BizCallBack<BizResult<Void>> callBack) {
        try {
            enqueue("deleteEvent", RequestFactory.buildDeleteRequest(RequestFactory.PATH_DELETE_EVENT, token, syncId),
                    Void.class, callBack);
        } catch (BuildRequestException e) {
            Logger2.warn(TAG, "deleteEvent not sent: " + e.getMessage());
            callBack.onError(ERROR_REQUEST, e.getMessage());
        }
    }

    /**
     * what names the request in log lines only.
     */
    private <T> void enqueue(String what, Request.Builder request, Class<T> clazz, BizCallBack<BizResult<T>> callBack) {
        HttpClientHelper.getInstance().enqueue(request.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.warn(TAG, what + " failed: " + e.getMessage());
                // A transport failure gets the same code as a request that could not be built, so
                // callers can tell them apart only by the message.
                callBack.onError(ERROR_REQUEST, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the body closes the response on every path.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // Here the error code is the HTTP status, such as 404, not ERROR_REQUEST.
                        callBack.onError(response.code(), response.message());
                        return;
                    }
                    BizResult<T> result;
                    try {
                        result = GsonUtil.fromJsonObj(body.string(), clazz);
                    } catch (IOException | RuntimeException e) {
                        Logger2.warn(TAG, what + " bad response: " + e.getMessage());
                        callBack.onError(ERROR_REQUEST, e.getMessage());
                        return;
                    }
                    // onSuccess comes even when the BizResult's own code is not 0, and with null
                    // for an empty body, since fromJsonObj returns null then; checking both is
                    // left to the callback.
                    callBack.onSuccess(result);
                }
            }
        });
    }
}
