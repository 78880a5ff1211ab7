// Stand-in for the remote configuration SDK's CloudConfigCtrl (com.heytap.nearx.cloudconfig): the builder and
// queries under the short names that the ad and tracking SDKs call, and the logger, stores, update flag and
// config services that the SDK's data source and the network modules use. The configuration server is not
// reached here: no config rows arrive, so callers keep their built-in hosts and settings.
package com.heytap.nearx.cloudconfig;

import android.content.Context;
import app.datacache.CloudLogger;
import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.api.ConfigParser;
import com.heytap.nearx.cloudconfig.datasource.DirConfig;
import com.heytap.nearx.net.ICloudHttpClient;
import com.heytap.nearx.cloudconfig.observable.Observable;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudConfigCtrl {

    private final String productId;
    private final CloudLogger logger;
    private final ConfigStore store;
    private final DirConfig dirConfig;
    private volatile AtomicBoolean updating = new AtomicBoolean(false);

    private CloudConfigCtrl(Context context, String productId, LogLevel logLevel, CloudLogger.LogHook logHook) {
        this.productId = productId;
        logger = new CloudLogger(logLevel);
        if (logHook != null) {
            logger.setLogHook(logHook);
        }
        store = new ConfigStore(context, productId);
        dirConfig = new DirConfig(context, productId);
    }

    /** The builder: environment, log level, product, area, device, then the context builds it. */
    public static class Builder {
        private LogLevel logLevel = LogLevel.LEVEL_INFO;
        private CloudLogger.LogHook logHook;
        private String productId = "";

        public Builder a(Env env) {
            return this;
        }

        public Builder k(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /** The log hook that the controller's log lines go to. */
        public Builder j(CloudLogger.LogHook logHook) {
            this.logHook = logHook;
            return this;
        }

        /** Debug builds log everything. */
        public Builder p() {
            logLevel = LogLevel.LEVEL_VERBOSE;
            return this;
        }

        /** The area host that update checks go to. */
        public Builder c(com.heytap.nearx.cloudconfig.api.AreaHost areaHost) {
            return this;
        }

        /** The parser of the config services' codes, and the services. */
        public Builder g(ConfigParser parser, Class<?>... services) {
            return this;
        }

        /** The retry policy (the SDK's IRetryPolicy, app.retry.RetryPolicy). */
        public Builder r(app.retry.RetryPolicy retryPolicy) {
            return this;
        }

        public Builder m(com.heytap.nearx.net.INetworkChecker networkChecker) {
            return this;
        }

        /** Whether update checks wait a random time first. */
        public Builder h(boolean randomTimeRequest) {
            return this;
        }

        /** The host app's version code. */
        public Builder s(int appVersion) {
            return this;
        }

        public Builder q(ICloudHttpClient httpClient) {
            return this;
        }

        public Builder n(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder b(AreaCode areaCode) {
            return this;
        }

        public Builder o(com.heytap.nearx.cloudconfig.device.RegionConditions device) {
            return this;
        }

        public CloudConfigCtrl d(Context context) {
            return new CloudConfigCtrl(context, productId, logLevel, logHook);
        }
    }

    /** A query of the config with this code. */
    public ConfigQuery z(String configCode) {
        return new ConfigQuery();
    }

    /** A service's query of the config with this code and version. */
    public <T> ServiceQuery s(Class<T> service, String configCode, int version) {
        return new ServiceQuery();
    }

    public CloudLogger getLogger() {
        return logger;
    }

    /** The product's key/value store (check intervals, check times). */
    public ConfigStore getConfigStore() {
        return store;
    }

    public ConfigStore getStorage() {
        return store;
    }

    public void setUpdating(AtomicBoolean updating) {
        this.updating = updating;
    }

    /** A config service: each of its queries yields no rows, as none were downloaded. */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(this, args) : Observable.empty());
    }

    /** Asks the server for newer configs: with no server, no check starts. */
    public boolean checkUpdate() {
        return false;
    }

    /** The product and the newest product version that an update brought. */
    public kotlin.Pair<String, Integer> productVersion() {
        return new kotlin.Pair<>(productId, dirConfig.getProductMaxVersion());
    }

    /** The server's product version: a newer one than the local asks for an update check. */
    public void notifyProductUpdated(int version) {
        if (version > dirConfig.getProductMaxVersion()) {
            checkUpdate();
        }
    }

    /** Nothing is held open: no check runs, no connection stays. */
    public void destroy() {
    }
}
