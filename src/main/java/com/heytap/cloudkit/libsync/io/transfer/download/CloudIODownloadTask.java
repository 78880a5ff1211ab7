/*
 * Downloads a file stored in the cloud by first asking the host service for the file's info and
 * then handing the transfer to a small-file or larger-file task. preGetDownloadInfo runs the
 * getFileInfo request and stores the returned size, download URL and server md5 on the CloudIOFile
 * and in the database. It returns false when the download should not go on. The ioUrl it stores is
 * what the slice and small-file tasks later read from the same CloudIOFile. getRealDownloadTask
 * wraps the caller's listener through createDownloadFileTransferListener, and updateDbCloudIoFile
 * puts the record back to INIT when the task exits.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceRuleController;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.HashMap;
import java.util.Map;

import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;

import retrofit2.Call;

/**
 * 来自云上的文件下载
 */
public class CloudIODownloadTask extends CloudBaseDownloadTask {

    private static final String TAG = "CloudIODownloadTask";

    public CloudIODownloadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener transferListener) {
        super(context,cloudIOFile,cloudDataType, transferListener);
    }

    /**
     * Adds the share header only when the file carries share info; otherwise the map is empty and
     * the request goes out with no extra headers.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(cloudIOFile.getShareInfo())) {
            map.put("CLOUD-KIT-OOS-SHARE", cloudIOFile.getShareInfo());
        }
        return map;
    }

    @Override
    public ICloudIOTransferTask getRealDownloadTask() {
        // Any non-empty thumbnail info forces the small-file path whatever the size, since only
        // the small-file task sends thumbnail info; otherwise the slice rule for this file's rule
        // id and size decides.
        boolean isSmallFile = !TextUtils.isEmpty(cloudIOFile.getCloudThumbInfo()) || CloudSliceRuleController.isSmallFile(cloudIOFile.getSliceRuleId(), cloudIOFile.getFileSize());
        ICloudIOTransferTask realIOTask;
        if (isSmallFile) {
            CloudIOLogger.i(TAG, "runReal start CloudSmallFileDownloadTask " +
                    getLogMsg());
            realIOTask = new CloudSmallFileDownloadTask(transferContext, cloudIOFile, cloudDataType, createDownloadFileTransferListener(cloudIOTransferListener));
        } else {
            CloudIOLogger.i(TAG, "runReal start CloudBigFileDownloadTask " +
                    getLogMsg());
            realIOTask = new CloudLargerFileDownloadTask(transferContext, cloudIOFile, cloudDataType, createDownloadFileTransferListener(cloudIOTransferListener));
        }
        return realIOTask;
    }

    @Override
    public boolean preGetDownloadInfo() {
        CloudHostService cloudHostService = CloudServiceNames.getService(CloudHostService.class, cloudIOFile);
        Call<CloudBaseResponse<GetFileInfoRspData>> call = cloudHostService.getFileInfo(cloudIOFile.getModule(), cloudDataType.getType(), cloudIOFile.getCloudId(), getHeaders());
        CloudBaseResponse<GetFileInfoRspData> response = CloudHttpProxy.execute(call);
        // Checked right after the blocking call, so a stop during the request returns false before
        // any status update, field change or database write.
        if (checkStop("run real download stop after getFileInfo ")) {
            return false;
        }

        CloudKitError cloudKitError = isGetFileInfoRspSuccess(response);
        // On failure the status is finished here with the error, and false tells the caller not to
        // start the real download.
        if (!cloudKitError.isSuccess()) {
            //拿取下载地址失败，走下载失败
            onFinishUpdateStatus(cloudKitError, cloudIOFile,
                    cloudIOTransferListener, cloudDataType);
            return false;
        }

        // Size and URL are set on the in-memory file first, then written to the database; result
        // is the DAO's return value and is only logged.
        cloudIOFile.setFileSize(response.data.bizResult.size);
        cloudIOFile.setIoUrl(response.data.bizResult.downloadUrl);
        int result = getCloudDataBase().getCloudIOFileDao().updateIoUrlAndFileSize(cloudIOFile.getIoUrl(),
                cloudIOFile.getFileSize(), cloudIOFile);
        CloudIOLogger.i(TAG, "getFileInfo success dbResult:" + result + " size:" + response.data.bizResult.size +
                ", downloadUrl:" + response.data.bizResult.downloadUrl + " " + getLogMsg());

        // A server md5 that differs from the local md5 is only logged and the download still
        // proceeds; the server value becomes the server md5 either way, null included.
        if (response.data.bizResult.md5 != null && !response.data.bizResult.md5.equals(cloudIOFile.getMd5())) {
            CloudIOLogger.e(TAG, "getFileInfo bizResult.md5:" + response.data.bizResult.md5 +
                    " not equals " + cloudIOFile.getMd5());
        }
        cloudIOFile.setServerMd5(response.data.bizResult.md5);
        return true;
    }

    /**
     * Maps the response to an error in a fixed order: the proxy's network-error code first, then
     * any code other than 200 with the server info attached, then missing data or bizResult, then
     * an empty download URL. Only a 200 with a non-empty downloadUrl yields NO_ERROR, which lets
     * preGetDownloadInfo read bizResult without null checks.
     */
    private CloudKitError isGetFileInfoRspSuccess(CloudBaseResponse<GetFileInfoRspData> rspData) {
        if (rspData.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
            CloudKitError cloudKitError = CloudKitError.createByFormat(CloudKitError
                            .GET_FILE_RSP_NETWORK_ERROR,
                    String.valueOf(rspData.code), rspData.errmsg);
            CloudIOLogger.e(TAG, "getFileInfo failed net error " + cloudKitError.getErrorMsg() + " " + getLogMsg());
            return cloudKitError;
        } else if (rspData.code != 200) {
            CloudKitError cloudKitError = CloudKitError.createByFormat(CloudKitError
                            .GET_FILE_RSP_FAIL,
                    String.valueOf(rspData.code), rspData.errmsg);
            CloudKitError.setServerRspInfo(cloudKitError, rspData);
            CloudIOLogger.e(TAG, "getFileInfo failed rsp error " + cloudKitError.getErrorMsg() + " " + getLogMsg());
            return cloudKitError;
        } else {
            if (rspData.data != null && rspData.data.bizResult != null) {
                CloudIOLogger.i(TAG, "getFileInfo rsp " + rspData.data.bizResult + " " + getLogMsg());
                if (rspData.data.bizResult.downloadUrl != null && !TextUtils.isEmpty(rspData.data.bizResult.downloadUrl)) {
                    return CloudKitError.NO_ERROR;
                } else {
                    CloudIOLogger.e(TAG, "getFileInfo failed downloadUrl is empty " + getLogMsg());
                    return CloudKitError.GET_FILE_RSP_DOWNLOAD_URL_NULL;
                }
            } else {
                CloudIOLogger.e(TAG, "getFileInfo failed bizResult is null  " + getLogMsg());
                return CloudKitError.GET_FILE_RSP_NULL;
            }
        }
    }

    /**
     * Resets the record to INIT, keeping error codes, message, update time and limit type from the
     * database copy while taking priority, extra and record id from the current file. Unlike the
     * URL task, no file size is passed; for cloud files it is written in preGetDownloadInfo.
     */
    @Override
    public void updateDbCloudIoFile(CloudDataBase cloudDataBase, CloudIOFile dbCloudIOFile, long serviceTag, CloudIOFile cloudIOFile, String finishPre) {
        int updateCount = cloudDataBase.getCloudIOFileDao().updateExitInfo(
                CloudIOStatus.INIT, dbCloudIOFile.getErrorCode(), dbCloudIOFile.getSubErrorCode(),
                dbCloudIOFile.getErrorMsg(), dbCloudIOFile.getUpdateTime(), cloudIOFile.getPriority(),
                cloudIOFile.getExtra(),  cloudIOFile.getRecordId(), dbCloudIOFile.getLimitType(), dbCloudIOFile);
        CloudIOLogger.i(TAG, "ready exit update result:" + updateCount + " " + finishPre);
    }
}
