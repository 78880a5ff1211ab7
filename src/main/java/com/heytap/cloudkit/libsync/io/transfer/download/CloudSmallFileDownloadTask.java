/*
 * Downloads a small cloud file or a thumbnail in one request. createDownloadSliceCall chooses
 * between a download by URL and a thumbnail download addressed by module, data type and cloud id.
 * parseFileMd5 reads the server's result from a Base64-encoded JSON response header in the same
 * format the slice task reads. A successful parse returns the whole-file md5 for checking and
 * passes the server's minimum speed limit to the shared speed limit controller.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.limit.CloudSpeedLimitController;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseFileMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import com.heytap.cloudkit.libcommon.utils.JsonUtils;

/**
 * 小文件下载,不分片,不支持断点续传
 */
public class CloudSmallFileDownloadTask extends CloudBaseNotRangeDownloadTask {


    private static final String TAG = "CloudSmallFileDownloadTask";

    /**
     * This constructor takes a Context, the other a TransferContext, which is the one
     * CloudIODownloadTask uses.
     */
    public CloudSmallFileDownloadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener transferListener) {
        super(context,cloudIOFile,cloudDataType, transferListener);
    }

    public CloudSmallFileDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile
            , CloudDataType cloudDataType, CloudIOTransferListener transferListener) {
        super(transferContext,cloudIOFile,cloudDataType, transferListener);
    }

    private String getThumbInfo(CloudIOFile cloudIOFile) {
        return cloudIOFile.getCloudThumbInfo();
    }
    @Override
    public Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile, Map<String, String> headersMap) {
        // Empty thumbnail info becomes null, so that argument carries either real thumbnail info
        // or nothing.
        String thumbInfo = TextUtils.isEmpty(getThumbInfo(cloudIOFile)) ? null : getThumbInfo(cloudIOFile);
        // With a download URL, as stored after getFileInfo, the file is fetched by URL; without
        // one the request is addressed by module, data type and cloud id instead, and both send
        // the thumbnail info.
        if (!TextUtils.isEmpty(cloudIOFile.getIoUrl())) {
            return CloudServiceNames.getService(CloudHostService.class, cloudIOFile).downloadFile(
                    cloudIOFile.getIoUrl(), headersMap,thumbInfo);
        } else {
            return CloudServiceNames.getService(CloudHostService.class, cloudIOFile).downloadThumbFile(cloudIOFile.getModule(),
                    getCloudDataType().getType(), cloudIOFile.getCloudId(), headersMap, thumbInfo);
        }
    }

    @Override
    public Map<String, String> getHeaders(CloudIOFile cloudIOFile) {
        // Share header only when share info is non-empty, the same rule as the file-info and slice
        // requests.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(cloudIOFile.getShareInfo())) {
            map.put("CLOUD-KIT-OOS-SHARE", cloudIOFile.getShareInfo());
        }
        return map;
    }

    @Override
    public CloudParseFileMd5Result parseFileMd5(Response<ResponseBody> response, CloudIOFile cloudIOFile) {

        String downloadResponse = response.headers().get("CLOUD-KIT-OOS-DOWNLOAD");
        // A missing or empty result header fails the download with a header error before any
        // decoding.
        if (downloadResponse == null || TextUtils.isEmpty(downloadResponse)) {
            CloudIOLogger.i(TAG, "download small file response header CLOUD-KIT-OOS-DOWNLOAD is null " + getLogMsg());
            return new CloudParseFileMd5Result(CloudKitError.DOWNLOAD_SMALL_FILE_RSP_HEAD_ERROR);
        }

        // Decoded without line wrapping and parsed with a TypeToken to keep the generic type.
        String str = new String(Base64.decode(downloadResponse, Base64.NO_WRAP));
        Type header = new TypeToken<CloudBaseResponse<CloudSmallFileDownloadData>>() {
        }.getType();
        CloudBaseResponse<CloudSmallFileDownloadData> baseResponse = (CloudBaseResponse<CloudSmallFileDownloadData>) JsonUtils.fromJson(str, header);
        CloudIOLogger.i(TAG, "download small file response " + str + " " + getLogMsg());
        /**当请求失败或者code不是200时候*/
        if (baseResponse.code != 200) {
            // Unlike the slice task, every non-200 code, network error included, maps to one
            // failure type, and the message is prefixed with biz Error.
            CloudKitError downloadSmallFileRspFail = CloudKitError.createByFormat(CloudKitError
                            .DOWNLOAD_SMALL_FILE_RSP_FAIL,
                    String.valueOf(baseResponse.code), "biz Error " + baseResponse.errmsg);
            CloudKitError.setServerRspInfo(downloadSmallFileRspFail, baseResponse);
            CloudIOLogger.e(TAG, "download small file rsp biz fail " + downloadSmallFileRspFail.getErrorMsg() + " " + getLogMsg());
            return new CloudParseFileMd5Result(downloadSmallFileRspFail);
        }
        // Set only after a 200 reply, so failures leave the shared speed limit unchanged.
        CloudSpeedLimitController.getInstance().setServerLimitConfig(baseResponse.data.getLimitSpeedMin());

        /**当图片或文件md5为null时候, 避免出现不可能情况*/
        String imageMD5 = baseResponse.data.bizResult.fileMd5;
        // The whole-file md5 is required; an empty one fails instead of downloading without a
        // check, so success always asks for md5 verification.
        if (TextUtils.isEmpty(imageMD5)) {
            CloudIOLogger.i(TAG, "download small file response md5 is null " + getLogMsg());
            return new CloudParseFileMd5Result(CloudKitError.DOWNLOAD_SMALL_FILE_RSP_MD5_NULL);
        }
        return new CloudParseFileMd5Result(CloudKitError.NO_ERROR, true, imageMD5);
    }
}
