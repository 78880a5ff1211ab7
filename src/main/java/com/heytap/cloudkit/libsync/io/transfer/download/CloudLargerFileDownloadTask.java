/*
 * Downloads a larger cloud file in slices; the base larger-file task handles the whole file, and
 * this subclass only supplies the per-slice work as a CloudSliceFileDownloadTask, which fetches
 * from the file's ioUrl and checks each slice's range md5.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import app.cloud.dao.CloudSliceFile;

import java.util.concurrent.Callable;

/**
 * 大文件整个文件的下载
 */
class CloudLargerFileDownloadTask extends CloudBaseLargerFileDownloadTask {

    public CloudLargerFileDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile
            , CloudDataType cloudDataType, CloudIOTransferListener transferListener) {
        super(transferContext, cloudIOFile, cloudDataType, transferListener);
    }

    /**
     * Each call builds a new task for the given slice record, passing the slice listener straight
     * through.
     */
    @Override
    public Callable<CloudSliceFileResult> createCloudSliceCallable(TransferContext transferContext, CloudSliceFile takeSpaceCloudSliceFile,
                                                                   CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudSliceFileListener transferListener) {
       return new CloudSliceFileDownloadTask(
                transferContext, takeSpaceCloudSliceFile, cloudIOFile,
                cloudDataType, transferListener);
    }
}
