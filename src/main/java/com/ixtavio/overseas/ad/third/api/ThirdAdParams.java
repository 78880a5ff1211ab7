/*
 * Carries the immutable settings for one third-party ad request: position and bid identifiers,
 * test settings, image and ad choices layout hints, video options, template and width choices,
 * icon ad batch and card settings, preload and cache flags, and the callback thread. Values are
 * collected on the mutable Builder, and build() copies each one into a final field through the
 * Builder's static getters. The only value the constructor derives rather than copies is chainId.
 * When the caller left it null or empty, the constructor fills it from
 * AdCmnUtils.INSTANCE.getUUID().
 */
package com.ixtavio.overseas.ad.third.api;

import android.text.TextUtils;

import com.ixtavio.ad.overseas.base.utils.AdCmnUtils;
import com.ixtavio.overseas.ad.api.AdCallbackThreadType;

import java.util.List;

/**
 * Every field is final and set only by the private constructor, so Builder.build() is the only way
 * to get an instance. Object references such as testDeviceList, the listener and the card sizes
 * are stored as passed in, not copied.
 */
public final class ThirdAdParams {
    /**
     * The ad choices icon will be placed in the top-left corner of the view.
     */
    public static final int ADCHOICES_TOP_LEFT = 0;
    /**
     * The ad choices icon will be placed in the top-right corner of the view.
     */
    public static final int ADCHOICES_TOP_RIGHT = 1;
    /**
     * The ad choices icon will be placed in the bottom-right corner of the view.
     */
    public static final int ADCHOICES_BOTTOM_RIGHT = 2;
    /**
     * The ad choices icon will be placed in the bottom-left corner of the view.
     */
    public static final int ADCHOICES_BOTTOM_LEFT = 3;
    /**
     * Landscape image orientation.
     */
    public static final int ORIENTATION_LANDSCAPE = 2;
    /**
     * Portrait image orientation.
     */
    public static final int ORIENTATION_PORTRAIT = 1;

    public final String posId;
    public final String bidRankId;
    public final boolean isTestMode;
    /**
     * Holds the same list object that the caller handed to setTestDeviceList, or null if that
     * setter was never called. Later changes to that list show through here.
     */
    public final List<String> testDeviceList;
    public final VideoParams videoParams;
    public final IVideoLifecycleListener videoLifecycleListener;
    /**
     * Stays 0 when never set, and 0 matches neither ORIENTATION_PORTRAIT (1) nor
     * ORIENTATION_LANDSCAPE (2).
     */
    public final int imageOrientation;
    /**
     * Not range-checked. A builder that never sets it leaves 0, which equals ADCHOICES_TOP_LEFT.
     */
    public final int adChoicesPlacement;
    /**
     * Holds either the builder's chain id or, when that was null or empty, a generated one (see
     * the constructor).
     */
    public final String chainId;
    public final String bidPayload;
    public final boolean isUseTemplate;
    public final int adWidthPixels;
    public final AdCardSize iconAdInnerCardSize;
    public final AdCardSize iconAdOutCardSize;
    /**
     * Stays 0 when never set, and no minimum is enforced here.
     */
    public final int iconAdsLoadCount;   //每次批量拉取Icon广告数量
    public final int iconAdsTempLayoutRes;   //Icon广告输出到app的布局id
    public final IconAdsDisplayParam iconAdsDisplayParam;  //icon具体数据信息
    public final boolean isPreload;
    /**
     * Set through Builder.setOnlyUseCache, and false unless that setter is called with true.
     */
    public final boolean isUseCache;
    public final AdCallbackThreadType adCallbackThreadType;
    /**
     * Mutable and unchecked. Each setter overwrites one field and returns this for chaining, so
     * the last call to a setter wins. build() can be called more than once, and each call makes a
     * separate ThirdAdParams from the builder's current values.
     */
    public static class Builder {
        private String posId; //三方广告位id，表明三方广告属于哪个三方广告位
        private String bidRankId;
        private String chainId; //一次广告链请求chain id
        // The ad choices icon placement parameter.
        private int adChoicesPlacement;
        // The requested image orientation.
        private int imageOrientation;
        private VideoParams videoParams;
        private IVideoLifecycleListener videoLifecycleListener;

        // The list of test devices.
        private List<String> testDeviceList;
        private boolean isTestMode;

