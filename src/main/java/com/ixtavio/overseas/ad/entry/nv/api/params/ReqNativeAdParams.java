/*
 * Carries the options for one native ad request. Builder fields start with defaults: cache on,
 * disk cache on, main-thread callbacks, ad-choices placement 1 and display radius -1. Everything
 * else starts at 0, false or null. The public constructor copies the Builder's values through its
 * static getters and stamps each instance with a fresh chainId. newBuilder() copies the values
 * back into a new Builder so a request can be changed and rebuilt; NativeEntryAdLoader.preLoadAd
 * uses this to turn on the preload flag. toString() is what the loader writes to its debug log.
 */
package com.ixtavio.overseas.ad.entry.nv.api.params;

import com.ixtavio.ad.overseas.base.utils.AdCmnUtils;
import com.ixtavio.overseas.ad.api.AdCallbackThreadType;
import com.ixtavio.overseas.ad.third.api.AdCardSize;
import com.ixtavio.overseas.ad.third.api.IconAdsDisplayParam;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ReqNativeAdParams {
    private final static String TAG = "ReqNativeAdParams";

    /**
     * Generated by AdCmnUtils.INSTANCE.getUUID() in the constructor and never taken from the
     * Builder. newBuilder() does not carry it, so every build, rebuilds included, gets its own id.
     */
    public final String chainId;

    @Deprecated
    public final double lat;
    @Deprecated
    public final double lon;
    /**
     * Array, map and list fields keep the very objects handed to the Builder, with no copies made.
     * Changes the caller makes to them later show up here and in any request rebuilt from this
     * one.
     */
    public final String[] posSize;
    public final Map<String, String> dataMap;
    public final List<String> testDeviceList;
    public final boolean isUseCache;
    public final boolean isPreload;
    @Deprecated
    public final String reqPage;
    public final boolean isUseTemplate;
    public final int adWidthPixels;
    public final int adChoicesPlacement;
    public final AdCardSize iconAdInnerCardSize;
    public final AdCardSize iconAdOutCardSize;
    public final int iconAdsTempLayoutRes;
    public final int iconAdsLoadCount;
    public final int adDisplayRadius;
    public final IconAdsDisplayParam iconAdsDisplayParam;
    public final AdCallbackThreadType adCallbackThreadOn;
    public final boolean enableAdDiskCache;

    /**
     * All values come through the static getters. getDataMap and getTestDeviceList return raw
     * types, so their assignment here is unchecked.
     */
    public ReqNativeAdParams(final Builder builder) {
        chainId = AdCmnUtils.INSTANCE.getUUID();

        lat = Builder.getLat(builder);
        lon = Builder.getLon(builder);
        posSize = Builder.getPosSize(builder);
        dataMap = Builder.getDataMap(builder);
        testDeviceList = Builder.getTestDeviceList(builder);
        isUseCache = Builder.getUseCache(builder);
        isPreload = Builder.getPreload(builder);
        reqPage = Builder.getReqPage(builder);
        isUseTemplate = Builder.getUseTemplate(builder);
        adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
        adWidthPixels = Builder.getAdWidthPixels(builder);
        iconAdInnerCardSize = Builder.getIconAdInnerCardSize(builder);
        iconAdOutCardSize = Builder.getIconAdOutCardSize(builder);
        iconAdsTempLayoutRes = Builder.getIconAdsTempLayoutRes(builder);
        iconAdsLoadCount = Builder.getIconAdsLoadCount(builder);
        adDisplayRadius = Builder.getAdDisplayRadius(builder);
        iconAdsDisplayParam = Builder.getIconAdsDisplayParam(builder);
        adCallbackThreadOn = Builder.getAdCallbackThreadOn(builder);
        enableAdDiskCache = Builder.getEnableAdDiskCache(builder);
    }

    /**
     * Carries every field except chainId into a new Builder, deprecated lat, lon and reqPage
     * included. The result can be changed and built without affecting this instance.
     */
    public Builder newBuilder() {
        return new Builder()
                .setTestDeviceList(testDeviceList)
                .setUseCache(isUseCache)
                .setLocation(lat, lon)
                .setPosSize(posSize)
                .setDataMap(dataMap)
                .setPreload(isPreload)
                .setUseCache(isUseCache)
                .setUseTemplate(isUseTemplate)
                .setReqPage(reqPage)
                .setAdWidthPixels(adWidthPixels)
                .setIconAdsLoadCount(iconAdsLoadCount)
                .setAdChoicesPlacement(adChoicesPlacement)
                .setAdDisplayRadius(adDisplayRadius)
                .setIconAdInnerCardSize(iconAdInnerCardSize)
                .setIconAdOutCardSize(iconAdOutCardSize)
                .setIconAdsTempLayoutRes(iconAdsTempLayoutRes)
                .setIconAdsDisplayParam(iconAdsDisplayParam)
                .setAdCallbackThreadOn(adCallbackThreadOn)
                .setEnableAdDiskCache(enableAdDiskCache);
    }

    @Override
    public String toString() {
        // Leaves out lat, lon, reqPage, iconAdsDisplayParam and enableAdDiskCache. posSize goes
        // through Arrays.toString so its elements appear, not the array's identity.
        return "ReqNativeAdParams{" +
                "chainId='" + chainId + '\'' +
                ", posSize=" + Arrays.toString(posSize) +
                ", dataMap=" + dataMap +
                ", testDeviceList=" + testDeviceList +
                ", isUseCache=" + isUseCache +
                ", isPreload=" + isPreload +
                ", isUseTemplate=" + isUseTemplate +
                ", adWidthPixels=" + adWidthPixels +
                ", adChoicesPlacement=" + adChoicesPlacement +
                ", iconAdInnerCardSize=" + iconAdInnerCardSize +
                ", iconAdOutCardSize=" + iconAdOutCardSize +
                ", iconAdsTempLayoutRes=" + iconAdsTempLayoutRes +
                ", iconAdsLoadCount=" + iconAdsLoadCount +
                ", adDisplayRadius=" + adDisplayRadius +
                ", adCallbackThreadOn=" + adCallbackThreadOn +
                '}';
    }

    public static class Builder {
        @Deprecated
        private double lat;
        @Deprecated
        private double lon;
        private String[] posSize;
        private Map<String, String> dataMap;
        private List<String> testDeviceList;
        /**
         * A Builder never given setUseCache produces isUseCache=true.
         */
        private boolean isUseCache = true;
        /**
         * Only becomes true when asked for; NativeEntryAdLoader.preLoadAd sets it on its rebuilt
         * copy.
         */
        private boolean isPreload = false;
        @Deprecated
        private String reqPage;
        private boolean isUseTemplate;
        private int adWidthPixels;
        /**
         * Defaults to 1 here, while NativeEntryParams leaves its own adChoicesPlacement at 0
         * unless set.
         */
        private int adChoicesPlacement = 1;
        private AdCardSize iconAdInnerCardSize;
        private AdCardSize iconAdOutCardSize;
        private int iconAdsTempLayoutRes;
        private int iconAdsLoadCount;
        /**
         * Starts at -1 rather than 0, so a request that never sets it carries -1.
         */
        private int adDisplayRadius = -1;
        private IconAdsDisplayParam iconAdsDisplayParam;
        /**
         * Callers who want callbacks on another thread type must set it here.
         */
        private AdCallbackThreadType adCallbackThreadOn = AdCallbackThreadType.THREAD_MAIN;
        private boolean enableAdDiskCache = true;

        /**
         * Latitude and longitude are set together; both stay 0.0 if never called.
         */
        public Builder setLocation(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
            return this;
        }

        public Builder setPosSize(String[] posSize) {
            this.posSize = posSize;
            return this;
        }

        public Builder setDataMap(Map<String, String> dataMap) {
            this.dataMap = dataMap;
            return this;
        }

        public Builder setTestDeviceList(List<String> testDeviceList) {
            this.testDeviceList = testDeviceList;
            return this;
        }

        public Builder setUseCache(boolean isUseCache) {
            this.isUseCache = isUseCache;
            return this;
        }

        /**
         * Overwrites any earlier value. preLoadAd calls it after copying the caller's fields, so
         * true wins even over a copied false.
         */
        public Builder setPreload(boolean isPreload) {
            this.isPreload = isPreload;
            return this;
        }

        /**
         * Deprecated, but still copied into the request and carried by newBuilder().
         */
        public Builder setReqPage(String reqPage) {
            this.reqPage = reqPage;
            return this;
        }

        public Builder setUseTemplate(boolean isUseTemplate) {
            this.isUseTemplate = isUseTemplate;
            return this;
        }

        public Builder setAdWidthPixels(int adWidthPixels) {
            this.adWidthPixels = adWidthPixels;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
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

        public Builder setIconAdsTempLayoutRes(int iconAdsTempLayoutRes) {
            this.iconAdsTempLayoutRes = iconAdsTempLayoutRes;
            return this;
        }

        /**
         * Stored as given with no range check; it stays 0 unless set.
         */
        public Builder setIconAdsLoadCount(int iconAdsLoadCount) {
            this.iconAdsLoadCount = iconAdsLoadCount;
            return this;
        }

        public Builder setAdDisplayRadius(int adDisplayRadius) {
            this.adDisplayRadius = adDisplayRadius;
            return this;
        }

        public Builder setIconAdsDisplayParam(final IconAdsDisplayParam iconAdsDisplayParam) {
            this.iconAdsDisplayParam = iconAdsDisplayParam;
            return this;
        }

        public Builder setAdCallbackThreadOn(final AdCallbackThreadType adCallbackThreadOn) {
            this.adCallbackThreadOn = adCallbackThreadOn;
            return this;
        }

        /**
         * whether enable ad disk cache, default is enabled.
         */
        public Builder setEnableAdDiskCache(final boolean enable) {
            this.enableAdDiskCache = enable;
            return this;
        }

        /**
         * Each call makes a separate request with a new chainId, but two builds from one Builder
         * share the same posSize, dataMap and testDeviceList objects.
         */
        public ReqNativeAdParams build() {
            return new ReqNativeAdParams(this);
        }

        /**
         * Static getters read the Builder's private fields for the constructor; they have no other
         * role here.
         */
        public static double getLat(Builder builder) {
            return builder.lat;
        }

        public static double getLon(Builder builder) {
            return builder.lon;
        }

        public static String[] getPosSize(Builder builder) {
            return builder.posSize;
        }

        /**
         * Returns a raw Map, so the constructor's assignment to Map<String, String> is unchecked.
         */
        public static Map getDataMap(Builder builder) {
            return builder.dataMap;
        }

        public static List getTestDeviceList(Builder builder) {
            return builder.testDeviceList;
        }

        public static boolean getUseCache(Builder builder) {
            return builder.isUseCache;
        }

        public static boolean getPreload(Builder builder) {
            return builder.isPreload;
        }

        public static String getReqPage(Builder builder) {
            return builder.reqPage;
        }

        public static boolean getUseTemplate(Builder builder) {
            return builder.isUseTemplate;
        }

        public static int getAdWidthPixels(Builder builder) {
            return builder.adWidthPixels;
        }

        public static int getAdChoicesPlacement(Builder builder) {
            return builder.adChoicesPlacement;
        }

        public static AdCardSize getIconAdInnerCardSize(Builder builder) {
            return builder.iconAdInnerCardSize;
        }

        public static AdCardSize getIconAdOutCardSize(Builder builder) {
            return builder.iconAdOutCardSize;
        }

        public static int getIconAdsTempLayoutRes(Builder builder) {
            return builder.iconAdsTempLayoutRes;
        }

        public static int getIconAdsLoadCount(Builder builder) {
            return builder.iconAdsLoadCount;
        }

        public static int getAdDisplayRadius(Builder builder) {
            return builder.adDisplayRadius;
        }

        public static IconAdsDisplayParam getIconAdsDisplayParam(final Builder builder) {
            return builder.iconAdsDisplayParam;
        }

        public static AdCallbackThreadType getAdCallbackThreadOn(final Builder builder) {
            return builder.adCallbackThreadOn;
        }

        public static boolean getEnableAdDiskCache(final Builder builder) {
            return builder.enableAdDiskCache;
        }
    }
}
