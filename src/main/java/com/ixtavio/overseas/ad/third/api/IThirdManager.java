/*
 * Declares the third-party ad operations: setup, loading one ad from channel position data, from
 * position id data or from request parameters alone, loading a batch of icon ads, fetching a bid
 * token, and exit. Each load reports its results through the listener passed to it.
 */
package com.ixtavio.overseas.ad.third.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public interface IThirdManager {

    void init(Context context, InitParams params);
    void loadAd(final Context context, ThirdAdParams params, ChannelPosInfoData data, IMultipleAdListener listener);

    void loadAd(final Context context, ThirdAdParams params, PosIdInfoData data, IMultipleAdListener listener);

    void loadAds(ThirdAdParams params, ChannelPosInfoData data, IIconAdsListener listener);
    void exit();

    String getFbBidToken(final Context context);

    void loadAd(final Context context, ThirdAdParams adRequestParam,
                IMultipleAdListener adListener);



}