        private String bidPayload;
        private boolean isUseTemplate;
        private int adWidthPixels;
        // 一组Icon广告内推荐卡片size
        private AdCardSize iconAdInnerCardSize;
        // 多组Icon广告的大卡片size
        private AdCardSize iconAdOutCardSize;
        private int iconAdsLoadCount;   //每次批量拉取Icon广告数量
        private int iconAdsTempLayoutRes;   //Icon广告输出到app的布局id
        private IconAdsDisplayParam iconAdsDisplayParam;  //icon具体数据信息

        private boolean isPreload = false;

        private boolean isUseCache = false;
        /**
         * THREAD_MAIN is the callback thread for any request that never calls
         * setAdCallbackThreadOn.
         */
        private AdCallbackThreadType adCallbackThreadType = AdCallbackThreadType.THREAD_MAIN;


        /**
         * Default constructor.
         */
        public Builder() {}


        /**
         * 设置广告位ID
         * @param posId 广告位ID
         */
        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setBidRankId(String bidRankId) {
            this.bidRankId = bidRankId;
            return this;
        }
        /**
         *
         * @param chainId 一次广告链请求chain id
         */
        public Builder setChainId(String chainId) {
            this.chainId = chainId;
            return this;
        }
        /**
         * Specifies where the ad choices icon will be placed within the ad.
         */
        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }
        /**
         * Specifies the requested image orientation.
         */
        public Builder setImageOrientation(int orientation) {
            this.imageOrientation = orientation;
            return this;
        }
        /**
         * Sets the video options.
         */
        public Builder setVideoParams(VideoParams v) {
            this.videoParams = v;
            return this;
        }
        /**
         * Sets the listener for video lifecycle events.
         */
        public Builder setVideoLifecycleListener(IVideoLifecycleListener l) {
            this.videoLifecycleListener = l;
            return this;
        }

        /**
         * Sets the list of test devices.
         */
        public Builder setTestDeviceList(List<String> testDevice) {
            this.testDeviceList = testDevice;
            return this;
        }
        /**
         * Set to true if use test ad.
         */
        public Builder setTestMode(boolean isTestMode) {
            this.isTestMode = isTestMode;
            return this;
        }
        public Builder setBidPayload(String bidPayload) {
            this.bidPayload = bidPayload;
            return this;
        }
        /**
         * Set to true to use a template.
         */
        public Builder setUseTemplate(boolean isUseTemplate){
            this.isUseTemplate = isUseTemplate;
            return this;
        }
        public Builder setAdWidthPixels(int adWidthPixels) {
            this.adWidthPixels = adWidthPixels;
            return this;
        }


        public Builder setIconAdInnerCardSize(AdCardSize iconAdInnerCardSize) {
            this.iconAdInnerCardSize = iconAdInnerCardSize;
            return this;
        }
        public Builder setIconAdOutCardSize(AdCardSize iconAdOutCardSize) {
            this.iconAdOutCardSize = iconAdOutCardSize;
            return this;
        }
        public Builder setIsPreload(boolean isPreload) {
            this.isPreload = isPreload;
            return this;
        }
        /**
         * Writes the flag into isUseCache, which build() copies to ThirdAdParams.isUseCache.
         */
        public Builder setOnlyUseCache(boolean isOnlyUseCache) {
            this.isUseCache = isOnlyUseCache;
            return this;
        }
        /**
         * Accepts any int, including zero or a negative count.
         */
        public Builder setIconAdsLoadCount(int iconAdsLoadCount) {
            this.iconAdsLoadCount = iconAdsLoadCount;
            return this;
        }
        public Builder setIconAdsDisplayParam(IconAdsDisplayParam displayParam) {
            this.iconAdsDisplayParam = displayParam;
            return this;
        }
        public Builder setIconAdsTempLayoutRes(int layoutRes) {
            this.iconAdsTempLayoutRes = layoutRes;
            return this;
        }

        /**
         * Set adCallbackThreadType
         * */
        public Builder setAdCallbackThreadOn(AdCallbackThreadType adCallbackThreadType) {
            // A null argument is stored as is and replaces the THREAD_MAIN default.
            this.adCallbackThreadType = adCallbackThreadType;
            return this;
        }

        /**
         * Returns a {@link ThirdAdParams} with the configuration set on this {@link Builder}
         */
        public ThirdAdParams build() throws IllegalArgumentException {
            // Each call runs the constructor again. With no chain id set, two builds from one
            // builder each get their own generated chain id.
            return new ThirdAdParams(this);
        }


        /**
         * Static accessors that read the builder's private fields. The ThirdAdParams constructor
         * copies through them rather than reading the fields directly, so a new setting needs a
         * builder field, a setter, one of these getters and a line in the constructor.
         */
        public static String getPosId(Builder builder) {
            return builder.posId;
        }

