// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// the reward of a rewarded ad.
package com.applovin.mediation;

public interface MaxReward {
}
