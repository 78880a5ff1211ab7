package com.ixtavio.overseas.ad.biz.mix.interapi.vast;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/**
 * Plays a VAST ad in its frame. Ad services are not rebuilt here (no ad is shown), so this is a
 * plain stand-in: the ad's XML is not read and no video plays.
 */
public class VastPlayerController {
    private static final String TAG = "VastPlayerController";

    public VastPlayerController(Context context, VideoPlayerWithAdPlayback playback, String language) {
    }

    public void setAdTag(String adTag) {
    }

    public void loadVast(String vastXml) {
        AdLogUtils.d(TAG, "loadVast: no VAST ad is played");
    }

    public void play() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void release() {
    }
}
