/*
 * Immutable start-up settings built through a Builder: each setter stores one value and returns
 * the same Builder so calls chain, and build copies every Builder field into the final fields.
 * Setter calls made on the Builder after build do not change an InitParams already built, because
 * its values were copied at construction.
 */
package com.ixtavio.acs.base.ad.api.params;

import com.ixtavio.acs.base.ad.api.delegate.IDownloadDelegate;
import com.ixtavio.acs.base.ad.api.delegate.INetWorkDelegate;

/**
 * What the brand ad SDK starts with: the app's system id, channel and app id, when it became
 * active, and optionally its own network and download delegates.
 */
public class InitParams {
    public final String systemId;
    public final String channel;
    public final String appId;
    public final String category;
    public final long activeTime;
    public final long pullAdListDelayTime;
    public final INetWorkDelegate netWorkDelegate;
    public final IDownloadDelegate downloadDelegate;

    private InitParams(Builder builder) {
        systemId = builder.systemId;
        channel = builder.channel;
        appId = builder.appId;
        category = builder.category;
        activeTime = builder.activeTime;
        pullAdListDelayTime = builder.pullAdListDelayTime;
        netWorkDelegate = builder.netWorkDelegate;
        downloadDelegate = builder.downloadDelegate;
    }

    /**
     * Prints the identifying fields and activeTime only; pullAdListDelayTime and both delegates
     * are left out of the text.
     */
    @Override
    public String toString() {
        return "InitParams{systemId='" + systemId + "', channel='" + channel + "', appId='" + appId
                + "', category='" + category + "', activeTime=" + activeTime + "}";
    }

    public static class Builder {
        private String systemId;
        private String channel;
        private String appId;
        private String category;
        private long activeTime;
        private long pullAdListDelayTime;
        private INetWorkDelegate netWorkDelegate;
        private IDownloadDelegate downloadDelegate;

        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setActiveTime(long activeTime) {
            this.activeTime = activeTime;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new InitParams holding the Builder's
         * values at that moment, and values never set stay null or 0.
         */
        public InitParams build() {
            return new InitParams(this);
        }
    }
}
