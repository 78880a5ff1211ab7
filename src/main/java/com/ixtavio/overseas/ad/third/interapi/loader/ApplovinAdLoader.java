/*
 * Loads AppLovin MAX ads for one request and turns the SDK's callbacks into the app's own ad
 * objects and events. loadAd picks an SDK object by the creative number in the channel data: 1 or
 * 2 for native, 3 for a banner, 5 for an MREC, 13 for an interstitial and 10 for a rewarded ad. It
 * then attaches a matching listener, stamps that listener with the request start time and only
 * then starts the load. On load, the format listeners wrap the SDK object in a BaseAd2 subclass,
 * report success or error through EventReportUtils and hand the result to the IMultipleAdListener.
 * Later display, click, close and reward callbacks reach the same listener, which forwards them to
 * the stored wrapper's own listener.
 */
package com.ixtavio.overseas.ad.third.interapi.loader;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.ixtavio.ad.overseas.base.utils.AdCmnUtils;
import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;
import com.ixtavio.overseas.ad.third.interapi.AbstractThirdLoader;
import com.ixtavio.overseas.ad.third.interapi.BaseAd2;
import com.ixtavio.overseas.ad.third.interapi.banner.MaxBannerAd;
import com.ixtavio.overseas.ad.third.interapi.interstitial.MaxInterstitialAdapter;
import com.ixtavio.overseas.ad.third.interapi.vungle.MaxNativeAd;
import com.ixtavio.overseas.ad.third.interapi.rewarded.AppLovinRewardedAd;

/**
 * Loader bound to one AppLovinSdk instance; the context used to build SDK objects and to record
 * exposure times comes from AbstractThirdLoader.
 */
public class ApplovinAdLoader extends AbstractThirdLoader {
    /**
     * Passed to every SDK ad object that loadAd creates.
     */
    private AppLovinSdk sdk;

    public ApplovinAdLoader(Context context, AppLovinSdk sdk) {
        super(context);
        this.sdk = sdk;
    }

    /**
     * Returns at once without touching the listener, so an icon request gets neither onSuccess nor
     * onError from this loader.
     */
    @Override
    public void loadIconAd(ThirdAdParams thirdAdParams, ChannelPosInfoData channelPosInfoData,
        IIconAdsListener listener) {
        //暂不支持
    }

