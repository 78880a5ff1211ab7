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
    private final String appId;
    private final String appPkgId;
    private final String appKey;
    private final String appSecretKey;

    CloudConfig(Context context, CloudEnv env, List<String> cloudSupportRegionList, Builder builder) {
        this.context = context;
        this.env = env;
        this.cloudSupportRegionList = cloudSupportRegionList;
        this.appId = builder.appId;
        this.appPkgId = builder.appPkgId;
        this.appKey = builder.appKey;
        this.appSecretKey = builder.appSecretKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppPkgId() {
        return appPkgId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecretKey() {
        return appSecretKey;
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
        private String appId;
        private String appPkgId;
        private String appKey;
        private String appSecretKey;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppPkgId(String appPkgId) {
            this.appPkgId = appPkgId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppSecretKey(String appSecretKey) {
            this.appSecretKey = appSecretKey;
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
            return new CloudConfig(context, env, cloudSupportRegionList, this);
        }
    }
}
