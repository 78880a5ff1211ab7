/*
 * Downloads one slice of a cloud file from its ioUrl and validates the server's reply for that
 * slice. createDownloadSliceCall builds the request with the headers from getHeaders,
 * isDownloadSliceRspSuccess judges the HTTP status, and parseSliceMd5 reads the server's result
 * from a Base64-encoded JSON response header. A successful parse returns the slice's range md5
 * with the check flag set, and passes the server's minimum speed limit to the shared speed limit
 * controller.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.limit.CloudSpeedLimitController;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseSliceMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import app.cloud.dao.CloudSliceFile;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import com.heytap.cloudkit.libcommon.utils.JsonUtils;

/**
 * 下载单个分片
 */
class CloudSliceFileDownloadTask extends CloudBaseSliceFileDownloadTask {

    private final static String TAG = "CloudSliceFileDownloadTask";

    public CloudSliceFileDownloadTask(TransferContext transferContext, CloudSliceFile cloudSliceFile,
                                      CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudSliceFileListener sliceFileListener) {
       super(transferContext, cloudSliceFile, cloudIOFile,
                cloudDataType, sliceFileListener);
    }

    @Override
    public Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile, Map<String, String> headersMap) {
        // Uses the ioUrl stored by CloudIODownloadTask.preGetDownloadInfo; the third argument is
        // null here, where the small-file task passes thumbnail info.
        return CloudServiceNames.getService(CloudHostService.class, cloudIOFile).downloadFile(
                cloudIOFile.getIoUrl(), headersMap ,null);
    }

    @Override
    public Map<String, String> getHeaders(CloudIOFile cloudIOFile) {
        // Same share header rule as the file-info request: present only when share info is
        // non-empty.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(cloudIOFile.getShareInfo())) {
            map.put("CLOUD-KIT-OOS-SHARE", cloudIOFile.getShareInfo());
        }
        return map;
    }

    /**
     * 判断是否是下载完成的返回
     */
    @Override
    public boolean isDownloadSliceRspSuccess(int responseCode) {
        // 200 and 206 count as success. Any other code fails the slice.
        return responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL;
    }

    @Override
    public CloudParseSliceMd5Result parseSliceMd5(Response<ResponseBody> response, CloudIOFile cloudIOFile, String sliceLogKey) {

        // A missing or empty result header fails the slice with a header error and an empty md5,
        // before any decoding.
        String downloadResponse = response.headers().get("CLOUD-KIT-OOS-DOWNLOAD");
        if (downloadResponse == null || TextUtils.isEmpty(downloadResponse)) {
            return new CloudParseSliceMd5Result(
                    setDownloadSliceResult(CloudKitError.DOWNLOAD_BIG_FILE_SLICE_RSP_HEAD_ERROR, sliceLogKey), "");
        }

        // NO_WRAP matches a header value without line breaks; the decoded text is parsed with a
        // TypeToken so the generic data type survives erasure.
        String str = new String(Base64.decode(downloadResponse, Base64.NO_WRAP));
        Type header = new TypeToken<CloudBaseResponse<CloudSmallFileDownloadData>>() {
        }.getType();
        CloudBaseResponse<CloudSmallFileDownloadData> baseResponse = (CloudBaseResponse<CloudSmallFileDownloadData>) JsonUtils.fromJson(str, header);

        CloudIOLogger.i(TAG, "download slice file size:" + cloudIOFile.getFileSize() + ",response " + str + " " + getLogMsg(sliceLogKey));
        /**当请求失败或者code不是200时候*/
        if (baseResponse.code != 200) {
            // The proxy's network-error code maps to a network error and every other non-200 code
            // to a response failure; both carry the code, message and server info.
            CloudKitError slicefailError = baseResponse.code == CloudHttpProxy.CloudProxyRspError.NETWORK_ERROR.getError()
                    ? CloudKitError.DOWNLOAD_BIG_FILE_CODE_RSP_NETWORK_ERROR : CloudKitError.DOWNLOAD_BIG_FILE_CODE_RSP_FAIL;
            CloudKitError cloudKitError = CloudKitError.createByFormat(slicefailError,
                    String.valueOf(baseResponse.code), baseResponse.errmsg);
            CloudKitError.setServerRspInfo(cloudKitError, baseResponse);
            return new CloudParseSliceMd5Result(
                    setDownloadSliceResult(cloudKitError, sliceLogKey), "");
        }
        // Applied only after a 200, so a failed slice never changes the shared speed limit.
        CloudSpeedLimitController.getInstance().setServerLimitConfig(baseResponse.data.getLimitSpeedMin());

        String sliceFileMd5 = baseResponse.data.bizResult.rangeMd5;
        // An empty range md5 is treated as a failure rather than skipping the check, so
        // needCheckSliceMd5 is always true on the success path below.
        boolean needCheckSliceMd5 = !TextUtils.isEmpty(sliceFileMd5);
        if (!needCheckSliceMd5) {
            return new CloudParseSliceMd5Result(
                    setDownloadSliceResult(CloudKitError.DOWNLOAD_BIG_FILE_SLICE_RSP_MD5_NULL, sliceLogKey), "");
        }
        return new CloudParseSliceMd5Result(new CloudSliceFileResult(CloudKitError.NO_ERROR), needCheckSliceMd5, sliceFileMd5);
    }
}
