// Stands in for the cloud kit SDK's CloudConfig (com.heytap.cloudkit): what the app starts the SDK
// with. The stand-in keeps the app's context, the server environment (which local store the records
// go to) and the regions that the cloud is offered in.
package com.heytap.cloudkit.libcommon.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CloudConfig {
    private final Context context;
    private final CloudEnv env;
    private final List<String> cloudSupportRegionList;

    CloudConfig(Context context, CloudEnv env, List<String> cloudSupportRegionList) {
        this.context = context;
        this.env = env;
        this.cloudSupportRegionList = cloudSupportRegionList;
    }

    public Context getContext() {
        return context;
    }

    public CloudEnv getEnv() {
        return env;
    }

    public List<String> getCloudSupportRegionList() {
        return cloudSupportRegionList;
    }

    public static class Builder {
        private final Context context;
        private CloudEnv env = CloudEnv.RELEASE;
        private List<String> cloudSupportRegionList = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppPkgId(String appPkgId) {
            return this;
        }

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecretKey(String appSecretKey) {
            return this;
        }

        public Builder setConsoleLogLevel(CloudLogLevel level) {
            return this;
        }

        public Builder setEnv(CloudEnv env) {
            this.env = env;
            return this;
        }

        public Builder setMaxWaitFileCount(int count) {
            return this;
        }

        public Builder setMinAvailableLocalSpace(long bytes) {
            return this;
        }

        public Builder setCloudSupportRegionList(List<String> regions) {
            this.cloudSupportRegionList = regions;
            return this;
        }

        public Builder setEnableHttp(boolean enableHttp) {
            return this;
        }

        public CloudConfig build() {
            return new CloudConfig(context, env, cloudSupportRegionList);
        }
    }
}
