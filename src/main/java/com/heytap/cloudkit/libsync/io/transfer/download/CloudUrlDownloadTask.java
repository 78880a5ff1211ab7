/*
 * Downloads a file from a URL carried by the file record instead of addressing it in cloud
 * storage. No file-info request is made: the URL, size and server md5 already on the CloudIOFile
 * are used as they stand. The file's range flag decides between a range-capable task and a
 * single-request task. On exit the record is reset to INIT together with its file size.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.heytap.cloudkit.libsync.service.CloudUrlRangeType;

/**
 * 来自EXTRA的文件下载(来自url)
 */
public class CloudUrlDownloadTask extends CloudBaseDownloadTask {

    private static final String TAG = "CloudUrlDownloadTask";

    public CloudUrlDownloadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener transferListener) {
        super(context, cloudIOFile, cloudDataType, transferListener);
    }

    @Override
    public ICloudIOTransferTask getRealDownloadTask() {
        // Only the YES range type selects the range task; any other value falls back to the
        // single-request task.
        boolean isSupportRange = cloudIOFile.getIsSupportRange() == CloudUrlRangeType.YES.getType();
        ICloudIOTransferTask urlDownloadRealTask;
        if (isSupportRange) {
            CloudIOLogger.i(TAG, "runReal start CloudUrlRangeDownloadTask " +
                    getLogMsg());
            urlDownloadRealTask = new CloudUrlRangeDownloadTask(transferContext, cloudIOFile,
                    cloudDataType, createDownloadFileTransferListener(cloudIOTransferListener));
        } else {
            CloudIOLogger.i(TAG, "runReal start CloudUrlNotRangeDownloadTask " +
                    getLogMsg());
            urlDownloadRealTask = new CloudUrlNotRangeDownloadTask(transferContext, cloudIOFile,
                    cloudDataType, createDownloadFileTransferListener(cloudIOTransferListener));
        }
        return urlDownloadRealTask;
    }

    @Override
    public boolean preGetDownloadInfo() {
        // 此EXTRA类型无需去请求 getFileInfo
        CloudIOLogger.i(TAG, "preGetDownloadInfo IoUrl:" + cloudIOFile.getIoUrl() + ",FileSize:" + cloudIOFile.getFileSize() + ",ServerMd5:" + cloudIOFile.getServerMd5()
                + " " + getLogMsg());
        // Always returns true; the log shows the URL, size and md5 the real task will run with.
        return true;
    }

    @Override
    public void updateDbCloudIoFile(CloudDataBase cloudDataBase, CloudIOFile dbCloudIOFile, long serviceTag, CloudIOFile cloudIOFile, String finishPre) {
        // 用当前文件的 ioUrl 和 fileSize 更新数据库中的记录
        dbCloudIOFile.setIoUrl(cloudIOFile.getIoUrl());
        dbCloudIOFile.setFileSize(cloudIOFile.getFileSize());
        // Unlike the cloud task, the file size is passed as well, taken from the current file, so
        // the size held in memory is handed to the database update.
        int updateCount = cloudDataBase.getCloudIOFileDao().updateExitInfoAndFileSize(
                CloudIOStatus.INIT, dbCloudIOFile.getErrorCode(), dbCloudIOFile.getSubErrorCode(),
                dbCloudIOFile.getErrorMsg(), dbCloudIOFile.getUpdateTime(), cloudIOFile.getPriority(),
                cloudIOFile.getExtra(),  cloudIOFile.getRecordId(), dbCloudIOFile.getLimitType(), dbCloudIOFile.getFileSize(), dbCloudIOFile);
        CloudIOLogger.i(TAG, "ready exit update result:" + updateCount + " " + finishPre);
    }
}
