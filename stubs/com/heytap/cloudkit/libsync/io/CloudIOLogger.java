// Stands in for the cloud kit SDK's CloudIOLogger (com.heytap.cloudkit): the file transfer's log, to logcat.
package com.heytap.cloudkit.libsync.io;

import android.util.Log;

import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public final class CloudIOLogger {
    private static final String TAG = "CloudIO.";

    private CloudIOLogger() {
    }

    public static void i(String tag, String msg) {
        Log.i(TAG + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }

    /** The file's part of a log line. */
    public static String getPrintLog(CloudDataType dataType, CloudIOFile file) {
        return "type:" + dataType.getType() + ", module:" + file.getModule() + ", md5:" + file.getMd5()
                + ", size:" + file.getFileSize() + ", cloudId:" + file.getCloudId();
    }
}
