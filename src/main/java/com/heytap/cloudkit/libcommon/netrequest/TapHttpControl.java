/*
 * Builds the HTTP client configuration entirely through reflection. with() wraps a Context, and
 * build() creates a HeyConfig builder, sets the fixed app id, attaches an HttpDns configuration
 * derived from the device, picks an environment and log level, and finally calls the builder's
 * build with the Context. The environment and log-level constants are looked up by name among the
 * ApiEnv and LogLevel enum constants and handed to setEnv. build() returns null when the builder
 * cannot be created or LEVEL_NONE is not found; otherwise it returns whatever the reflective build
 * call yields.
 */
package com.heytap.cloudkit.libcommon.netrequest;

import android.content.Context;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.config.CloudEnv;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.httpdns.env.HttpDnsConfig;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;

import log.Logger2;

import com.heytap.cloudkit.libcommon.utils.CloudReflectUtil;

/**
 * 处理新网络库的初始化
 */
@Keep
public class TapHttpControl {
    private static final String TAG = "TapHttpControl";
    private final Context context;
    private String productId;

    private TapHttpControl(Context context) {
        this.productId = "taphttp_1777";
        this.context = context;
    }

    private void setEnv(CloudConfig cloudConfig, Object o, Object TEST, Object RELEASE, Object LEVEL_DEBUG, Object LEVEL_NONE) {
        // Only an explicit RELEASE environment selects release servers and turns logging off. A
        // null config or any other environment falls back to TEST with debug logging.
        if (cloudConfig != null && cloudConfig.getEnv() == CloudEnv.RELEASE) {
            CloudReflectUtil.invokeMethod(o, "setEnv", new Class[]{RELEASE.getClass()}, new Object[]{RELEASE});
            CloudReflectUtil.invokeMethod(o, "setLogLevel", new Class[]{LEVEL_NONE.getClass()}, new Object[]{LEVEL_NONE});
        } else {
            CloudReflectUtil.invokeMethod(o, "setEnv", new Class[]{TEST.getClass()}, new Object[]{TEST});
            CloudReflectUtil.invokeMethod(o, "setLogLevel", new Class[]{LEVEL_DEBUG.getClass()}, new Object[]{LEVEL_DEBUG});
        }
    }

    @Keep
    public static TapHttpControl with(Context context) {
        return new TapHttpControl(context);
    }

    public Object build() {
        Object o = CloudReflectUtil.newInstance("com.heytap.okhttp.extension.HeyConfig$Builder", null, null);
        if (o == null) {
            return null;
        }
        final String productId_1777 = productId;
        CloudReflectUtil.invokeMethod(o, "setAppId", new Class[]{String.class}, new String[]{productId_1777});
        CloudConfig cloudConfig = AppContextProvider.getConfig();
        try {
            String appVersion = CloudDeviceInfoUtil.getIntegrationAppVersionCode(context);
            String appRegion = CloudDeviceInfoUtil.getDeviceRegionMark(context).toUpperCase();
            boolean isEnableCn2OV2 = CloudDeviceInfoUtil.isCN();
            // The constructor receives the isCN flag twice, as its first and last boolean,
            // alongside the region and app version.
            Object oHttpDnsConfig = CloudReflectUtil.newInstance("com.heytap.httpdns.env.HttpDnsConfig",
                    new Class[]{boolean.class, String.class, String.class, boolean.class},
                    new Object[]{isEnableCn2OV2, appRegion, appVersion, isEnableCn2OV2});
            CloudReflectUtil.invokeMethod(o,
                    "useHttpDns", new Class[]{HttpDnsConfig.class},
                    new Object[]{oHttpDnsConfig});

            Object dTEST = null;
            Object dRELEASE = null;
            Object apiEnv = ApiEnv.RELEASE;
            Object[] classEnum = ApiEnv.class.getEnumConstants();
            // Constants are matched on toString, ignoring case; if no constant matches, the
            // corresponding variable stays null.
            for (Object o1 : classEnum) {
                if (o1.toString().equalsIgnoreCase("RELEASE")) {
                    dRELEASE = o1;
                }
                if (o1.toString().equalsIgnoreCase("TEST")) {
                    dTEST = o1;
                }
            }
            Object logLevel = LogLevel.LEVEL_VERBOSE;
            Object[] classLevelEnum = LogLevel.class.getEnumConstants();
            Object dLEVEL_DEBUG = null;
            Object dLEVEL_NONE = null;
            for (Object o1 : classLevelEnum) {
                if (o1.toString().equalsIgnoreCase("LEVEL_DEBUG")) {
                    dLEVEL_DEBUG = o1;
                }
                if (o1.toString().equalsIgnoreCase("LEVEL_NONE")) {
                    dLEVEL_NONE = o1;
                }
            }
            // Only LEVEL_NONE is checked here; the other three constants are passed to setEnv
            // whether they were found or not.
            if (dLEVEL_NONE == null) {
                return null;
            }
            setEnv(cloudConfig, o, dTEST, dRELEASE, dLEVEL_DEBUG, dLEVEL_NONE);
        } catch (Exception e) {
            Logger2.e(TAG, "build exception:" + e + ", " + e.getMessage());
        }
        return CloudReflectUtil.invokeMethod(o,
                "build", new Class[]{Context.class}, new Object[]{context});
    }
}
