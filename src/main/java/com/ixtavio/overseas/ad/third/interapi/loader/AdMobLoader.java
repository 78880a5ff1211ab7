/*
 * Loads ads from the Google Mobile Ads SDK for one placement and returns them as the program's own
 * ad wrappers. loadAd builds one AdRequest carrying the floor price, then picks a path by creative
 * code: banner through an AdView, rewarded and interstitial through their static load calls,
 * native through an AdLoader, and any other code fails at once. loadIconAd requests a batch of
 * native ads and hands the results to AdmobIconAdsLoadListener. The inner AdMobListener turns SDK
 * events into success, error, click, dismiss and exposure reports, sharing the wrapped ad between
 * its callbacks through multipleAd and currentAd.
 */
package com.ixtavio.overseas.ad.third.interapi.loader;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixtavio.overseas.ad.api.IIconAdsListener;
import com.ixtavio.overseas.ad.api.IMultipleAd;
import com.ixtavio.overseas.ad.api.IMultipleAdListener;
import com.ixtavio.overseas.ad.api.TraceUtil;
import com.ixtavio.overseas.ad.api.utils.AdDataUtil;
import com.ixtavio.overseas.ad.api.utils.EventReportUtils;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.cmn.base.ErrorResult;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate;
import com.ixtavio.overseas.ad.cmn.base.manager.MainHandlerManager;
import com.ixtavio.overseas.ad.strategy.api.response.ChannelPosInfoData;
import com.ixtavio.overseas.ad.third.api.IVideoLifecycleListener;
import com.ixtavio.overseas.ad.third.api.IconAdsDisplayParam;
import com.ixtavio.overseas.ad.third.api.ThirdAdParams;
import com.ixtavio.overseas.ad.third.interapi.AbstractThirdLoader;
import com.ixtavio.overseas.ad.third.interapi.BaseAd2;
import com.ixtavio.overseas.ad.third.interapi.ThirdPartyAdUtils;
import com.ixtavio.overseas.ad.third.interapi.banner.GlBannerAd;
import com.ixtavio.overseas.ad.third.interapi.interstitial.GlInterstitialAd;
import com.ixtavio.overseas.ad.third.interapi.listener.AdmobIconAdsLoadListener;
import com.ixtavio.overseas.ad.third.interapi.listener.IconAdsInflaterHelper;
import com.ixtavio.overseas.ad.third.interapi.vungle.GlNativeAd;
import com.ixtavio.overseas.ad.third.interapi.rewarded.GoogleRewardedAd;

import java.util.List;

import kotlin.random.Random;

/**
 * One instance serves many loads: per-request state lives in parameters and callback objects, and
 * the only instance state here besides the inherited context is the fixed video lifecycle
 * listener.
 */
public final class AdMobLoader extends AbstractThirdLoader {
    /**
     * Receives the native video events forwarded by setVideoListener; it is fixed at
     * IVideoLifecycleListener.NONE and has no setter in this class.
     */
    private final IVideoLifecycleListener videoLifecycleListener = IVideoLifecycleListener.NONE;

    public AdMobLoader(Context context) {
        super(context);
    }