        public static String getBidRankId(Builder builder) {
            return builder.bidRankId;
        }

        public static String getChainId(Builder builder) {
            return builder.chainId;
        }
        public static int getAdChoicesPlacement(Builder builder) {
            return builder.adChoicesPlacement;
        }
        public static int getImageOrientation(Builder builder) {
            return builder.imageOrientation;
        }
        public static VideoParams getVideoParams(Builder builder) {
            return builder.videoParams;
        }
        public static IVideoLifecycleListener getVideoLifecycleListener(Builder builder) {
            return builder.videoLifecycleListener;
        }
        /**
         * Returns a raw List, which the constructor assigns to List<String> by unchecked
         * conversion. The stored list is therefore whatever object setTestDeviceList received.
         */
        public static List getTestDeviceList(Builder builder) {
            return builder.testDeviceList;
        }
        public static boolean isTestMode(Builder builder) {
            return builder.isTestMode;
        }
        public static String getBidPayload(Builder builder) {
            return builder.bidPayload;
        }
        public static boolean isUseTemplate(Builder builder) {
            return builder.isUseTemplate;
        }
        public static int getAdWidthPixels(Builder builder) {
            return builder.adWidthPixels;
        }
        public static int getIconAdsTempLayoutRes(Builder builder) {
            return builder.iconAdsTempLayoutRes;
        }
        public static IconAdsDisplayParam getIconAdsDisplayParam(Builder builder) {
            return builder.iconAdsDisplayParam;
        }
        public static int getIconAdsLoadCount(Builder builder) {
            return builder.iconAdsLoadCount;
        }

        public static AdCardSize getIconAdInnerCardSize(Builder builder) {
            return builder.iconAdInnerCardSize;
        }

        public static AdCardSize getIconAdOutCardSize(Builder builder) {
            return builder.iconAdOutCardSize;
        }

        public static boolean isPreload(Builder builder) {
            return builder.isPreload;
        }

        public static boolean isUseCache(Builder builder) {
            return builder.isUseCache;
        }
        public static AdCallbackThreadType getAdCallbackThreadType(Builder builder) {
            return builder.adCallbackThreadType;
        }

    }


    @Override
    public String toString() {
        // Only posId, chainId, adWidthPixels and isUseTemplate appear. Output built from this
        // string leaves out the bid payload, test settings and icon settings.
        return "ThirdAdParams{" +
                "posId='" + posId + '\'' +
                ", chainId='" + chainId + '\'' +
                ", adWidthPixels=" + adWidthPixels +
                ", isUseTemplate=" + isUseTemplate +
                '}';
    }

    /**
     * Private, so instances come only from Builder.build(). Fields are assigned one by one with no
     * checks across fields.
     */
    private ThirdAdParams(Builder builder) {
        posId = Builder.getPosId(builder);
        bidRankId = Builder.getBidRankId(builder);
        testDeviceList = Builder.getTestDeviceList(builder);
        isTestMode = Builder.isTestMode(builder);
        // TextUtils.isEmpty is true for both null and "". So setChainId(null), setChainId("") or
        // never calling it all lead to a generated id, while setChainId("c1") keeps "c1".
        if (TextUtils.isEmpty(Builder.getChainId(builder))) {
            // A new value is requested on every construction that lacks a chain id. Requests that
            // should share one chain must therefore pass the same chain id explicitly.
            chainId = AdCmnUtils.INSTANCE.getUUID();
        } else {
            chainId = Builder.getChainId(builder);
        }
        adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
        imageOrientation = Builder.getImageOrientation(builder);
        videoLifecycleListener = Builder.getVideoLifecycleListener(builder);
        videoParams = Builder.getVideoParams(builder);
        bidPayload = Builder.getBidPayload(builder);
        isUseTemplate = Builder.isUseTemplate(builder);
        adWidthPixels = Builder.getAdWidthPixels(builder);
        iconAdInnerCardSize = Builder.getIconAdInnerCardSize(builder);
        iconAdOutCardSize = Builder.getIconAdOutCardSize(builder);
        iconAdsTempLayoutRes = Builder.getIconAdsTempLayoutRes(builder);
        iconAdsLoadCount = Builder.getIconAdsLoadCount(builder);
        isPreload = Builder.isPreload(builder);
        isUseCache = Builder.isUseCache(builder);
        adCallbackThreadType = Builder.getAdCallbackThreadType(builder);
        iconAdsDisplayParam = Builder.getIconAdsDisplayParam(builder);
    }
}
