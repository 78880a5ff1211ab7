package com.ixtavio.overseas.ad.third.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;

/**
 * Loads the ads of one third-party channel: single ads through loadAd, icon ads through
 * loadIconAd. AdLoaderManager keeps one loader per channel.
 */
public abstract class AbstractThirdLoader {
    protected final Context context;

    public AbstractThirdLoader(Context context) {
        this.context = context;
    }

    public abstract void loadAd(Context context, ThirdAdParams thirdAdParams, ChannelPosInfoData channelPosInfoData,
                                IMultipleAdListener listener);

    public abstract void loadIconAd(ThirdAdParams thirdAdParams, ChannelPosInfoData channelPosInfoData,
                                    IIconAdsListener listener);
}
