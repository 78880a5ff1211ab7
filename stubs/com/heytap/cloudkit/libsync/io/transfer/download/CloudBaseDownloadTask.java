// Stand-in for the cloud kit SDK's CloudBaseDownloadTask: a download as the sync asks for it: first where the
// file is to come from (preGetDownloadInfo), then the real transfer (getRealDownloadTask); a download that does
// not succeed leaves its row to be tried again (updateDbCloudIoFile) before the listener hears of it.
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;

import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public abstract class CloudBaseDownloadTask implements ICloudIOTransferTask {
    private static final String TAG = "CloudBaseDownloadTask";

    protected final TransferContext transferContext;
    protected final CloudIOFile cloudIOFile;
    protected final CloudDataType cloudDataType;
    protected final CloudIOTransferListener cloudIOTransferListener;
    private volatile boolean stopped;

    public CloudBaseDownloadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                                 CloudIOTransferListener transferListener) {
        this.transferContext = new TransferContext(context);
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.cloudIOTransferListener = transferListener;
    }

    public abstract ICloudIOTransferTask getRealDownloadTask();

    public abstract boolean preGetDownloadInfo();

    public abstract void updateDbCloudIoFile(CloudDataBase cloudDataBase, CloudIOFile dbCloudIOFile, long serviceTag,
                                             CloudIOFile cloudIOFile, String finishPre);

    public String getLogMsg() {
        return "module:" + cloudIOFile.getModule() + ", type:" + cloudDataType.getType()
                + ", cloudId:" + cloudIOFile.getCloudId() + ", path:" + cloudIOFile.getFilePath();
    }

    public CloudDataBase getCloudDataBase() {
        return CloudDataBase.getInstance(cloudDataType);
    }

    public void stop() {
        stopped = true;
    }

    /** Whether the task was stopped; the message says where. */
    public boolean checkStop(String msg) {
        if (stopped) {
            CloudIOLogger.i(TAG, msg + getLogMsg());
        }
        return stopped;
    }

    public void onFinishUpdateStatus(CloudKitError cloudKitError, CloudIOFile file, CloudIOTransferListener listener,
                                     CloudDataType dataType) {
        CloudIOLogger.i(TAG, "finish " + cloudKitError + " " + getLogMsg());
        if (listener != null) {
            listener.onFinish(file, dataType, cloudKitError);
        }
    }

    /** The listener of the real transfer: a download that did not succeed leaves its row to be tried again. */
    public CloudIOTransferListener createDownloadFileTransferListener(final CloudIOTransferListener listener) {
        return new CloudIOTransferListener() {
            @Override
            public void onProgress(CloudIOFile file, CloudDataType dataType, double progress) {
                if (listener != null) {
                    listener.onProgress(file, dataType, progress);
                }
            }

            @Override
            public void onFinish(CloudIOFile file, CloudDataType dataType, CloudKitError cloudKitError) {
                if (!cloudKitError.isSuccess()) {
                    updateDbCloudIoFile(getCloudDataBase(), file, 0, file, "finish " + getLogMsg());
                }
                onFinishUpdateStatus(cloudKitError, file, listener, dataType);
            }
        };
    }

    @Override
    public CloudKitError run() {
        if (!preGetDownloadInfo()) {
            return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_RSP_FAIL, "-1", "no download info");
        }
        return getRealDownloadTask().run();
    }
}
