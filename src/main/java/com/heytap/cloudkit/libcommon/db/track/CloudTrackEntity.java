/*
 * Converts between tracking events and rows of the CloudTrackEntity table. parseTrackEvent
 * serializes an event's parameters to JSON and stores that with the type ordinal;
 * parseContentValue reads the same two columns back into an entity.
 */
package com.heytap.cloudkit.libcommon.db.track;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.netrequest.interceptor.ServerTime;

import java.util.Map;
import java.util.UUID;

import log.Logger2;

import ud.TrackEvent;

import com.heytap.cloudkit.libcommon.utils.JsonUtils;

/**
 * CloudTrack 表记录实体类
 */
@Keep
public class CloudTrackEntity {
    public static final String TABLE_NAME = "CloudTrackEntity";
    private static final String KEY_TRACK_ID = "track_id";
    private static final String KEY_TRACK_TYPE = "track_type";
    private static final String KEY_TRACK_CONTENT = "track_content";
    private long trackId;
    private String trackContent;
    private int trackType;

    /**
     * The values must contain track_type: getAsInteger gives null for a missing key, and unboxing
     * that null into setTrackType's int parameter throws NullPointerException.
     */
    public static CloudTrackEntity parseContentValue(ContentValues values) {
        CloudTrackEntity trackEntity = new CloudTrackEntity();
        trackEntity.setTrackContent(values.getAsString(KEY_TRACK_CONTENT));
        trackEntity.setTrackType(values.getAsInteger(KEY_TRACK_TYPE));
        return trackEntity;
    }

    public static ContentValues parseTrackEvent(TrackEvent trackEvent) {
        ContentValues values = new ContentValues();
        Map<String, Object> params = trackEvent.getParams();
        // Both entries go into the map from getParams before serialization, so every stored row
        // carries its own timestamp and id.
        params.put("timestamp", ServerTime.currentTime());
        params.put("uniqId", UUID.randomUUID().toString().replaceAll("[-]", ""));
        String trackEventContent = JsonUtils.toJson(params);
        // An empty or null JSON result yields null instead of a row, so callers must check for
        // null.
        if (TextUtils.isEmpty(trackEventContent))
            return null;
        Logger2.d("CloudTrackUtils", "insert = " + trackEventContent);
        values.put(KEY_TRACK_CONTENT, trackEventContent);
        // The type is stored as the enum's ordinal, so reordering the enum's constants would
        // change how existing rows are read back.
        values.put(KEY_TRACK_TYPE, trackEvent.getType().ordinal());
        return values;
    }

    public String getTrackContent() {
        return trackContent;
    }

    public long getTrackId() {
        return trackId;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackContent(String trackContent) {
        this.trackContent = trackContent;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }
}
