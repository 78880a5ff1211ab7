/*
 * Immutable version pair built through a chained Builder; build copies versionCode and
 * versionName, and a value never set stays 0 or null.
 */
package com.ixtavio.acs.base.ad.api.params;

/**
 * The brand ad SDK's version, as its reports carry it.
 */
public class SDKVersionParams {
    public final int versionCode;
    public final String versionName;

    private SDKVersionParams(Builder builder) {
        versionCode = builder.versionCode;
        versionName = builder.versionName;
    }

    public static class Builder {
        private int versionCode;
        private String versionName;

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * Each call makes a new instance, so one Builder can produce several versions by changing
         * setters between builds.
         */
        public SDKVersionParams build() {
            return new SDKVersionParams(this);
        }
    }
}
