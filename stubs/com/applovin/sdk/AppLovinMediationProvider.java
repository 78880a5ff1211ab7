// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// the mediation providers.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
