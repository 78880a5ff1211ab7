/*
 * Immutable once built. Each Builder setter stores one value and returns the builder for chaining,
 * and builder() copies the values into final fields. getMarketDeepUrl reads those fields to build
 * a market link. Values that are never set keep Java defaults: null strings, false and 0.
 */
package com.ixtavio.overseas.ad.cmn.base.data;

import android.content.Context;
import android.net.Uri;

/**
 * What a jump to the app market's download page needs: the package to show and the market's
 * display options. getMarketDeepUrl builds the market link from them.
 */
public class MarketParams {
    public final Context context;
    public final String downLoadPkgName;
    public final String token;
    public final boolean atd;
    public final int style;
    public final int goback;

    private MarketParams(Builder builder) {
        this.context = builder.context;
        this.downLoadPkgName = builder.downLoadPkgName;
        this.token = builder.token;
        this.atd = builder.atd;
        this.style = builder.style;
        this.goback = builder.goback;
    }

    /**
     * Returns null when no package is set.
     */
    public String getMarketDeepUrl() {
        // Null and empty package names both give null, so callers must handle a missing link.
        if (downLoadPkgName == null || downLoadPkgName.isEmpty()) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme("market").authority("details")
                .appendQueryParameter("id", downLoadPkgName)
                .appendQueryParameter("atd", String.valueOf(atd))
                .appendQueryParameter("style", String.valueOf(style))
                .appendQueryParameter("goback", String.valueOf(goback));
        // A null token adds no parameter, but an empty token still adds token= to the link.
        if (token != null) {
            builder.appendQueryParameter("token", token);
        }
        return builder.build().toString();
    }

    public static class Builder {
        private final Context context;
        private String downLoadPkgName;
        private String token;
        private boolean atd;
        private int style;
        private int goback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDownLoadPkgName(String downLoadPkgName) {
            this.downLoadPkgName = downLoadPkgName;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setAtd(boolean atd) {
            this.atd = atd;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setGoback(int goback) {
            this.goback = goback;
            return this;
        }

        public MarketParams builder() {
            return new MarketParams(this);
        }
    }
}
