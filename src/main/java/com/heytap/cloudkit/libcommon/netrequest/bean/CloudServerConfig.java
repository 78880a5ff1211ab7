/*
 * Holds a Gson-mapped client configuration as public fields, with the JSON key
 * fullRecoveryBatchSize mapped onto a private list. Field initializers supply defaults whenever
 * the JSON leaves a key out: reporting on, minimum upload count 300, synchronous disk writes, MD5
 * check off, and a daily log-check limit of -1. Interceptors read the object through
 * AppContextProvider.getServerConfig(), for example its temporaryShutDown flag.
 * getFullRecoveryBatchSize picks the batch size configured for the running app's id and a given
 * container.
 */
package com.heytap.cloudkit.libcommon.netrequest.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;
import log.Logger2;

@Keep
public class CloudServerConfig {
    /**
     * Used as the default of minUploadCount, so a config without that key still gets 300.
     */
    public static final int REPORT_MIN_COUNT = 300;

    private final String TAG = "CloudServerConfig";

    public String payH5Url;


    public String albumDNS;
    public int switchRecheckSize;

    public int switchRecheckTime;

    public ClientQps clientQps;

    public ClientQps clientLogQps;

    public ClientForbidden clientForbidden;

    public boolean isReport = true;
    public int minUploadCount = REPORT_MIN_COUNT;
    public int batchUploadCount;
    public Gzip gzip;
    public int parallelSliceCount;
    public int maxIoIdleConnections;

    public boolean shutdownSyncService = false;

    public boolean temporaryShutDown = false;

    public int maxLogCheckReportInOneDay = -1;

    public boolean isDiskWriteSync = true;

    public boolean isCheckFileMd5 = false;

    public TokenChecker tokenChecker;

    /**
     * The key carries a list of app-and-container entries rather than one number, so callers must
     * read it through getFullRecoveryBatchSize.
     */
    @SerializedName("fullRecoveryBatchSize")
    private List<CloudFullRecoveryBatchConfig> cloudFullRecoveryBatchConfigs;

    public long stateCacheTtlMillSeconds;

    /**
     * Returns the size from the first entry whose app id equals the current app's id and whose
     * container equals the argument. It returns -1 when the container is empty, the list is null
     * or empty, the app config or its id is missing, or nothing matches. Example: entries (appA,
     * notes, 50) and (appA, notes, 80) with app id appA give 50 for notes, because the loop stops
     * at the first match.
     */
    public int getFullRecoveryBatchSize(String container) {
        if (TextUtils.isEmpty(container) || cloudFullRecoveryBatchConfigs == null || cloudFullRecoveryBatchConfigs.isEmpty()) {
            Logger2.warn(TAG, "getFullRecoveryBatchSize empty module:" + container + ", " + cloudFullRecoveryBatchConfigs);
            return -1;
        }
        // getConfig() is called again on the next line, so both null checks must pass before appId
        // is read.
        if (AppContextProvider.getConfig() == null || AppContextProvider.getConfig().getAppId() == null) {
            Logger2.error(TAG, "getCloudConfig is null or appId is null");
            return -1;
        }
        String appId = AppContextProvider.getConfig().getAppId();
        int batchSize = -1;
        for (CloudFullRecoveryBatchConfig config : cloudFullRecoveryBatchConfigs) {
            if (appId.equals(config.getAppId()) && container.equals(config.getContainer())) {
                // A zero or negative size is logged and -1 is kept, yet the break still ends the
                // search, so a later entry for the same pair is never used.
                if (config.getBatchSize() > 0) {
                    batchSize = config.getBatchSize();
                } else {
                    Logger2.error(TAG, "getFullRecoveryBatchSize cloudFullRecoveryBatchConfig 0 " + config);
                }
                break;
            }
        }
        return batchSize;
    }

    @Override
    public String toString() {
        return "CloudServerConfig{" +
                "payH5Url='" + payH5Url + '\'' +
                ", albumDNS='" + albumDNS + '\'' +
                ", switchRecheckSize=" + switchRecheckSize +
                ", switchRecheckTime=" + switchRecheckTime +
                ", clientQps=" + clientQps +
                ", clientLogQps=" + clientLogQps +
                ", clientForbidden=" + clientForbidden +
                ", isReport=" + isReport +
                ", minUploadCount=" + minUploadCount +
                ", batchUploadCount=" + batchUploadCount +
                ", gzip=" + gzip +
                ", parallelSliceCount=" + parallelSliceCount +
                ", maxIoIdleConnections=" + maxIoIdleConnections +
                ", shutdownSyncService=" + shutdownSyncService +
                ", temporaryShutDown=" + temporaryShutDown +
                ", tokenChecker=" + null +
                ", fullRecoveryBatchSize=" + cloudFullRecoveryBatchConfigs +
                '}';
    }

    @Keep
    public static class ClientQps {
        public long time;
        public int count;

        @Override
        public String toString() {
            return "ClientQps{" +
                    "time=" + time +
                    ", count=" + count +
                    '}';
        }
    }

    @Keep
    public static class ClientForbidden {
        public long startTime;
        public long endTime;

        @Override
        public String toString() {
            return "ClientForbidden{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    '}';
        }
    }

    @Keep
    public static class Gzip {
        public boolean enable;
        public long size;

        @Override
        public String toString() {
            return "Gzip{" +
                    "enable=" + enable +
                    ", size=" + size +
                    '}';
        }
    }

    /**
     * Has no fields, so any JSON object under tokenChecker maps to an empty instance.
     */
    public static class TokenChecker {

    }
}
