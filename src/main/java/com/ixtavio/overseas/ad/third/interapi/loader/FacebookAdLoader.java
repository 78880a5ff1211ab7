/*
 * Loads Audience Network ads for one placement and delivers either a wrapped ad or an ErrorResult
 * to an IMultipleAdListener. loadAd first checks that the SDK is initialised, then applies test
 * settings, then picks an ad type from the creative code. Native-banner, banner and native ads
 * share FacebookAdListener. Rewarded and interstitial ads use anonymous listeners that build their
 * wrapper in onAdLoaded. Every path measures cost time from a timestamp taken when loadAd starts
 * and reports the outcome through EventReportUtils. After an SDK load result, release schedules
 * ThirdPartyAdUtils.initFacebookSdk on a handler thread 220 ms later.
 */
package com.ixtavio.overseas.ad.third.interapi.loader;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.utils.AdDataUtil;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.manager.HandlerThreadManager;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;
import com.ixtavio.overseas.ad.third.interapi.AbstractThirdLoader;
import com.ixtavio.overseas.ad.third.interapi.BaseAd2;
import com.ixtavio.overseas.ad.third.interapi.BaseNativeAd;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;
import com.ixtavio.overseas.ad.third.interapi.banner.FbBannerAd;
import com.ixtavio.overseas.ad.third.interapi.interstitial.FbInterstitialAd;
import com.ixtavio.overseas.ad.third.interapi.vungle.FbNativeAd;
import com.ixtavio.overseas.ad.third.interapi.vungle.FbNativeBannerAd;
import com.ixtavio.overseas.ad.third.interapi.rewarded.FacebookRewardedAd;

import java.util.List;

/**
 * Loader for the Audience Network SDK. Every ad object it builds uses the context field from
 * AbstractThirdLoader, which the four static accessors below also return.
 */
public final class FacebookAdLoader extends AbstractThirdLoader {

    private static final String TAG = "FacebookLoader";

    /**
     * Initialises the SDK with the application context only when it is not already initialised.
     * Any exception is logged and swallowed, so an SDK failure does not abort construction. loadAd
     * repeats the check and reports the failure on each request.
     */
    public FacebookAdLoader(Context context) {
        super(context);
        try {
            if (!AudienceNetworkAds.isInitialized(context.getApplicationContext())) {
                AudienceNetworkAds.initialize(context.getApplicationContext());
            }
        } catch (Exception e) {
            OverseasAdLoaderLogger.w(TAG, "AudienceNetworkAds initialize...", e);
        }
    }

    /**
     * The body is empty, so icon requests handed to this loader never reach iAdsListener.
     */
    @Override
    public void loadIconAd(ThirdAdParams thirdAdParams, ChannelPosInfoData channelPosInfoData, IIconAdsListener iAdsListener) {

    }