    @Override
    public void loadAd(final Context context, final ThirdAdParams params, final ChannelPosInfoData data, final IMultipleAdListener listener) {
        OverseasAdLoaderLogger.i("AdMobLoader", "loadAd  ===>\u3000adPosId:" + params.posId + "\ncreative=" + AdDataUtil.getCreativeName(data.creative)
                + "\nthirdAdParams=" + params + "\n  channelCreativePosInfoData=" + data);
        // 初始化admob 拉取广告
        AdRequest.Builder builder = new AdRequest.Builder();
        // The floor price goes to AdMob as a string network extra under the key "rusd", converted
        // with String.valueOf.
        String rusd = String.valueOf(data.floorPrice);
        Bundle extras = new Bundle();
        extras.putString("rusd", rusd);
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        List<String> list = params.testDeviceList;
        // MobileAds.setRequestConfiguration is process-wide in the SDK, so these test ids stay in
        // effect for later requests too, even ones whose params carry no list; a null or empty
        // list leaves the current configuration untouched.
        if (list != null && list.size() > 0) {
            MobileAds.setRequestConfiguration(
                    new RequestConfiguration.Builder().setTestDeviceIds(params.testDeviceList).build()
            );
        }
        final AdRequest adRequest = builder.build();
        // Taken before the load is posted, so every reported cost time covers the wait on the
        // main-thread queue as well as the network load.
        final long startTime = System.currentTimeMillis();
        int creative = data.creative;
        // This check runs first, so any creative code that ThirdPartyAdUtils accepts as a banner
        // never reaches the rewarded, interstitial or native branches below.
        if (ThirdPartyAdUtils.isSupportedChannel(creative)) {
            //banner
            OverseasAdLoaderLogger.d("AdMobLoader", "loadGoogleAd  ===>\u3000adPosId:" + params.posId + " load BannerAd!");
            // Banner, rewarded and interstitial loads are posted to the main handler; the native
            // branch below calls AdLoader directly on the thread that called loadAd.
            MainHandlerManager.Companion.getInstance().postRunnable(() -> loadBannerAd(data, params, listener, startTime, adRequest));
        } else if (creative == 10) {
            //激励
            OverseasAdLoaderLogger.d("AdMobLoader", "loadGoogleAd  ===>\u3000adPosId:" + params.posId + " load rewardAd!");
            MainHandlerManager.Companion.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Uses the loader's own context field, not the context argument passed to
                    // loadAd.
                    RewardedAd.load(AdMobLoader.this.context, data.placementId, adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            super.onAdLoaded(rewardedAd);
                            OverseasAdLoaderLogger.i("AdMobLoader", "GOOGLE RewardedAd onAdLoaded..." + rewardedAd);
                            GoogleRewardedAd googleRewardedAd = new GoogleRewardedAd(rewardedAd);
                            googleRewardedAd.setChainId(params.chainId);
                            googleRewardedAd.setPosId(params.posId);
                            googleRewardedAd.setPlacementId(data.placementId);
                            googleRewardedAd.setCostTime(System.currentTimeMillis() - startTime);
                            // Success is reported before the caller's listener sees the ad, so
                            // chain id, ids and cost time are already set when either reads them.
                            EventReportUtils.reportShowSuccess(googleRewardedAd);
                            listener.onSuccess(googleRewardedAd);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            OverseasAdLoaderLogger.e("AdMobLoader", "GOOGLE onRewardedAdFailedToLoad errCode>>" + adError.getCode() + ",errMsg>>" + adError.getMessage());
                            OverseasAdLoaderLogger.e("AdMobLoader", "google RewardedAd onAdFailedToLoad...LoadAdError" + adError);
                            OverseasAdLoaderLogger.e("AdMobLoader", "google RewardedAd onAdFailedToLoad...resp" + adError.getResponseInfo());
                            // Rewarded and interstitial failures share code 1211 with the SDK
                            // message in the text; the SDK's own error code shows up only in the
                            // log.
                            ErrorResult errorResult = new ErrorResult(1211, "GOOGLE rewarded video ad failed to load: " + adError.getMessage());
                            errorResult.setChainId(params.chainId);
                            errorResult.setChannel(1);
                            errorResult.setPosId(params.posId);
                            errorResult.setPlacementId(data.placementId);
                            errorResult.setCostTime(System.currentTimeMillis() - startTime);
                            EventReportUtils.reportShowError(errorResult);
                            listener.onError(errorResult);
                        }
                    });
                }
            });
        } else if (creative == 13) {
            OverseasAdLoaderLogger.d("AdMobLoader", "loadGoogleAd  ===>\u3000adPosId:" + params.posId + " load interstitialAd!");
            // 插屏
            MainHandlerManager.Companion.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    String traceName = "OVERSEAS_AD:SDK_INIT:AD_LOADER  chainId:" + params.chainId;
                    // A random cookie pairs this begin with its endAsyncSection, so two
                    // interstitial loads with the same chain id still trace as separate sections.
                    int cookie = Random.Default.nextInt();
                    TraceUtil.beginAsyncSection(traceName, cookie);
                    InterstitialAd.load(AdMobLoader.this.context, data.placementId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            GlInterstitialAd s2SInterstitialAd = new GlInterstitialAd(interstitialAd);
                            s2SInterstitialAd.setChainId(params.chainId);
                            s2SInterstitialAd.setPosId(params.posId);
                            s2SInterstitialAd.setPlacementId(data.placementId);
                            s2SInterstitialAd.setCostTime(System.currentTimeMillis() - startTime);
                            EventReportUtils.reportShowSuccess(s2SInterstitialAd);
                            OverseasAdLoaderLogger.i("AdMobLoader", "AdMob interstitialAd onAdLoaded:  " +
                                    "adPosId >> :" + params.posId + "\ncreative:" + AdDataUtil.getCreativeName(creative) +
                                    "\nthirdParam:" + params + " \nchannelPosInfoData:" + data +
                                    " \nInterstitialAd:" + interstitialAd + " \nOv InterstitialAd:" + s2SInterstitialAd);
                            listener.onSuccess(s2SInterstitialAd);
                            // Both callbacks close the section with the same name and cookie; on
                            // success it closes after the listener returns, so the listener's work
                            // is inside the traced time.
                            TraceUtil.endAsyncSection(traceName, cookie);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            ErrorResult errorResult = new ErrorResult(1211, "google interstitial ad failed to load: " + adError.getMessage());
                            errorResult.setChainId(params.chainId);
                            errorResult.setChannel(1);
                            errorResult.setPosId(params.posId);
                            errorResult.setPlacementId(data.placementId);
                            errorResult.setCostTime(System.currentTimeMillis() - startTime);
                            EventReportUtils.reportShowError(errorResult);
                            listener.onError(errorResult);
                            TraceUtil.endAsyncSection(traceName, cookie);
                            OverseasAdLoaderLogger.e("AdMobLoader", "AdMob interstitialAd onAdFailedToLoad:  " +
                                    "adPosId >> :" + params.posId + "\ncreative:" + AdDataUtil.getCreativeName(creative) +
                                    "\nthirdParam:" + params + " \nerrCode>>" + adError.getCode() + ",errMsg>>" + adError.getMessage() +
                                    "\n LoadAdError:" + adError + " \nErrorResult:" + errorResult);
                        }
                    });
                }
            });
        } else if (creative == 1 ||
                creative == 2 ||
                creative == 8) {
            // native
            OverseasAdLoaderLogger.d("AdMobLoader", "loadGoogleAd  ===>\u3000adPosId:" + params.posId + " load nativeAd!");
            // This listener has no AdView, so isBanner is false and its onAdLoaded never builds a
            // banner; it still handles failure, open, click, close and impression events for the
            // AdLoader.
            final AdMobListener gmsLoadListener = new AdMobListener(data, params, listener);
            gmsLoadListener.setStartTime(startTime);
            // Native video starts muted, AdChoices goes to the top-left corner, and the media
            // aspect ratio option is passed as 1.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT).setMediaAspectRatio(1).build();
            // forNativeAd and withAdListener are separate SDK paths: the native callback wraps the
            // ad in onNativeAdLoaded, which stores it in gmsLoadListener so that listener's click,
            // close and impression events can reach it.
            AdLoader adLoader = new AdLoader.Builder(this.context, data.placementId)
                    .forNativeAd(nativeAd -> onNativeAdLoaded(creative, params, data, startTime, gmsLoadListener, listener, nativeAd))
                    .withAdListener(gmsLoadListener)
                    .withNativeAdOptions(adOptions)
                    .build();
            OverseasAdLoaderLogger.d("AdMobLoader", "isTestDevice=" + adRequest.isTestDevice(this.context));
            // Requests a single ad, unlike loadIconAd, which calls loadAds with a count.
            adLoader.loadAd(adRequest);
        } else {
            // Any other creative code fails synchronously with code 10007 before a request is
            // sent, so the listener is called on the thread that called loadAd.
            ErrorResult errorResult = new ErrorResult(10007, "GOOGLE unknown creative: " + AdDataUtil.getCreativeName(creative));
            errorResult.setChainId(params.chainId);
            errorResult.setChannel(1);
            errorResult.setPosId(params.posId);
            errorResult.setPlacementId(data.placementId);
            errorResult.setCostTime(System.currentTimeMillis() - startTime);
            EventReportUtils.reportShowError(errorResult);
            OverseasAdLoaderLogger.d("AdMobLoader", "loadGoogleAd  ===>\u3000adPosId:" + params.posId + " error!! : no creative found!!! " +
                    "\n creative:" + creative + "\n thirdParam:" + params + "\n channelPosInfoData:" + data);
            listener.onError(errorResult);
        }
    }

    /**
     * Runs on the main handler. Success is not reported here: the AdView later calls
     * AdMobListener.onAdLoaded, onAdImpression or onAdFailedToLoad.
     */
    private void loadBannerAd(ChannelPosInfoData data, ThirdAdParams params, IMultipleAdListener listener, long startTime, AdRequest request) {
        try {
            AdView adView = new AdView(this.context);
            AdMobListener adMobListener = new AdMobListener(adView, data, params, listener);
            adMobListener.setStartTime(startTime);
            // Chooses between ThirdPartyAdUtils' fixed size and its regular size, both computed
            // from the creative code and the requested width in pixels.
            if (params.isUseTemplate) {
                adView.setAdSize(ThirdPartyAdUtils.getFixedAdSize(this.context, data.creative, params.adWidthPixels));
            } else {
                adView.setAdSize(ThirdPartyAdUtils.getAdSize(this.context, data.creative, params.adWidthPixels));
            }
            adView.setAdListener(adMobListener);
            adView.setAdUnitId(data.placementId);
            adView.loadAd(request);
            // Measures only until loadAd returned, not until the banner arrived; the reported cost
            // time is set later in AdMobListener.
            long endTime = System.currentTimeMillis() - startTime;
            OverseasAdLoaderLogger.d("AdMobLoader", "google end time" + endTime);
        } catch (Exception e) {
            // Any exception while building, sizing or starting the AdView becomes error 10001,
            // reported and passed to the listener; the text names the ad size whatever the
            // exception was.
            ErrorResult errorResult = new ErrorResult(10001, "GOOGLE unknown banner adSize: " + e.getMessage());
            errorResult.setChainId(params.chainId);
            errorResult.setChannel(1);
            errorResult.setPosId(params.posId);
            errorResult.setPlacementId(data.placementId);
            errorResult.setCostTime(System.currentTimeMillis() - startTime);
            EventReportUtils.reportShowError(errorResult);
            OverseasAdLoaderLogger.e("AdMobLoader", "loadGoogleAd  ===>\u3000adPosId:" + params.posId + " load BannerAd error !!!  " + "\n" + errorResult);
            listener.onError(errorResult);
        }
    }

    /**
     * Hands a native ad that GmsNativeAdLoadListener heard to the loader that asked for it.
     */
    static void dispatchNativeAdLoaded(AdMobLoader loader, int creative, ThirdAdParams params, ChannelPosInfoData data,
                                       long startTime, AdMobListener loadCallback, IMultipleAdListener listener,
                                       NativeAd nativeAd) {
        // Delegates to the private instance method so code elsewhere in the package goes through
        // the same wrapping, video wiring and reporting as the AdLoader callback.
        loader.onNativeAdLoaded(creative, params, data, startTime, loadCallback, listener, nativeAd);
    }

    private void onNativeAdLoaded(int creative, ThirdAdParams params, ChannelPosInfoData data, final long startTime,
                                  AdMobListener gmsLoadListener, IMultipleAdListener listener, NativeAd unifiedNativeAd) {
        GlNativeAd gmsNativeAd = new GlNativeAd(unifiedNativeAd, creative);
        gmsNativeAd.setPosId(params.posId);
        gmsNativeAd.setPlacementId(data.placementId);
        gmsNativeAd.setChainId(params.chainId);
        // Cost time is the span since the request started; load time is the absolute arrival
        // timestamp.
        gmsNativeAd.setCostTime(System.currentTimeMillis() - startTime);
        gmsNativeAd.setLoadTime(System.currentTimeMillis());

        // Video callbacks and the listener link are set before onSuccess, so the caller receives
        // an ad whose events are already wired.
        setVideoListener(params, gmsNativeAd);
        gmsLoadListener.setNativeAd(gmsNativeAd);
        EventReportUtils.reportShowSuccess(gmsNativeAd);
        listener.onSuccess(gmsNativeAd);
        OverseasAdLoaderLogger.i("AdMobLoader", "AdMob onNativeAdLoaded:  " +
                "adPosId >> :" + params.posId + "\ncreative:" + AdDataUtil.getCreativeName(creative) +
                "\nthirdParam:" + params + " \nchannelPosInfoData:" + data +
                " \nunifiedNativeAd:" + unifiedNativeAd + " \nGlNativeAd:" + gmsNativeAd);
    }

    /**
     * Requests iconAdsLoadCount native ads in one AdLoader call; AdmobIconAdsLoadListener receives
     * each ad and the failure event, while an exception thrown during setup is caught and only
     * logged, without calling iconAdsListener.
     */
    @Override
    public void loadIconAd(final ThirdAdParams thirdAdParams, final ChannelPosInfoData channelInfo, final IIconAdsListener iconAdsListener) {
        OverseasAdLoaderLogger.i("AdMobLoader", "loadAds  icon ads  ===>\u3000adPosId:" + thirdAdParams.posId + "\ncreatvie=" + AdDataUtil.getCreativeName(channelInfo.creative)
                + "\nthirdAdParams=" + thirdAdParams + "\nchannelCreativePosInfoData=" + channelInfo);
        try {
            // A null listener ends the call after logging, before any request is built or any
            // layout is pre-inflated.
            if (iconAdsListener == null) {
                OverseasAdLoaderLogger.e("AdMobLoader", "loadAds  icon ads  ... iconAdsListener is null !!!  thirdAdParams="
                        + thirdAdParams + ",channelInfo:" + channelInfo);
                return;
            }
            AdRequest.Builder builder = new AdRequest.Builder();
            String rusd = String.valueOf(channelInfo.floorPrice);
            Bundle extras = new Bundle();
            extras.putString("rusd", rusd);
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            List<String> list = thirdAdParams.testDeviceList;
            if (list != null && list.size() > 0) {
                MobileAds.setRequestConfiguration(
                        new RequestConfiguration.Builder().setTestDeviceIds(thirdAdParams.testDeviceList).build()
                );
            }
            final AdRequest adRequest = builder.build();
            long startTime = System.currentTimeMillis();
            // Called before the load with the template layout and the same count later passed to
            // loadAds.
            IconAdsInflaterHelper.preInflate(context, thirdAdParams.iconAdsTempLayoutRes, thirdAdParams.iconAdsLoadCount);
            final AdmobIconAdsLoadListener admobIconAdsLoadListener = new AdmobIconAdsLoadListener(this.context, thirdAdParams, channelInfo, iconAdsListener);
            admobIconAdsLoadListener.setRequestStartTime(startTime);
            // When a display param is present, its AdChoices placement overrides the top-level
            // one; otherwise thirdAdParams.adChoicesPlacement is used as given.
            int adChoicesPlacement = thirdAdParams.adChoicesPlacement;
            IconAdsDisplayParam iconAdsDisplayParam = thirdAdParams.iconAdsDisplayParam;
            if (iconAdsDisplayParam != null) {
                adChoicesPlacement = iconAdsDisplayParam.getAdChoicesPlacement();
            }
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setAdChoicesPlacement(adChoicesPlacement).build();
            AdLoader adLoader = new AdLoader.Builder(this.context, channelInfo.placementId).forNativeAd(admobIconAdsLoadListener)
                    .withAdListener(admobIconAdsLoadListener).withNativeAdOptions(nativeAdOptions).build();
            OverseasAdLoaderLogger.d("AdMobLoader", "isTestDevice=" + adRequest.isTestDevice(context));
            // Asks the SDK for up to iconAdsLoadCount ads from this one request.
            adLoader.loadAds(adRequest, thirdAdParams.iconAdsLoadCount);
        } catch (Exception e) {
            OverseasAdLoaderLogger.e("AdMobLoader", "loadAds  icon ads  ...err:" + e.getMessage()
                    + " thirdAdParams=" + thirdAdParams + ",channelInfo:" + channelInfo);
        }
    }

    /**
     * Bridges AdMob AdListener events to the caller's listener and to event reporting. Each
     * instance serves one load: a banner when adView is set, or a native ad when adView is null
     * and the wrapper arrives later through setNativeAd.
     */
    public class AdMobListener extends AdListener {
        private final int creative;
        private final String placementId;
        private final ThirdAdParams params;
        private final IMultipleAdListener listener;
        /**
         * Non-null only for banners; isBanner and both banner-building branches key on it.
         */
        private AdView adView = null;
        /**
         * multipleAd feeds reporting and currentAd feeds the wrapper's own listener; once set,
         * both point to the same wrapper.
         */
        private IMultipleAd multipleAd;
        /**
         * Zero until setStartTime; both loaders set it right after construction, so cost times
         * count from the request start.
         */
        private long startTime;
        private BaseAd2 currentAd;

        public AdMobListener(AdView adView, ChannelPosInfoData channelPosInfoData, ThirdAdParams params, IMultipleAdListener listener) {
            this.adView = adView;
            this.creative = channelPosInfoData.creative;
            this.placementId = channelPosInfoData.placementId;
            this.params = params;
            this.listener = listener;
        }

        public AdMobListener(ChannelPosInfoData channelPosInfoData, ThirdAdParams params, IMultipleAdListener listener) {
            this.creative = channelPosInfoData.creative;
            this.placementId = channelPosInfoData.placementId;
            this.params = params;
            this.listener = listener;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Called from onNativeAdLoaded; from then on onAdLoaded skips the banner branch, and
         * click, close and impression events reach this native wrapper.
         */
        public void setNativeAd(GlNativeAd gmsNativeAd) {
            multipleAd = gmsNativeAd;
            currentAd = gmsNativeAd;
        }

        private String getTag() {
            return "AdMobLoader AdMobListener:";
        }

        private boolean isBanner() {
            return adView != null;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            // Unlike the rewarded and interstitial paths, this keeps the SDK's own error code in
            // the result.
            ErrorResult errorResult = new ErrorResult(adError.getCode(), adError.getMessage());
            errorResult.setChainId(params.chainId);
            errorResult.setChannel(1);
            errorResult.setPosId(params.posId);
            errorResult.setPlacementId(placementId);
            errorResult.setCostTime(System.currentTimeMillis() - startTime);
            listener.onError(errorResult);
            EventReportUtils.reportShowError(errorResult);
            OverseasAdLoaderLogger.e(getTag(), "AdMob onAdFailedToLoad:  " +
                    "adPosId >> :" + params.posId + "\nisBanner:" + isBanner() + "\nCreative:" + AdDataUtil.getCreativeName(creative) +
                    "\nthirdParam:" + params + "\nerrCode>>" + adError.getCode() + ",errMsg>>" + adError.getMessage() +
                    "\nLoadAdError:" + adError + "\nErrorResult:" + errorResult);
        }

        @Override
        public void onAdLoaded() {
            // 表示广告成功拉取
            boolean hasAdMobNativeAd = multipleAd != null;
            OverseasAdLoaderLogger.i(getTag(), "google onAdLoaded!!! \nadPosId:" + params.posId +
                    "\ncreative:" + AdDataUtil.getCreativeName(creative) + "\nisBanner:" + isBanner() +
                    " hasAdMobNativeAd:" + hasAdMobNativeAd);
            // A banner wrapper is built only if none exists yet: onAdImpression may already have
            // built one, and native loads set multipleAd through setNativeAd, so at most one
            // wrapper is created per listener.
            if (!hasAdMobNativeAd && adView != null) {
                GlBannerAd gmsBannerAd = new GlBannerAd(adView, creative);
                gmsBannerAd.setLoadTime(System.currentTimeMillis());
                gmsBannerAd.setPosId(params.posId);
                gmsBannerAd.setCostTime(System.currentTimeMillis() - startTime);
                gmsBannerAd.setPlacementId(placementId);
                gmsBannerAd.setChainId(params.chainId);
                multipleAd = gmsBannerAd;
                currentAd = gmsBannerAd;
                listener.onSuccess(gmsBannerAd);
                OverseasAdLoaderLogger.i(getTag(), "AdMob Banner onNativeAdLoaded:  " +
                        "adPosId >> :" + params.posId + "\ncreative:" + AdDataUtil.getCreativeName(creative) +
                        "\nthirdParam:" + params + " \nGlBannerAd:" + gmsBannerAd);
                EventReportUtils.reportShowSuccess(multipleAd);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            OverseasAdLoaderLogger.d(getTag(), "google ad onAdOpened   adPosId:" + params.posId + " mCreative:" + AdDataUtil.getCreativeName(creative) + " placementId:" + placementId);
            // An ad opening is what gets reported as a click; onAdClicked only forwards the click
            // to the wrapper's own listener and reports nothing.
            EventReportUtils.reportClick(multipleAd);
        }

        @Override
        public void onAdClosed() {
            OverseasAdLoaderLogger.d(getTag(), "google ad onAdClosed   adPosId:" + params.posId + " mCreative:" + AdDataUtil.getCreativeName(creative) + " placementId:" + placementId);
            super.onAdClosed();
            if (currentAd != null) {
                // Dismissal goes only to the wrapper's listener; nothing is reported, and nothing
                // happens if no wrapper exists yet.
                currentAd.getAdListener().onAdDismissed();
            }
        }

        @Override
        public void onAdClicked() {
            OverseasAdLoaderLogger.d(getTag(), "google ad onAdClicked   adPosId:" + params.posId + " mCreative:" + AdDataUtil.getCreativeName(creative) + " placementId:" + placementId);
            if (currentAd != null) {
                currentAd.getAdListener().onAdClick();
            }
        }

        @Override
        public void onAdImpression() {
            // Called when an impression is recorded for an ad.
            OverseasAdLoaderLogger.i(getTag(), "google onAdImpression!!!  adPosId:" + params.posId + "\nisBanner:"
                    + isBanner() + " \ncreative:" + AdDataUtil.getCreativeName(creative) + " \nplacementId:" + placementId
                    + " \nmMultipleAd:" + multipleAd);
            // Covers a banner whose impression arrives before onAdLoaded built its wrapper: the
            // wrapper is built and success reported here, and onAdLoaded then skips it.
            if (multipleAd == null && adView != null) {
                OverseasAdLoaderLogger.d(getTag(), "google bannerAd onAdImpression");
                GlBannerAd gmsBannerAd = new GlBannerAd(adView, creative);
                gmsBannerAd.setLoadTime(System.currentTimeMillis());
                gmsBannerAd.setPosId(params.posId);
                gmsBannerAd.setCostTime(System.currentTimeMillis() - startTime);
                gmsBannerAd.setPlacementId(placementId);
                gmsBannerAd.setChainId(params.chainId);
                multipleAd = gmsBannerAd;
                currentAd = gmsBannerAd;
                listener.onSuccess(gmsBannerAd);
                EventReportUtils.reportShowSuccess(multipleAd);
            }
            // Both exposure records need multipleAd to be set by now, through this branch,
            // onAdLoaded or setNativeAd; recordAdExpTime reads the position id from the wrapper
            // itself.
            EventReportUtils.recordAdExpEvent(multipleAd);
            AdFrequencyDelegate.INSTANCE.recordAdExpTime(AdMobLoader.this.context, multipleAd.getPosId());
            if (currentAd != null) {
                currentAd.getAdListener().onAdExpose();
            }
        }

    }

    //set native ad video listener
    private void setVideoListener(final ThirdAdParams params, GlNativeAd gmsNativeAd) {
        // Registers SDK video lifecycle callbacks only for a native ad whose raw data is an AdMob
        // NativeAd with a video controller that reports video content; every other case returns
        // without change.
        if (gmsNativeAd == null) {
            OverseasAdLoaderLogger.d("AdMobLoader", "error setVideoListener nativeAd = null");
            return;
        }
        OverseasAdLoaderLogger.d("AdMobLoader", "setVideoListener nativeAd=" + gmsNativeAd + ",mVideoLifecycleListener=" + videoLifecycleListener);
        // Returns when the raw data is absent or not an AdMob NativeAd, so the cast below cannot
        // fail.
        if (null == gmsNativeAd.getRawData() || !(gmsNativeAd.getRawData() instanceof NativeAd)) {
            return;
        }
        NativeAd nativeAd = ((NativeAd) gmsNativeAd.getRawData());
        if (nativeAd != null && nativeAd.getMediaContent() != null && nativeAd.getMediaContent().getVideoController() != null) {
            // Only ads with video content get callbacks; image-only native ads pass through with
            // none set.
            if (nativeAd.getMediaContent().getVideoController().hasVideoContent()) {
                OverseasAdLoaderLogger.d("AdMobLoader", "need setVideoListener");
                // Each callback logs and forwards the same event to videoLifecycleListener; params
                // is captured only for the log text.
                VideoController.VideoLifecycleCallbacks callbacks = new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        OverseasAdLoaderLogger.d("AdMobLoader", "onVideoEnd  thirdAdParams:" + params);
                        videoLifecycleListener.onVideoEnd();
                    }

                    @Override
                    public void onVideoMute(boolean isMuted) {
                        OverseasAdLoaderLogger.d("AdMobLoader", "onVideoMute isMute=" + isMuted);
                        videoLifecycleListener.onVideoMute(isMuted);
                    }

                    @Override
                    public void onVideoPause() {
                        OverseasAdLoaderLogger.d("AdMobLoader", "onVideoPause thirdAdParams:" + params);
                        videoLifecycleListener.onVideoPause();
                    }

                    @Override
                    public void onVideoPlay() {
                        OverseasAdLoaderLogger.d("AdMobLoader", "onVideoPlay  thirdAdParams:" + params);
                        videoLifecycleListener.onVideoPlay();
                    }

                    @Override
                    public void onVideoStart() {
                        OverseasAdLoaderLogger.d("AdMobLoader", "onVideoStart thirdAdParams:" + params);
                        videoLifecycleListener.onVideoStart();
                    }
                };
                nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(callbacks);
            }
        }
    }
}
