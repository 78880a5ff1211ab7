/*
 * Immutable options for one ad-entity load, filled through a fluent Builder and frozen by build().
 * build() rejects a non-positive timeout, then copies every builder field except useHttp into
 * final fields and replaces an empty or null chain id with a generated UUID. The loader reads
 * timeout and startTime to size its network wait, callbackOnMainThread to pick the callback
 * thread, and chainId to tag logs and reports.
 */
package com.ixtavio.acs.base.core.api.params;

import android.text.TextUtils;

import com.ixtavio.ad.overseas.base.utils.AdCmnUtils;

public class LoadAdEntityParams {
    /**
     * Milliseconds; the loader raises it to at least 500 before subtracting time already spent.
     */
    public final long timeout;
    /**
     * Epoch milliseconds when the client began; the default 0 puts the elapsed gap out of range,
     * so the loader uses 50 ms instead.
     */
    public final long startTime;
    public final double locationLat;
    public final double locationLon;
    public final int orderTypePreferred;
    public final boolean callbackOnMainThread;
    /**
     * Non-empty after construction, because the private constructor substitutes a UUID.
     */
    public final String chainId;

    /**
     * Delegates to the private constructor; builderAccess is not read, and build() passes null for
     * it.
     */
    public LoadAdEntityParams(Builder builder,BuilderAccess builderAccess) {
        this(builder);
    }

    @Override
    public String toString() {
        return "LoadAdEntityParams{" +
                "timeout=" + this.timeout +
                ", startTime=" + this.startTime +
                ", locationLat=" + this.locationLat +
                ", locationLon=" + this.locationLon +
                ", orderTypePreferred=" + this.orderTypePreferred +
                ", callbackOnMainThread=" + this.callbackOnMainThread +
                ", chainId=" + this.chainId +
                '}';
    }

    /**
     * The Builder getters are static, so each call reads the builder passed as argument.
     */
    private LoadAdEntityParams(Builder builder) {
        this.timeout = builder.getTimeout(builder);
        this.startTime = builder.getStartTime(builder);
        this.locationLat = builder.getLocationLat(builder);
        this.locationLon = builder.getLocationLon(builder);
        this.orderTypePreferred = builder.getOrderTypePreferred(builder);
        this.callbackOnMainThread = builder.isCallbackOnMainThread(builder);
        // An empty chain id is replaced by a fresh UUID
        if (TextUtils.isEmpty(builder.getChainId(builder))) {
            this.chainId = AdCmnUtils.INSTANCE.getUUID();
        } else {
            this.chainId = builder.getChainId(builder);
        }
    }

    public static class Builder {
        /**
         * Equal to Double.MAX_VALUE, the same default as the longitude.
         */
        private static final double DEFAULT_LOCATION_LAT = 1.7976931348623157E308d;
        private static final double DEFAULT_LOCATION_LON = Double.MAX_VALUE;
        /**
         * Read by the loader as milliseconds.
         */
        private static final long DEFAULT_TIMEOUT = 3000;

        private long timeout = DEFAULT_TIMEOUT;
        private long startTime = 0;
        private boolean useHttp = false;
        private double locationLat = DEFAULT_LOCATION_LAT;
        private double locationLon = DEFAULT_LOCATION_LON;
        private int orderTypePreferred = 0;
        /**
         * When true the loader posts listener calls to the main looper; otherwise they run on the
         * loading thread.
         */
        private boolean callbackOnMainThread = true;
        /**
         * Left empty, it becomes a fresh UUID at build time.
         */
        private String chainId = "";

        public static boolean isCallbackOnMainThread(Builder builder) {
            return builder.callbackOnMainThread;
        }

        public static String getChainId(Builder builder) {
            return builder.chainId;
        }

        public static double getLocationLat(Builder builder) {
            return builder.locationLat;
        }

        public static double getLocationLon(Builder builder) {
            return builder.locationLon;
        }

        public static int getOrderTypePreferred(Builder builder) {
            return builder.orderTypePreferred;
        }

        public static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        public static long getTimeout(Builder builder) {
            return builder.timeout;
        }


        /**
         * Throws for a timeout of 0 or below; a positive timeout under 500 still passes here and
         * is raised to 500 by the loader.
         */
        public LoadAdEntityParams build() throws Exception{
            if (timeout <= 0) {
                throw new Exception("timeout must be > 0.");
            } else {
                LoadAdEntityParams adEntityLoaderParams = new LoadAdEntityParams(this, null);
                return adEntityLoaderParams;
            }
        }

        public Builder setCallbackOnMainThread(boolean callbackOnMainThread) {
            this.callbackOnMainThread = callbackOnMainThread;
            return this;
        }

        /**
         * Null and empty values are both replaced by a UUID when built, since TextUtils.isEmpty
         * covers both.
         */
        public Builder setChainId(String chainId) {
            this.chainId = chainId;
            return this;
        }

        public Builder setLocationLat(double locationLat) {
            this.locationLat = locationLat;
            return this;
        }

        public Builder setLocationLon(double locationLon) {
            this.locationLon = locationLon;
            return this;
        }

        public Builder setOrderTypePreferred(int orderTypePreferred) {
            this.orderTypePreferred = orderTypePreferred;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setUseHttp(boolean useHttp) {
            this.useHttp = useHttp;
            return this;
        }
    }
}
