// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// the SDK's settings.
package com.my.target.common;

public class MyTargetConfig {
    private MyTargetConfig() {
    }

    public static class Builder {
        public Builder withTestDevices(String... testDevices) {
            return this;
        }

        public MyTargetConfig build() {
            return new MyTargetConfig();
        }
    }
}
