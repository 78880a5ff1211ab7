/*
 * Decides whether a file about to be uploaded needs a prepare request and, if so, sends it and
 * applies the server's answer to the CloudIOFile and the local database. doProcess is the entry
 * point: it skips the network when the ignore-space flag is set or the file already has a spaceId.
 * Otherwise it calls prepare, which posts a PrepareUploadRequest through CloudHttpProxy and, on a
 * 200 reply, stores the returned user route and slice rule. doProcess then maps the reply to a
 * PrepareUploadResult whose second flag is true only when the server reports an existing file.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload;

import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.report.CloudIOTrack;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceRuleController;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.HashMap;
import java.util.Map;

import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;
import com.heytap.cloudkit.libcommon.netrequest.route.CloudOosRouteHelper;

public class PrepareUploadController {
    /**
     * 2^20 bytes, the divisor that turns a byte count into the megabyte count sent as
     * spaceCountMB.
     */
    private static final int MB = 1048576;

    private static final String TAG = "PrepareUploadController";

    /**
     * Only static methods are used, and the throwing constructor stops even reflective
     * instantiation.
     */
    private PrepareUploadController() {
        throw new IllegalStateException("new PrepareUploadController");
    }

    /**
     * Prepare to upload a file.
     *
     * @param ioFile   Upload file information
     * @param dataType File type {@link CloudDataType}
     */
    public static PrepareUploadResult doProcess(CloudIOFile ioFile, CloudDataType dataType) {
        String printLog = CloudIOLogger.getPrintLog(dataType, ioFile);

        // 忽略免空失败
        if (ioFile.getIgnoreSpaceLogic() == 1) {
            if (TextUtils.isEmpty(ioFile.getSpaceId())) {
                CloudIOLogger.i(TAG, String.format("run YES_IGNORE prepare failed spaceId is null %s", printLog));
                return new PrepareUploadResult(false, false, CloudKitError.UPLOAD_CLOUD_IGNORE_SPACE_ID_EMPTY);
            }
            CloudIOLogger.i(TAG, String.format("run YES_IGNORE no need prepare spaceId:%s, %s", ioFile.getSpaceId(), printLog));
            return new PrepareUploadResult(true, false, CloudKitError.NO_ERROR);
        }

        // A spaceId left from an earlier prepare means space was already granted, so the request
        // is skipped and the result reports success without an existing file.
        if (!TextUtils.isEmpty(ioFile.getSpaceId())) {
            CloudIOLogger.i(TAG, "no need prepare spaceId:" + ioFile.getSpaceId() + ", " + printLog);
            return new PrepareUploadResult(true, false, CloudKitError.NO_ERROR);
        }

        CloudIOLogger.i(TAG, "need prepare , spaceId is empty " + printLog);
        // Reached only with an empty spaceId, so the request built in prepare carries no applyId.
        CloudBaseResponse<PrepareUploadRspData> rsp = prepare(ioFile, dataType);
        // Any code other than 200 fails. The three branches differ only in the tracked result type
        // and the error template, and every one copies the server response details into the error
        // before returning.
        if (rsp.code != 200) {
            CloudIOLogger.e(TAG, String.format("run prepare failed,  code:%s, error_msg:%s, %s", rsp.code, rsp.errmsg, printLog));

            CloudKitError cloudSyncError;
            // 9530 is mapped to the no-space error; when the reply still includes spaceApply, its
            // freeSpace value is attached so the error carries the server's free-space figure.
            if (rsp.code == 9530) {
                CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.NO_SPACE, rsp.code, rsp.errmsg);
                cloudSyncError = CloudKitError.createByTemplate(CloudKitError.UPLOAD_NO_CLOUD_SPACE);
                if (rsp.data != null && rsp.data.spaceApply != null) {
                    CloudIOLogger.w(TAG, "freeSpace " + rsp.data.spaceApply.freeSpace);
                    cloudSyncError.setFreeSpace(rsp.data.spaceApply.freeSpace);
                }
            } else if (rsp.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()) {
                CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.NETWORK_ERROR, rsp.code, rsp.errmsg);
                cloudSyncError = CloudKitError.createByFormat(CloudKitError.PREPARE_UPLOAD_NETWORK_ERROR, String.valueOf(rsp.code), rsp.errmsg);
            } else {
                CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.FAIL, rsp.code, rsp.errmsg);
                cloudSyncError = CloudKitError.createByFormat(CloudKitError.PREPARE_UPLOAD_FAIL, String.valueOf(rsp.code), rsp.errmsg);
            }
            CloudKitError.setServerRspInfo(cloudSyncError, rsp);
            return new PrepareUploadResult(false, false, cloudSyncError);
        }

        CloudDataBase dataBase = CloudDataBase.getInstance(dataType);
        // An existing-file answer takes precedence over a space grant: cloudId and checkPayload
        // are taken from the reply and the second result flag is set.
        if (rsp.data.existingFile != null && !TextUtils.isEmpty(rsp.data.existingFile.ocloudId)) {
            // 文件已存在
            ioFile.setCloudId(rsp.data.existingFile.ocloudId);
            // An empty checkPayload is only logged; the empty value is still stored on the file
            // and passed to the database update.
            if (TextUtils.isEmpty(rsp.data.existingFile.checkPayload)) {
                CloudIOLogger.e(TAG, "run prepare exist checkPayload is empty " + printLog);
            }
            CloudIOTrack.fileExist(ioFile);

            String checkPayload = rsp.data.existingFile.checkPayload;

            ioFile.setCheckPayload(checkPayload);

            // An applyId sent alongside an existing file is copied onto ioFile as well.
            if (rsp.data.spaceApply != null && !TextUtils.isEmpty(rsp.data.spaceApply.applyId)) {
                ioFile.setSpaceId(rsp.data.spaceApply.applyId);
            }
            // The database update through updateCloudIdAndCheckPayload runs as a format argument, so
            // dropping this log call also drops the write.
            CloudIOLogger.i(TAG, String.format("run prepare upload success exist in server db.result:%s," +
                    "checkPayload:%s, %s", dataBase.getCloudIOFileDao().updateCloudIdAndCheckPayload(ioFile.getCloudId(), ioFile.getCheckPayload(),
                    ioFile), checkPayload, printLog));
            return new PrepareUploadResult(true, true, CloudKitError.NO_ERROR);
        }
        // Otherwise a non-empty applyId is the only success. It becomes the spaceId both on ioFile
        // and in the database, so calling doProcess again with this same object returns at the
        // spaceId check.
        if (rsp.data.spaceApply != null && !TextUtils.isEmpty(rsp.data.spaceApply.applyId)) {
            CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.SUCCESS, 0, "success");
            ioFile.setSpaceId(rsp.data.spaceApply.applyId);
            // The row count from the update is only logged, and a failed write does not change the
            // result.
            int dbResult = dataBase.getCloudIOFileDao().updateSpaceId(rsp.data.spaceApply.applyId, ioFile);
            CloudIOLogger.i(TAG, String.format("run prepare success , applyId:%s, db.result:%s, %s",
                    ioFile.getSpaceId(), dbResult, printLog));
            return new PrepareUploadResult(true, false, CloudKitError.NO_ERROR);
        } else {
            // A 200 reply with neither an existing file nor an applyId is still a failure; it is
            // tracked with the local code -100 because there is no server error code to report.
            CloudIOLogger.e(TAG, String.format("run prepare failed, rsp spaceId is empty, %s", printLog));
            CloudIOTrack.cloudSpaceResult(ioFile, CloudIOTrack.CloudSpaceResultType.FAIL, -100, "run prepare failed, rsp spaceId is empty");
            return new PrepareUploadResult(false, false, CloudKitError.RSP_SPACE_ID_EMPTY);
        }
    }

    /**
     * Rounds up by adding one whole megabyte after integer division, even for exact multiples:
     * 500000 bytes gives 0+1 = 1, 1048576 gives 1+1 = 2, and 0 gives 1.
     */
    private static int getSizeByM(long fileSize) {
        return (int) (fileSize / MB + 1);
    }

    /**
     * Builds and sends the prepare request and records routing data from a successful reply; the
     * raw response is returned unchanged for doProcess to interpret.
     */
    private static CloudBaseResponse<PrepareUploadRspData> prepare(CloudIOFile ioFile, CloudDataType dataType) {
        int spaceCountMB = getSizeByM(ioFile.getFileSize());
        // The exact byte size travels as a decimal string alongside the rounded-up megabyte count.
        String fileSize = String.valueOf(ioFile.getFileSize());
        PrepareUploadRequest prepareUploadData = new PrepareUploadRequest(spaceCountMB, ioFile.getSpaceId(),
                ioFile.getMd5(), ioFile.getShareInfo(), fileSize, ioFile.getCloudId());
        String printLog = CloudIOLogger.getPrintLog(dataType, ioFile);
        String module = ioFile.getModule();
        String serverExtra = ioFile.getServerExtra();
        Map<String, String> headerMap = new HashMap<>();
        // The file's serverExtra is passed through unchanged in a custom header.
        headerMap.put("CLOUD-KIT-TRANSPARENT", serverExtra);
        CloudBaseResponse<PrepareUploadRspData> rsp = CloudHttpProxy.execute(CloudServiceNames.getService(CloudHostService.class).prepareUpload(
                headerMap,
                module,
                dataType.getType(),
                prepareUploadData));

        // 记录userRoute
        if (rsp.code == 200) {
            // A missing route or slice rule is only logged; neither makes the prepare call fail or
            // changes the returned response.
            if (rsp.data.userRoute != null) {
                CloudOosRouteHelper.saveUserRoute(module, dataType, rsp.data.userRoute, "prepare");
            } else {
                CloudIOLogger.e(TAG, "prepare get userRoute null " + printLog);
            }

            if (rsp.data.sliceRule != null) {
                CloudSliceRuleController.saveSliceRule(rsp.data.sliceRule);
            } else {
                CloudIOLogger.e(TAG, "prepare get sliceRule null " + printLog);
            }
        }

        return rsp;
    }
}
