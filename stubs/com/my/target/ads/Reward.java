// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// the reward of a rewarded ad.
package com.my.target.ads;

public class Reward {
    public final String type;

    public Reward(String type) {
        this.type = type;
    }
}