    /**
     * thirdAdParams, creativeInfo and listener are used without null checks. Most results arrive
     * later through SDK callbacks. The not-initialised and unknown-creative cases instead call
     * listener.onError synchronously, before this method returns.
     */
    @Override
    public void loadAd(final Context context, ThirdAdParams thirdAdParams, final ChannelPosInfoData creativeInfo, final IMultipleAdListener listener) {
        OverseasAdLoaderLogger.i(TAG, " loadAd ====> thirdAdParams: " + thirdAdParams + " channelPosInfoData:" + creativeInfo);
        // A single start timestamp feeds every cost time, including the synchronous error paths
        // and the callbacks of whichever branch runs.
        final long start = System.currentTimeMillis();
        final String posId = thirdAdParams.posId;
        final String placementId = creativeInfo.placementId;
        final int creative = creativeInfo.creative;

        // If the SDK is not ready, this starts initialisation so a later call can succeed, but
        // fails the current request at once with code 1203. No ad object is built and release is
        // not scheduled.
        if (!AudienceNetworkAds.isInitialized(this.context)) {
            AudienceNetworkAds.initialize(this.context);
            ErrorResult thirdErrorResult = new ErrorResult(1203, "loadRewardAd facebook is not init!");
            thirdErrorResult.setChainId(thirdAdParams.chainId);
            thirdErrorResult.setChannel(2);
            thirdErrorResult.setPosId(posId);
            thirdErrorResult.setPlacementId(placementId);
            thirdErrorResult.setCostTime(System.currentTimeMillis() - start);
            EventReportUtils.reportShowError(thirdErrorResult);
            listener.onError(thirdErrorResult);
            OverseasAdLoaderLogger.e(TAG, "loadAd err : " + thirdErrorResult);
            return;
        }

        OverseasAdLoaderLogger.d(TAG, "thirdAdParams.testDeviceList = " + thirdAdParams.testDeviceList);
        // AdSettings is called statically, so each test device id is registered for the whole
        // process, not only for this request. A null or empty list skips registration.
        List<String> deviceList = thirdAdParams.testDeviceList;
        if (deviceList != null && deviceList.size() > 0) {
            for (String device : thirdAdParams.testDeviceList) {
                AdSettings.addTestDevice(device);
            }
        }
        OverseasAdLoaderLogger.d(TAG, "thirdAdParams.isTestMode = " + thirdAdParams.isTestMode);
        // These settings are only ever switched on here. Once a request with isTestMode true has
        // run, this loader never turns test mode, the SDK debugger or the debug-build flag back
        // off for later requests.
        if (thirdAdParams.isTestMode) {
            AdSettings.setTestMode(true);
            AdSettings.turnOnSDKDebugger(this.context);
            AdSettings.setDebugBuild(true);
        }

        // The creative code selects the ad class, and every branch passes thirdAdParams.bidPayload
        // through withBid. For example, creative 4 takes the banner branch and sizes its AdView
        // with ThirdPartyAdUtils.getFacebookAdSize(4).
        if (creative == 8) {
            // native banner ad
            NativeBannerAd nativeBannerAd = new NativeBannerAd(this.context, placementId);
            FacebookAdListener nativeAdListener = new FacebookAdListener(nativeBannerAd, creativeInfo, thirdAdParams, listener);
            // setStartTime must be called before loadAd starts. Otherwise loadStartTime stays 0
            // and every reported cost time equals the current epoch milliseconds instead of the
            // elapsed load time.
            nativeAdListener.setStartTime(start);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withBid(thirdAdParams.bidPayload).withAdListener(nativeAdListener).build());
        } else if (creative == 3 || creative == 4 || creative == 5) {
            // banner ad
            AdView mFbAdView = new AdView(this.context, placementId, ThirdPartyAdUtils.getFacebookAdSize(creative));
            // The listener receives the AdView itself; its onAdLoaded wraps it in FbBannerAd
            // together with the creative code.
            FacebookAdListener nativeAdListener = new FacebookAdListener(mFbAdView, creativeInfo, thirdAdParams, listener);
            nativeAdListener.setStartTime(start);
            mFbAdView.loadAd(mFbAdView.buildLoadAdConfig().withBid(thirdAdParams.bidPayload).withAdListener(nativeAdListener).build());
        } else if (creative == 2 || creative == 1) {
            // native ad
            NativeAd nativeAd = new NativeAd(this.context, placementId);
            // For creative 1 or 2, the code is kept in creativeInfo and later passed to FbNativeAd
            // when the load succeeds.
            FacebookAdListener nativeAdListener = new FacebookAdListener(nativeAd, creativeInfo, thirdAdParams, listener);
            nativeAdListener.setStartTime(start);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withBid(thirdAdParams.bidPayload).withAdListener(nativeAdListener).build());
        } else if (creative == 10) {
            //fb rewarded ad
            final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(this.context, placementId);
            // rewardedAd stays null until onAdLoaded runs. Callbacks that forward to the wrapper's
            // listener check for null first, but the EventReportUtils calls receive the field as
            // it is.
            rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withBid(thirdAdParams.bidPayload).withAdListener(new RewardedVideoAdListener() {
                FacebookRewardedAd rewardedAd;

                @Override
                public void onAdLoaded(Ad ad) {
                    // The wrapper carries the chain, position, rank and placement ids plus elapsed
                    // time. It is reported as a success before listener.onSuccess receives it, and
                    // release follows.
                    rewardedAd = new FacebookRewardedAd(rewardedVideoAd);
                    rewardedAd.setChainId(thirdAdParams.chainId);
                    rewardedAd.setPosId(posId);
                    rewardedAd.setRankId(thirdAdParams.bidRankId);
                    rewardedAd.setPlacementId(placementId);
                    rewardedAd.setCostTime(System.currentTimeMillis() - start);
                    EventReportUtils.reportShowSuccess(rewardedAd);
                    listener.onSuccess(rewardedAd);
                    release();
                    OverseasAdLoaderLogger.i(TAG, "fb FbRewardedAd>>>>>   onAdLoaded... fbRewardedAd:" + rewardedAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    OverseasAdLoaderLogger.i(TAG, "fb FbRewardedAd>>>>>   onAdClicked...adPosId" + posId);
                    EventReportUtils.reportClick(rewardedAd);
                    if (rewardedAd != null) rewardedAd.getAdListener().onAdClick();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    OverseasAdLoaderLogger.i(TAG, "fb FbRewardedAd>>>>>   onLoggingImpression...adPosId" + posId);
                    EventReportUtils.recordAdExpEvent(rewardedAd);
                    // Records the exposure time for this ad's position id through
                    // AdFrequencyDelegate, using the loader's context.
                    AdFrequencyDelegate.INSTANCE.recordAdExpTime(getRewardedContext(FacebookAdLoader.this), rewardedAd.getPosId());
                    if (rewardedAd != null) rewardedAd.getAdListener().onAdExpose();
                }

                @Override
                public void onRewardedVideoCompleted() {
                    OverseasAdLoaderLogger.i(TAG, "fb FbRewardedAd>>>>>  onRewardedVideoCompleted... adPosId" + posId);
                    // Completion only sets the earned flag. The reward result itself is dispatched
                    // on close, so closing before completion dispatches without
                    // setEarnedReward(true) ever having been called.
                    if (rewardedAd != null) rewardedAd.setEarnedReward(true);
                }

                @Override
                public void onRewardedVideoClosed() {
                    OverseasAdLoaderLogger.i(TAG, "fb FbRewardedAd>>>>>  onRewardedVideoClosed...adPosId" + posId);
                    EventReportUtils.reportClose(rewardedAd);
                    if (rewardedAd != null) {
                        // dispatchRewardResult runs before onAdClose, so the wrapper's listener
                        // sees the reward outcome ahead of the close notification.
                        rewardedAd.dispatchRewardResult();
                        rewardedAd.getAdListener().onAdClose();
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The SDK's error code and message are copied into an ErrorResult tagged with
                    // the same ids, cost time and channel 2 as the other error paths. It is
                    // reported, delivered to the listener, then release runs.
                    ErrorResult thirdErrorResult = new ErrorResult(adError.getErrorCode(), adError.getErrorMessage());
                    thirdErrorResult.setChainId(thirdAdParams.chainId);
                    thirdErrorResult.setPosId(posId);
                    thirdErrorResult.setPlacementId(placementId);
                    thirdErrorResult.setCostTime(System.currentTimeMillis() - start);
                    thirdErrorResult.setChannel(2);
                    EventReportUtils.reportShowError(thirdErrorResult);
                    listener.onError(thirdErrorResult);
                    release();
                    OverseasAdLoaderLogger.i(TAG, "fb FbRewardedAd>>>>>   onError... thirdErrorResult:" + thirdErrorResult);
                }
            }).build());

        } else if (creative == 13) {
            //facebook interstitial ad
            final InterstitialAd interstitialAd = new InterstitialAd(this.context, placementId);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withBid(thirdAdParams.bidPayload).withAdListener(new InterstitialAdListener() {

                // Both fields hold the same FbInterstitialAd under two types: multipleAd for event
                // reporting, baseAd for forwarding to its listener. Both stay null until
                // onAdLoaded.
                IMultipleAd multipleAd;
                BaseAd2 baseAd;

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    OverseasAdLoaderLogger.d(TAG, "fb interstitialAd ad>>>>>   onInterstitialDisplayed! adPosId" + posId);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    OverseasAdLoaderLogger.d(TAG, "fb interstitialAd ad>>>>>   onInterstitialDismissed! adPosId" + posId);
                    EventReportUtils.reportClose(multipleAd);
                    // The call into the wrapper's listener is wrapped in try/catch. An exception
                    // thrown there is logged rather than propagated into the SDK callback.
                    try {
                        if (baseAd != null)
                            baseAd.getAdListener().onAdDismissed();
                    } catch (Exception e) {
                        OverseasAdLoaderLogger.w(TAG, "", e);
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    ErrorResult thirdErrorResult = new ErrorResult(adError.getErrorCode(), adError.getErrorMessage());
                    thirdErrorResult.setChainId(thirdAdParams.chainId);
                    thirdErrorResult.setPosId(posId);
                    thirdErrorResult.setPlacementId(placementId);
                    thirdErrorResult.setCostTime(System.currentTimeMillis() - start);
                    thirdErrorResult.setChannel(2);
                    EventReportUtils.reportShowError(thirdErrorResult);
                    listener.onError(thirdErrorResult);
                    release();
                    OverseasAdLoaderLogger.d(TAG, "fb interstitialAd ad>>>>>   onError>> thirdErrorResult" + thirdErrorResult);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Built only on a successful load. The wrapper is stored in both fields before
                    // reporting, so later click, impression and dismiss callbacks can reach it.
                    FbInterstitialAd fbInterstitialAd = new FbInterstitialAd(interstitialAd);
                    fbInterstitialAd.setChainId(thirdAdParams.chainId);
                    fbInterstitialAd.setPosId(posId);
                    fbInterstitialAd.setRankId(thirdAdParams.bidRankId);
                    fbInterstitialAd.setPlacementId(placementId);
                    fbInterstitialAd.setCostTime(System.currentTimeMillis() - start);
                    multipleAd = fbInterstitialAd;
                    baseAd = fbInterstitialAd;
                    EventReportUtils.reportShowSuccess(fbInterstitialAd);
                    listener.onSuccess(fbInterstitialAd);
                    release();
                    OverseasAdLoaderLogger.d(TAG, "fb interstitialAd ad>>>>>  onAdLoaded!  >>>> fbInterstitialAd: " + fbInterstitialAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    OverseasAdLoaderLogger.d(TAG, "fb interstitialAd ad>>>>>  onAdClicked! adPosId" + posId);
                    EventReportUtils.reportClick(multipleAd);
                    try {
                        if (baseAd != null)
                            baseAd.getAdListener().onAdClick();
                    } catch (Exception e) {
                        OverseasAdLoaderLogger.w(TAG, "", e);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    OverseasAdLoaderLogger.d(TAG, "fb interstitialAd ad>>>>>  onLoggingImpression! adPosId" + posId);
                    EventReportUtils.recordAdExpEvent(multipleAd);
                    // The exposure time is keyed by the loaded wrapper's position id and recorded
                    // with the loader's context.
                    AdFrequencyDelegate.INSTANCE.recordAdExpTime(getAppContext(FacebookAdLoader.this), multipleAd.getPosId());
                    try {
                        if (baseAd != null)
                            baseAd.getAdListener().onAdExpose();
                    } catch (Exception e) {
                        OverseasAdLoaderLogger.w(TAG, "", e);
                    }
                }
            }).build());
        } else {
            // Any creative outside 1, 2, 3, 4, 5, 8, 10 and 13 ends here with code 10007 and the
            // name from AdDataUtil.getCreativeName. The error is reported and delivered
            // synchronously, and release is not scheduled.
            ErrorResult errorInfo = new ErrorResult(10007, "FaceBook unknown creative: " + AdDataUtil.getCreativeName(creative));
            errorInfo.setChainId(thirdAdParams.chainId);
            errorInfo.setChannel(2);
            errorInfo.setPosId(posId);
            errorInfo.setPlacementId(placementId);
            errorInfo.setCostTime(System.currentTimeMillis() - start);
            EventReportUtils.reportShowError(errorInfo);
            OverseasAdLoaderLogger.e(TAG, "load facebook ad fail: no creative found!!!  thirdParam:" + thirdAdParams + " thirdErrorResult:" + errorInfo);
            listener.onError(errorInfo);
        }
        // This measures only the time spent submitting the request. For the asynchronous branches,
        // the load itself finishes later in the callbacks.
        OverseasAdLoaderLogger.d(TAG, "facebook end time" + (System.currentTimeMillis() - start));
    }

    /**
     * Each of the four static accessors returns the same context field. They let the inner and
     * anonymous listener classes reach it through FacebookAdLoader.this.
     */
    private static Context getAppContext(FacebookAdLoader facebookAdLoader) {
        return facebookAdLoader.context;
    }

    private static Context getBannerContext(FacebookAdLoader facebookAdLoader) {
        return facebookAdLoader.context;
    }

    private static Context getNativeContext(FacebookAdLoader facebookAdLoader) {
        return facebookAdLoader.context;
    }

    private static Context getRewardedContext(FacebookAdLoader facebookAdLoader) {
        return facebookAdLoader.context;
    }

    /**
     * Posts ThirdPartyAdUtils.initFacebookSdk to the shared HandlerThreadManager handler with a
     * 220 ms delay, so it runs later on that handler's thread rather than in the SDK callback. It
     * is called after SDK load successes and errors, but not from the synchronous failures in
     * loadAd.
     */
    private void release() {
        HandlerThreadManager.getInstance().getHandler().postDelayed(new Runnable() {
            public void run() {
                ThirdPartyAdUtils.initFacebookSdk(getBannerContext(FacebookAdLoader.this));
            }
        }, 220);
    }

    /**
     * One instance serves one request. Exactly which of nativeBannerAd, nativeAd or adView is
     * non-null depends on the constructor used, and that field alone decides which wrapper
     * onAdLoaded builds.
     */
    public class FacebookAdListener implements NativeAdListener {

        /**
         * thirdAd and innerAd end up referencing the same wrapper: the first is used for
         * reporting, the second for forwarding callbacks. Both are null until a successful
         * onAdLoaded.
         */
        private IMultipleAd thirdAd;
        private BaseAd2 innerAd;
        private final ThirdAdParams thirdParams;
        /**
         * This stays 0 until setStartTime is called. Cost times are computed as the current time
         * minus this value.
         */
        private long loadStartTime;
        /**
         * The rank id is copied from thirdParams once, at construction, and then stamped on
         * whichever wrapper is built.
         */
        private final String bidRankId;
        private final ChannelPosInfoData creativeInfo;
        private final IMultipleAdListener listener;

        private NativeBannerAd nativeBannerAd = null;
        private NativeAd nativeAd = null;
        private AdView adView = null;

        /**
         * The three constructors differ only in which ad field they set; the others keep their
         * null initial values.
         */
        public FacebookAdListener(NativeAd nativeAd, ChannelPosInfoData creativeInfo, ThirdAdParams thirdParams, IMultipleAdListener listener) {
            this.nativeAd = nativeAd;
            this.creativeInfo = creativeInfo;
            this.thirdParams = thirdParams;
            this.bidRankId = thirdParams.bidRankId;
            this.listener = listener;
            OverseasAdLoaderLogger.d(TAG, "creative=" + creativeInfo.creative + ",placementId=" + creativeInfo.placementId);
        }

        public FacebookAdListener(AdView adView, ChannelPosInfoData creativeInfo, ThirdAdParams thirdParams, IMultipleAdListener listener) {
            this.adView = adView;
            this.creativeInfo = creativeInfo;
            this.thirdParams = thirdParams;
            this.bidRankId = thirdParams.bidRankId;
            this.listener = listener;
            OverseasAdLoaderLogger.d(TAG, "creative=" + creativeInfo.creative + ",placementId=" + creativeInfo.placementId);
        }

        public FacebookAdListener(NativeBannerAd adBanner, ChannelPosInfoData creativeInfo, ThirdAdParams thirdParams, IMultipleAdListener listener) {
            this.nativeBannerAd = adBanner;
            this.creativeInfo = creativeInfo;
            this.thirdParams = thirdParams;
            this.bidRankId = thirdParams.bidRankId;
            this.listener = listener;
            OverseasAdLoaderLogger.d(TAG, "creative=" + creativeInfo.creative + ",placementId=" + creativeInfo.placementId);
        }

        public void setStartTime(long start) {
            this.loadStartTime = start;
        }

        @Override
        public void onAdClicked(Ad ad) {
            // The click is reported even before a load, when thirdAd is still null. Forwarding
            // happens only once innerAd exists, and exceptions from the forwarded listener are
            // logged.
            OverseasAdLoaderLogger.d(TAG, "fb ad onAdClicked! adPosId:" + thirdParams.posId);
            EventReportUtils.reportClick(thirdAd);
            try {
                if (innerAd != null)
                    innerAd.getAdListener().onAdClick();
            } catch (Exception e) {
                OverseasAdLoaderLogger.w(TAG, "", e);
            }
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
            OverseasAdLoaderLogger.d(TAG, "onMediaDownloaded adPosId:" + thirdParams.posId);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // The wrapper's listener gets onAdExpose before the exposure event is reported and the
            // exposure time is recorded for the position id.
            OverseasAdLoaderLogger.d(TAG, "fb ad onLoggingImpression! adPosId:" + thirdParams.posId);
            try {
                if (innerAd != null)
                    innerAd.getAdListener().onAdExpose();
            } catch (Exception e) {
                OverseasAdLoaderLogger.w(TAG, "", e);
            }
            EventReportUtils.recordAdExpEvent(thirdAd);
            AdFrequencyDelegate.INSTANCE.recordAdExpTime(getNativeContext(FacebookAdLoader.this), thirdAd.getPosId());
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // Cost time here is measured from loadStartTime, which loadAd sets through
            // setStartTime just before starting the load.
            ErrorResult thirdErrorResult = new ErrorResult(adError.getErrorCode(), adError.getErrorMessage());
            thirdErrorResult.setChainId(thirdParams.chainId);
            thirdErrorResult.setChannel(2);
            thirdErrorResult.setPosId(thirdParams.posId);
            thirdErrorResult.setPlacementId(creativeInfo.placementId);
            thirdErrorResult.setCostTime(System.currentTimeMillis() - loadStartTime);
            EventReportUtils.reportShowError(thirdErrorResult);
            listener.onError(thirdErrorResult);
            release();
            OverseasAdLoaderLogger.e(TAG, "onError facebook>> thirdErrorResult" + thirdErrorResult);
        }

        /**
         * A wrapper that already exists makes repeat onAdLoaded calls return early. onSuccess
         * therefore fires at most once per listener, and the early return also skips release.
         */
        @Override
        public void onAdLoaded(Ad ad) {
            if (thirdAd != null) {
                OverseasAdLoaderLogger.d(TAG, "onAdLoaded...mThirdAd != null");
                return;
            }

            BaseNativeAd innerNativeAd = null;
            // The ad argument is never compared. The native banner field is checked first, then
            // the native field, and whichever one the constructor set wins.
            if (nativeBannerAd != null) {
                OverseasAdLoaderLogger.d(TAG, "mFbNativeBannerAd != null && mFbNativeBannerAd == ad");
                innerNativeAd = new FbNativeBannerAd(nativeBannerAd);
            } else if (nativeAd != null) {
                OverseasAdLoaderLogger.d(TAG, "mFbNativeAd != null && mFbNativeAd == ad");
                innerNativeAd = new FbNativeAd(nativeAd, creativeInfo.creative);
            }
            // Both native wrappers share BaseNativeAd, so they are tagged and delivered the same
            // way and stored in both tracking fields.
            if (innerNativeAd != null) {
                innerNativeAd.setPosId(thirdParams.posId);
                innerNativeAd.setChainId(thirdParams.chainId);
                innerNativeAd.setCostTime(System.currentTimeMillis() - loadStartTime);
                innerNativeAd.setRankId(bidRankId);
                innerNativeAd.setPlacementId(creativeInfo.placementId);
                thirdAd = innerNativeAd;
                innerAd = innerNativeAd;
                EventReportUtils.reportShowSuccess(innerNativeAd);
                listener.onSuccess(innerNativeAd);
                OverseasAdLoaderLogger.d(TAG, "FbNativeAd  == " + innerNativeAd.toString());
            } else {
                // The banner path is taken only when neither native field is set. FbBannerAd
                // receives the AdView and the creative code.
                if (adView != null) {
                    OverseasAdLoaderLogger.d(TAG, "mFbAdView != null && mFbAdView == ad");
                    BaseAd2 baseNativeAd = new FbBannerAd(adView, creativeInfo.creative);
                    baseNativeAd.setPosId(thirdParams.posId);
                    baseNativeAd.setRankId(bidRankId);
                    baseNativeAd.setChainId(thirdParams.chainId);
                    baseNativeAd.setCostTime(System.currentTimeMillis() - loadStartTime);
                    baseNativeAd.setPlacementId(creativeInfo.placementId);
                    thirdAd = baseNativeAd;
                    innerAd = baseNativeAd;
                    EventReportUtils.reportShowSuccess(baseNativeAd);
                    listener.onSuccess(baseNativeAd);
                } else {
                    // Reached only if the constructor was given a null ad object. thirdAd stays
                    // null, so a later onAdLoaded would run this error path again.
                    ErrorResult thirdErrorResult = new ErrorResult(1210, "unknown ad");
                    thirdErrorResult.setChainId(thirdParams.chainId);
                    thirdErrorResult.setChannel(2);
                    thirdErrorResult.setPosId(thirdParams.posId);
                    thirdErrorResult.setPlacementId(creativeInfo.placementId);
                    thirdErrorResult.setCostTime(System.currentTimeMillis() - loadStartTime);
                    EventReportUtils.reportShowError(thirdErrorResult);
                    listener.onError(thirdErrorResult);
                    OverseasAdLoaderLogger.e(TAG, "onAdLoaded >>>>>  err >>> thirdErrorResult:" + thirdErrorResult);
                }
            }

            OverseasAdLoaderLogger.d(TAG, "onAdLoaded >>>>>  innerNativeAd:" + innerNativeAd);
            // release runs after every onAdLoaded that passes the duplicate guard, including the
            // 1210 error path.
            release();
        }
    }

}
