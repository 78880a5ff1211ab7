/*
 * Shows a third-party native ad through one child layout chosen by the ad's channel: Google,
 * Facebook, MyTarget or Vungle. The child fills this view, and most asset view and click
 * registrations are passed on to it. The child is created on the first setNativeAd call and reused
 * after that. Close handling stays in this class: a click reports the close, tells the ad's
 * listener it was dismissed, then destroys the child and empties this view.
 */
package com.ixtavio.overseas.ad.third.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtavio.overseas.ad.api.INativeAd;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.widget.AbsNativeAdLayout;
import com.ixtavio.overseas.ad.strategy.api.StrategyConstants;
import com.ixtavio.overseas.ad.third.interapi.BaseAd2;
import com.ixtavio.overseas.ad.third.interapi.widget.FbNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.widget.GoogleNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.widget.MtNativeAdLayout;
import com.ixtavio.overseas.ad.third.interapi.widget.VgNativeAdLayout;

import java.util.List;

public class ThirdNativeAdLayout extends AbsNativeAdLayout {
    /**
     * Null until setNativeAd runs, and the forwarding methods dereference it. With the
     * one-argument constructor, setNativeAd must be called before any of them.
     */
    private AbsNativeAdLayout channelLayout;

    public ThirdNativeAdLayout(Context context) {
        super(context);
    }

    @Override
    public void destroy() {
        channelLayout.destroy();
    }

    @Override
    public void registerClickView(List<View> assetView) {
        AdLogUtils.d("ThirdNativeAdLayout", "registerClickView..." + assetView);
        channelLayout.registerClickView(assetView);
    }

    @Override
    public void setAdChoicesView(ViewGroup adChoicesContainer) {
        channelLayout.setAdChoicesView(adChoicesContainer);
    }

    @Override
    public void setAdTextView(View adTextView) {

    }

    @Override
    public void setAdView(View adView) {
        channelLayout.setAdView(adView);
    }

    @Override
    public void setAdvertiserView(View advertiserView) {
        channelLayout.setAdvertiserView(advertiserView);
    }

    @Override
    public void setBodyView(View bodyView) {
        channelLayout.setBodyView(bodyView);
    }

    @Override
    public void setCallToActionView(View callToActionView) {
        channelLayout.setCallToActionView(callToActionView);
    }

    @Override
    public void setCloseView(View closeView) {
        if (null != closeView) {
            // Handled here rather than forwarded, so every channel goes through the same close
            // flow in onCloseClicked.
            closeView.setOnClickListener(view -> onCloseClicked(view));
        }
    }

    @Override
    public void setHeadlineView(View headlineView) {
        channelLayout.setHeadlineView(headlineView);
    }

    @Override
    public void setMediaView(ViewGroup mediaViewContainer) {
        channelLayout.setMediaView(mediaViewContainer);
    }

    @Override
    public void setNativeAd(INativeAd nativeAd) {
        super.setNativeAd(nativeAd);
        // Only the first ad picks the child type. A later ad is handed to the existing child even
        // if its channel differs, so showing an ad from another channel needs a new
        // ThirdNativeAdLayout.
        if (null == channelLayout ) {
            // pick the channel-specific layout by the ad's channel id
            if (nativeAd.getChannel() == StrategyConstants.CHANNEL_GOOGLE) {
                channelLayout = new GoogleNativeAdLayout(getContext(), nativeAd);
            } else if (nativeAd.getChannel() == StrategyConstants.CHANNEL_FACEBOOK) {
                channelLayout = new FbNativeAdLayout(getContext(), nativeAd);
            } else if (nativeAd.getChannel() == StrategyConstants.CHANNEL_MYTARGET) {
                channelLayout = new MtNativeAdLayout(getContext(), nativeAd);
            } else if (nativeAd.getChannel() == StrategyConstants.CHANNEL_VUNGLE) {
                channelLayout = new VgNativeAdLayout(getContext(), nativeAd);
            }
            // MATCH_PARENT in both directions makes the child take this view's full size.
            addView(channelLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            channelLayout.setNativeAd(nativeAd);
        }

    }

    @Override
    public void unregisterClickView() {
        channelLayout.unregisterClickView();
    }

    public ThirdNativeAdLayout(Context context, INativeAd nativeAd) {
        super(context, nativeAd);
        setNativeAd(nativeAd);
    }

    private void onCloseClicked(View view) {
        EventReportUtils.reportClose(mNativeAd);
        // Exceptions from the listener call are caught and dropped, so destroy and removeAllViews
        // still run if getAdListener or onAdDismissed throws. The child is torn down before the
        // views are removed.
        if(mNativeAd instanceof BaseAd2){
            try {
                ((BaseAd2) mNativeAd).getAdListener().onAdDismissed();
            } catch (Exception e) {
            }
        }
        destroy();
        removeAllViews();
    }
}