    /**
     * Only builds and starts the request; results arrive later through the listener attached for
     * the chosen creative, except for an unknown creative, which fails before this method returns.
     */
    @Override
    public void loadAd(Context context, ThirdAdParams thirdAdParams,
        ChannelPosInfoData channelCreativePosInfoData, IMultipleAdListener listener) {
        OverseasAdLoaderLogger.i("MaxLoader",
            "loadApplovinAd...thirdAdParams=" + thirdAdParams + ",channelCreativePosInfoData="
                + channelCreativePosInfoData);
        // The request's posId; the listeners use this value only in log lines, while the wrappers
        // they build take posId straight from thirdAdParams.
        String localPlacementId = thirdAdParams.posId;
        // Start of the request; each listener subtracts it from the callback time to get the cost
        // time, so a load started at 1000 ms that completes at 1450 ms reports 450.
        long loadTime = System.currentTimeMillis();
        // The creative number alone selects the SDK class, the listener type and the view size;
        // the same placementId from the channel data is used as the ad unit in every branch.
        switch (channelCreativePosInfoData.creative) {
            case 1:
            case 2:
                // The loader object is also handed to the listener, because every MaxNativeAd it
                // builds wraps this loader together with the returned MaxAd.
                MaxNativeAdLoader maxNativeAdLoader = new MaxNativeAdLoader(channelCreativePosInfoData.placementId, sdk, this.context);
                NativeAdListener2 nativeAdListener = new NativeAdListener2(localPlacementId,
                    channelCreativePosInfoData.creative, channelCreativePosInfoData.placementId,
                    thirdAdParams, listener, maxNativeAdLoader);
                // setStartTime has to run before loadAd is called, so that startTime holds the
                // request time when any callback computes a cost time from it.
                nativeAdListener.setStartTime(loadTime);
                maxNativeAdLoader.setNativeAdListener(nativeAdListener);
                // The native listener doubles as the revenue listener because its onAdRevenuePaid
                // is where native exposure is reported; the other formats get a RevenueListener
                // that only logs.
                maxNativeAdLoader.setRevenueListener(nativeAdListener);
                maxNativeAdLoader.loadAd();
                break;
            case 3:
            case 5:
                final MaxAdView adView;
                // Creative 3 is a standard banner that fills the parent's width and is 50 dp tall,
                // for example 100 px on a screen with density 2; creative 5 uses the MREC format
                // at a fixed 300 by 250 dp.
                if (channelCreativePosInfoData.creative == 3) {
                    adView = new MaxAdView(channelCreativePosInfoData.placementId, sdk, this.context);
                    adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        AppLovinSdkUtils.dpToPx(this.context, 50)));
                } else {
                    adView = new MaxAdView(channelCreativePosInfoData.placementId, MaxAdFormat.MREC, sdk, this.context);
                    adView.setLayoutParams(new FrameLayout.LayoutParams(AppLovinSdkUtils.dpToPx(this.context, 300),
                        AppLovinSdkUtils.dpToPx(this.context, 250)));
                }
                // The banner listener keeps the MaxAdView itself, so the wrapper built on load
                // owns the same view that was sized above.
                BannerAdListener bannerAdListener = new BannerAdListener(localPlacementId, adView,
                    channelCreativePosInfoData, thirdAdParams, listener);
                bannerAdListener.setStartTime(loadTime);
                adView.setListener(bannerAdListener);
                // Revenue for banners, interstitials and rewarded ads is only logged; exposure for
                // these formats is reported from their onAdDisplayed callbacks instead.
                adView.setRevenueListener(new RevenueListener(localPlacementId));
                adView.loadAd();
                break;
            case 13:
                // A new MaxInterstitialAd is created per request, so its listener and revenue
                // listener belong to this request alone.
                MaxInterstitialAd interstitialAd = new MaxInterstitialAd(channelCreativePosInfoData.placementId,
                    sdk, this.context);
                InterstitialAdListener2 interstitialAdListener = new InterstitialAdListener2(localPlacementId,
                    interstitialAd, channelCreativePosInfoData, thirdAdParams, listener);
                interstitialAdListener.setStartTime(loadTime);
                interstitialAd.setListener(interstitialAdListener);
                interstitialAd.setRevenueListener(new RevenueListener(localPlacementId));
                interstitialAd.loadAd();
                break;
            case 10:
                // getInstance returns the SDK's instance for this ad unit, which requests for the
                // same placement can share, so the listener set below replaces whichever listener
                // was set there before.
                final MaxRewardedAd mRewardedAd = MaxRewardedAd.getInstance(channelCreativePosInfoData.placementId, sdk, this.context);
                RewardedAdListener rewardedAdListener = new RewardedAdListener(localPlacementId, mRewardedAd,
                    channelCreativePosInfoData, thirdAdParams, listener);
                rewardedAdListener.setStartTime(loadTime);
                mRewardedAd.setListener(rewardedAdListener);
                mRewardedAd.setRevenueListener(new RevenueListener(localPlacementId));
                mRewardedAd.loadAd();
                break;
            default:
                // Any other creative fails immediately with code 10007; the channel comes from the
                // channel data rather than the fixed 9 the listeners use, and creative 7, for
                // example, gives the message "unknown creative.creative:7".
                ErrorResult errorResult = createErrorResult(10007, "unknown creative.", thirdAdParams,
                    channelCreativePosInfoData, loadTime);
                EventReportUtils.reportShowError(errorResult);
                // The error is reported before the caller is told, the same order the listeners
                // use for load failures.
                listener.onError(errorResult);
                OverseasAdLoaderLogger.e("MaxLoader",
                    "load Max ad fail: no creative found!!!" + "  thirdParam:" + thirdAdParams
                        + " channelPosInfoData:" + channelCreativePosInfoData);
                break;
        }
    }

    /**
     * Static, unlike the other format listeners, because it never reads the loader's context; it
     * follows one native request and keeps the wrapper it produced for the click and exposure
     * callbacks.
     */
    public static class NativeAdListener2 extends MaxNativeAdListener implements MaxAdRevenueListener {
        /**
         * Null until onNativeAdLoaded runs; a click that arrives earlier is still passed to
         * reportClick but is not forwarded to any ad listener.
         */
        private BaseAd2 loadedAd;
        private final String posId;
        private final int creative;
        private final String placementId;
        private final ThirdAdParams params;
        private final IMultipleAdListener listener;
        private final MaxNativeAdLoader loader;
        private long startTime;
        /**
         * One id per listener, so the loaded wrapper and any temporary exposure wrapper built for
         * the same request carry the same reqId.
         */
        private final String requestId;

        public NativeAdListener2(String posId, int creative, String placementId,
            ThirdAdParams params, IMultipleAdListener listener, MaxNativeAdLoader loader) {
            this.posId = posId;
            this.creative = creative;
            this.placementId = placementId;
            this.params = params;
            this.listener = listener;
            this.loader = loader;
            requestId = AdCmnUtils.INSTANCE.getUUID();
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Native exposure is counted here, when revenue is paid, rather than on a display
         * callback; the exposure event and onAdExpose go to loadedAd or to the wrapper built
         * below.
         */
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin onAdRevenuePaid posId>>" + posId
                + ", maxAd>>" + ad);
            // Without a loaded ad, a temporary one is built only for this exposure
            BaseAd2 exposedAd = loadedAd;
            if (exposedAd == null) {
                // The temporary wrapper gets the same posId, placementId, chainId and reqId as a
                // loaded one, but no cost time or load time, and it is not stored in loadedAd.
                exposedAd = new MaxNativeAd(loader, ad, creative);
                exposedAd.setPosId(params.posId);
                exposedAd.setPlacementId(placementId);
                exposedAd.setChainId(params.chainId);
                exposedAd.setReqId(requestId);
            }
            EventReportUtils.recordAdExpEvent(exposedAd);
            exposedAd.getAdListener().onAdExpose();
        }

        @Override
        public void onNativeAdClicked(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin onNativeAdClicked posId>>" + posId
                + ", maxAd>>" + ad);
            EventReportUtils.reportClick(loadedAd);
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdClick();
            }
        }

        /**
         * Only logged; loadedAd stays set, so any later click or revenue callback still goes to
         * the same wrapper.
         */
        @Override
        public void onNativeAdExpired(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin onNativeAdExpired posId>>" + posId
                + ", maxAd>>" + ad);
        }

        /**
         * Builds the error from the SDK's code and message, tags it with the request's ids,
         * channel 9 and the elapsed time, reports it and passes it to the caller; loadedAd is left
         * unchanged.
         */
        @Override
        public void onNativeAdLoadFailed(String adUnitIdentifier, MaxError error) {
            ErrorResult errorResult = new ErrorResult(error.getCode(), error.getMessage());
            errorResult.setPlacementId(placementId);
            errorResult.setChainId(params.chainId);
            errorResult.setPosId(params.posId);
            errorResult.setChannel(9);
            errorResult.setCostTime(System.currentTimeMillis() - startTime);
            EventReportUtils.reportShowError(errorResult);
            listener.onError(errorResult);
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin onNativeAdLoadFailed posId>>" + posId
                + ", maxError>>" + error);
        }

        @Override
        public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
            // Every load builds a fresh wrapper from the loader and the returned MaxAd alone; the
            // MaxNativeAdView passed in by the SDK is not part of it.
            MaxNativeAd maxNativeAd = new MaxNativeAd(loader, ad, creative);
            maxNativeAd.setReqId(requestId);
            maxNativeAd.setPosId(params.posId);
            maxNativeAd.setPlacementId(placementId);
            maxNativeAd.setChainId(params.chainId);
            // costTime is the time elapsed since loadAd, for example 450 for a start at 1000 and a
            // finish at 1450, while loadTime is the absolute time the load finished.
            maxNativeAd.setCostTime(System.currentTimeMillis() - startTime);
            maxNativeAd.setLoadTime(System.currentTimeMillis());
            // Stored before onSuccess is called, so click and revenue callbacks that follow
            // delivery find this wrapper.
            loadedAd = (BaseAd2) maxNativeAd;
            EventReportUtils.reportShowSuccess(maxNativeAd);
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin onNativeAdLoaded posId>>" + posId + ", maxAd>>" + ad
                    + "\n MaxNativeAd : " + loadedAd);
            listener.onSuccess(loadedAd);
        }
    }

    /**
     * An inner class because onAdDisplayed needs the loader's context for the exposure-time
     * record; it follows one MaxAdView across all of that view's loads.
     */
    public class BannerAdListener implements MaxAdViewAdListener {
        private BaseAd2 loadedAd;
        private final MaxAdView adView;
        private final int creative;
        private final String placementId;
        private final ThirdAdParams params;
        private final IMultipleAdListener listener;
        private final String posId;
        private long startTime;

        public BannerAdListener(String posId, MaxAdView adView, ChannelPosInfoData channelPosInfoData,
            ThirdAdParams params, IMultipleAdListener listener) {
            this.adView = adView;
            this.creative = channelPosInfoData.creative;
            this.placementId = channelPosInfoData.placementId;
            this.params = params;
            this.listener = listener;
            this.posId = posId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin BannerAd onAdClicked >>> "
                + " posId: " + posId + " maxAd>>" + ad);
            EventReportUtils.reportClick(loadedAd);
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdClick();
            }
        }

        /**
         * A failed display reaches only the wrapper's own listener; the caller's
         * IMultipleAdListener is used only for load outcomes.
         */
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin BannerAd onAdDisplayFailed >>> "
                + " posId: " + posId + "  maxError>>" + error);
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdError(error.getCode(), error.getMessage());
            }
        }

        /**
         * Besides the exposure event, the exposure time is stored under the wrapper's posId
         * through AdFrequencyDelegate before onAdExpose is called.
         */
        @Override
        public void onAdDisplayed(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin BannerAd onAdDisplayed >>> "
                + " posId: " + posId + "  maxAd>>" + ad);
            EventReportUtils.recordAdExpEvent(loadedAd);
            AdFrequencyDelegate.INSTANCE.recordAdExpTime(context, loadedAd.getPosId());
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdExpose();
            }
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin BannerAd onAdExpanded >>> "
                + " posId: " + posId + " maxAd>>" + ad);
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin BannerAd onAdCollapsed >>> "
                + " posId: " + posId + " maxAd>>" + ad);
        }

        /**
         * Hiding counts as a close, both for event reporting and for the wrapper's listener.
         */
        @Override
        public void onAdHidden(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin BannerAd onAdHidden >>> "
                + " posId: " + posId + " maxAd>>" + ad);
            EventReportUtils.reportClose(loadedAd);
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdClose();
            }
        }

        /**
         * Builds the same error shape as a native load failure, with channel 9 and the elapsed
         * time, then reports it and passes it to the caller.
         */
        @Override
        public void onAdLoadFailed(String adUnitIdentifier, MaxError error) {
            ErrorResult errorResult = new ErrorResult(error.getCode(), error.getMessage());
            errorResult.setPlacementId(placementId);
            errorResult.setChainId(params.chainId);
            errorResult.setPosId(params.posId);
            errorResult.setChannel(9);
            errorResult.setCostTime(System.currentTimeMillis() - startTime);
            EventReportUtils.reportShowError(errorResult);
            listener.onError(errorResult);
            OverseasAdLoaderLogger.e("MaxLoader", "Applovin onAdLoadFailed >>> "
                + " posId: " + posId + " maxError>>" + errorResult);
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin BannerAd onAdLoaded >>> "
                + " posId: " + posId + " maxAd>>" + ad);
            // Only the first load creates and delivers a MaxBannerAd; later onAdLoaded calls on
            // the same view, such as refreshes, only log, so the caller receives at most one
            // onSuccess for each request.
            if (loadedAd == null) {
                // The wrapper takes the view itself and, unlike the native wrapper, gets no load
                // time.
                MaxBannerAd maxBanner = new MaxBannerAd(adView, creative);
                maxBanner.setPlacementId(placementId);
                maxBanner.setChainId(params.chainId);
                maxBanner.setPosId(params.posId);
                maxBanner.setCostTime(System.currentTimeMillis() - startTime);
                loadedAd = maxBanner;
                EventReportUtils.reportShowSuccess(loadedAd);
                listener.onSuccess(loadedAd);
                OverseasAdLoaderLogger.d("MaxLoader",
                    "Applovin BannerAd onAdLoaded MaxBanner>>" + maxBanner);
            } else {
                OverseasAdLoaderLogger.d("MaxLoader", "BannerAd onAdLoaded multipleAd != null");
            }
        }
    }

    /**
     * Logs the revenue, network, ad unit and placement for banner, interstitial and rewarded loads
     * and does nothing more with them.
     */
    public static class RevenueListener implements MaxAdRevenueListener {
        final String posId;

        public RevenueListener(String posId) {
            this.posId = posId;
        }

        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader", "Applovin onAdRevenuePaid posId: " + posId
                + "USD>>" + ad.getRevenue() + ", NetworkName>>" + ad.getNetworkName()
                + ", AdUnitId>>" + ad.getAdUnitId() + ", Placement>>" + ad.getPlacement());
        }
    }

    /**
     * An inner class for the same reason as the banner listener, since onAdDisplayed needs the
     * loader's context; it wraps the MaxInterstitialAd when a load succeeds.
     */
    public class InterstitialAdListener2 implements MaxAdListener {
        private BaseAd2 loadedAd;
        private final String posId;
        private final MaxInterstitialAd interstitialAd;
        private final int creative;
        private final String placementId;
        private final ThirdAdParams params;
        private final IMultipleAdListener listener;
        private long startTime;

        public InterstitialAdListener2(String posId, MaxInterstitialAd interstitialAd,
            ChannelPosInfoData channelPosInfoData, ThirdAdParams params, IMultipleAdListener listener) {
            this.posId = posId;
            this.interstitialAd = interstitialAd;
            this.creative = channelPosInfoData.creative;
            this.placementId = channelPosInfoData.placementId;
            this.params = params;
            this.listener = listener;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Unlike the banner listener, this has no first-load check: each onAdLoaded builds a new
         * wrapper, replaces loadedAd and calls onSuccess again.
         */
        @Override
        public void onAdLoaded(MaxAd ad) {
            MaxInterstitialAdapter maxInterstitialAd = new MaxInterstitialAdapter(interstitialAd,
                creative);
            maxInterstitialAd.setChainId(params.chainId);
            maxInterstitialAd.setPosId(params.posId);
            maxInterstitialAd.setPlacementId(placementId);
            maxInterstitialAd.setCostTime(System.currentTimeMillis() - startTime);
            loadedAd = maxInterstitialAd;
            EventReportUtils.reportShowSuccess(maxInterstitialAd);
            listener.onSuccess(loadedAd);
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin InterstitialAd onAdLoaded" + " >>> " + " posId: " + posId + " maxAd>>"
                    + ad + "\n interstitialAd: " + maxInterstitialAd);
        }

        /**
         * Sets the same fields as the other load-failure handlers, only in a different order, then
         * reports the error and passes it to the caller.
         */
        @Override
        public void onAdLoadFailed(String adUnitIdentifier, MaxError error) {
            ErrorResult errorResult = new ErrorResult(error.getCode(), error.getMessage());
            errorResult.setPosId(params.posId);
            errorResult.setChainId(params.chainId);
            errorResult.setChannel(9);
            errorResult.setPlacementId(placementId);
            errorResult.setCostTime(System.currentTimeMillis() - startTime);
            EventReportUtils.reportShowError(errorResult);
            listener.onError(errorResult);
            OverseasAdLoaderLogger.e("MaxLoader",
                "Applovin InterstitialAd onAdLoadFailed >>> " + " posId: " + posId + "  maxError>>"
                    + errorResult);
        }

        /**
         * Records the exposure event and the exposure time for frequency control before the
         * wrapper's listener hears of the exposure.
         */
        @Override
        public void onAdDisplayed(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin InterstitialAd onAdDisplayed >>> " + " posId: " + posId + "  maxAd>>"
                    + ad);
            EventReportUtils.recordAdExpEvent(loadedAd);
            AdFrequencyDelegate.INSTANCE.recordAdExpTime(context, loadedAd.getPosId());
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdExpose();
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin InterstitialAd onAdHidden >>> " + " posId: " + posId + "  maxAd>>" + ad);
            EventReportUtils.reportClose(loadedAd);
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdClose();
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin InterstitialAd onAdClicked >>> " + " posId: " + posId + "  maxAd>>" + ad);
            EventReportUtils.reportClick(loadedAd);
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdClick();
            }
        }

        /**
         * Display failures go only to the wrapper's listener as a code and a message; nothing is
         * sent to EventReportUtils.
         */
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin InterstitialAd onAdDisplayFailed >>> " + " posId: " + posId
                    + "  maxError>>" + error);
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdError(error.getCode(), error.getMessage());
            }
        }
    }

    /**
     * An inner class for the loader's context, like the banner and interstitial listeners; it also
     * carries the reward state from onUserRewarded to onAdHidden.
     */
    public class RewardedAdListener implements MaxRewardedAdListener {
        private BaseAd2 loadedAd;
        /**
         * The same object as loadedAd once a load succeeds, but held as its own type so the reward
         * flag can be set and dispatched.
         */
        private AppLovinRewardedAd rewardedAd;
        private final String posId;
        private final MaxRewardedAd maxRewardedAd;
        private final int creative;
        private final String placementId;
        private final ThirdAdParams params;
        private final IMultipleAdListener listener;
        private long startTime;

        public RewardedAdListener(String posId, MaxRewardedAd rewardedAd,
            ChannelPosInfoData channelPosInfoData, ThirdAdParams params, IMultipleAdListener listener) {
            this.posId = posId;
            this.maxRewardedAd = rewardedAd;
            this.creative = channelPosInfoData.creative;
            this.placementId = channelPosInfoData.placementId;
            this.params = params;
            this.listener = listener;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * After this, both rewardedAd and loadedAd point to the new wrapper, and a later load
         * replaces both of them.
         */
        @Override
        public void onAdLoaded(MaxAd ad) {
            AppLovinRewardedAd appLovinRewardedAd = new AppLovinRewardedAd(maxRewardedAd, creative);
            appLovinRewardedAd.setPosId(params.posId);
            appLovinRewardedAd.setChainId(params.chainId);
            appLovinRewardedAd.setPlacementId(placementId);
            appLovinRewardedAd.setCostTime(System.currentTimeMillis() - startTime);
            rewardedAd = appLovinRewardedAd;
            loadedAd = rewardedAd;
            EventReportUtils.reportShowSuccess(appLovinRewardedAd);
            listener.onSuccess(loadedAd);
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin RewardedAd onAdLoaded" + " >>> " + " posId: " + posId + "  maxAd>>" + ad
                    + "\n rewardedAd:" + appLovinRewardedAd);
        }

        /**
         * Same error shape as the other load-failure handlers: the SDK's code and message, the
         * request's ids, channel 9 and the elapsed time.
         */
        @Override
        public void onAdLoadFailed(String adUnitIdentifier, MaxError error) {
            ErrorResult errorResult = new ErrorResult(error.getCode(), error.getMessage());
            errorResult.setChannel(9);
            errorResult.setPosId(params.posId);
            errorResult.setChainId(params.chainId);
            errorResult.setPlacementId(placementId);
            errorResult.setCostTime(System.currentTimeMillis() - startTime);
            EventReportUtils.reportShowError(errorResult);
            listener.onError(errorResult);
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin RewardedAd onAdLoadFailed >>> " + " posId: " + posId + " maxError>>"
                    + errorResult);
        }

        /**
         * The exposure event is recorded even without a wrapper, while the exposure time and
         * onAdExpose are only handled once a wrapper exists.
         */
        @Override
        public void onAdDisplayed(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin RewardedAd onAdDisplayed >>> " + " posId: " + posId + "  maxAd>>" + ad);
            EventReportUtils.recordAdExpEvent(loadedAd);
            if (loadedAd != null) {
                AdFrequencyDelegate.INSTANCE.recordAdExpTime(context, loadedAd.getPosId());
                loadedAd.getAdListener().onAdExpose();
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin RewardedAd onAdDisplayFailed >>> " + " posId: " + posId + " maxError>>"
                    + error);
            if (loadedAd != null) {
                loadedAd.getAdListener().onAdError(error.getCode(), error.getMessage());
            }
        }

        /**
         * Reward dispatch and the close both depend on a load having succeeded first; without a
         * wrapper, hiding only logs.
         */
        @Override
        public void onAdHidden(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin RewardedAd onAdHidden >>> " + " posId: " + posId + "  maxAd>>" + ad);
            // Deliver the reward result before the close is reported
            if (rewardedAd != null) {
                rewardedAd.dispatchRewardResult();
            }
            if (loadedAd != null) {
                EventReportUtils.reportClose(loadedAd);
                loadedAd.getAdListener().onAdClose();
            }
        }

        /**
         * A click is reported and forwarded only when a wrapper exists.
         */
        @Override
        public void onAdClicked(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin RewardedAd onAdClicked >>> " + " posId: " + posId + " maxAd>>" + ad);
            if (loadedAd != null) {
                EventReportUtils.reportClick(loadedAd);
                loadedAd.getAdListener().onAdClick();
            }
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin RewardedAd onRewardedVideoStarted >>> " + " posId: " + posId + " maxAd>>"
                    + ad);
        }

        /**
         * Only logged; the reward flag depends on onUserRewarded, not on the video being
         * completed.
         */
        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin RewardedAd onRewardedVideoCompleted >>> " + " posId: " + posId + "  maxAd>>"
                    + ad);
        }

        /**
         * Only marks the wrapper; the reward reaches the app when onAdHidden calls
         * dispatchRewardResult, so this callback must come before the hide to count in that
         * dispatch.
         */
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            OverseasAdLoaderLogger.d("MaxLoader",
                "Applovin RewardedAd onUserRewarded >>> " + " posId: " + posId + " maxReward>>"
                    + reward);
            if (rewardedAd != null) {
                rewardedAd.setEarnedReward(true);
            }
        }
    }

    /**
     * Builds an error for failures the loader detects itself: the creative is appended to the
     * message, the channel and placement come from the channel data, and the cost time is measured
     * from startTime.
     */
    private ErrorResult createErrorResult(int code, String msg, ThirdAdParams thirdAdParams,
        ChannelPosInfoData channelPosInfoData, long startTime) {
        ErrorResult errorResult = new ErrorResult(code, msg + "creative:" + channelPosInfoData.creative);
        errorResult.setChainId(thirdAdParams.chainId);
        errorResult.setPosId(thirdAdParams.posId);
        errorResult.setChannel(channelPosInfoData.channel);
        errorResult.setPlacementId(channelPosInfoData.placementId);
        errorResult.setCostTime(System.currentTimeMillis() - startTime);
        return errorResult;
    }
}
