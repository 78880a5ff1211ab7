// Stands in for the cloud kit SDK's ProgressHandler (com.heytap.cloudkit): told how many bytes of a transfer
// went out, of how many.
package com.heytap.cloudkit.libcommon.netrequest.bean;

public interface ProgressHandler {
    void onProgress(long byteCount, long totalBytesCount);
}
