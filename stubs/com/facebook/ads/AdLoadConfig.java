// Stand-in for the Audience Network ad SDK (com.facebook.ads), which no registry serves: it loads no ad;
// what one load asks for: the listener that hears the result.
package com.facebook.ads;

public final class AdLoadConfig<L extends AdListener> {
    final L listener;

    private AdLoadConfig(L listener) {
        this.listener = listener;
    }

    public static final class Builder<L extends AdListener> {
        private L listener;

        Builder() {
        }

        public Builder<L> withBid(String bidPayload) {
            return this;
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadConfig<L> build() {
            return new AdLoadConfig<>(listener);
        }
    }
}
