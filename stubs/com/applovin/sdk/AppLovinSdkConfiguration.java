// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// what initialize reports.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
