// Stands in for the cloud kit SDK's CloudSmallFileDownloadData (com.heytap.cloudkit): the server's status of a
// download, carried Base64 in the CLOUD-KIT-OOS-DOWNLOAD header (Gson): the md5 of the file or range sent, and
// the lowest speed allowed.
package com.heytap.cloudkit.libsync.io.transfer.download;

import androidx.annotation.Keep;

@Keep
public class CloudSmallFileDownloadData {
    public long limitSpeedMin;
    public BizResult bizResult;

    public long getLimitSpeedMin() {
        return limitSpeedMin;
    }

    @Keep
    public static class BizResult {
        public String fileMd5;
        public String rangeMd5;
    }
}
