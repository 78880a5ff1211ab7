// Stands in for the cloud kit SDK's CloudFileIOUtil (com.heytap.cloudkit): the size of the blocks an upload
// chunk is written in.
package com.heytap.cloudkit.libsync.io.file;

public final class CloudFileIOUtil {
    private static final int UPLOAD_TRANSFER_SIZE = 64 * 1024;

    private CloudFileIOUtil() {
    }

    public static int getUploadTransferSize() {
        return UPLOAD_TRANSFER_SIZE;
    }
}
