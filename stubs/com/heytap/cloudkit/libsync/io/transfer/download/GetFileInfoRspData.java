// Stands in for the cloud kit SDK's GetFileInfoRspData (com.heytap.cloudkit): the server's answer to getFileInfo
// (Gson), where a cloud file is downloaded from, its size and md5.
package com.heytap.cloudkit.libsync.io.transfer.download;

import androidx.annotation.Keep;

@Keep
public class GetFileInfoRspData {
    public BizResult bizResult;

    @Keep
    public static class BizResult {
        public long size;
        public String downloadUrl;
        public String md5;

        @Override
        public String toString() {
            return "BizResult{size=" + size + ", downloadUrl='" + downloadUrl + "', md5='" + md5 + "'}";
        }
    }
}
