// Stands in for the cloud kit SDK's CloudIOTrack (com.heytap.cloudkit): the statistics events of file transfers,
// which the SDK sends to the maker's statistics service (not rebuilt here): written to the transfer log.
package com.heytap.cloudkit.libsync.io.report;

import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public final class CloudIOTrack {
    private static final String TAG = "CloudIOTrack";

    public enum CloudSpaceResultType {
        SUCCESS, NO_SPACE, NETWORK_ERROR, FAIL
    }

    private CloudIOTrack() {
    }

    public static void cloudSpaceResult(CloudIOFile file, CloudSpaceResultType type, int code, String msg) {
        CloudIOLogger.i(TAG, "cloudSpaceResult " + type + " code:" + code + " msg:" + msg + " md5:" + file.getMd5());
    }

    public static void fileExist(CloudIOFile file) {
        CloudIOLogger.i(TAG, "fileExist cloudId:" + file.getCloudId() + " md5:" + file.getMd5());
    }
}
