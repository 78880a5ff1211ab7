package com.ixtavio.overseas.ad.biz.mix.interapi.vast.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The view a VAST ad's video plays in.
 */
public class VastVideoPlayer extends VideoView {
    public VastVideoPlayer(Context context) {
        super(context);
    }

    public VastVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
