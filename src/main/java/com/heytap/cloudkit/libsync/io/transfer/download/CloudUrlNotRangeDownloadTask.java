/*
 * Downloads a file from a plain URL in a single request, with no share header and no server result
 * header to parse. Any md5 check relies only on the server md5 already stored on the CloudIOFile.
 */
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseFileMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.HashMap;
import java.util.Map;

import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Used by CloudUrlDownloadTask when the file's range flag is not YES.
 */
public class CloudUrlNotRangeDownloadTask extends CloudBaseNotRangeDownloadTask {

    private static final String TAG = "CloudUrlNotRangeDownloadTask";

    public CloudUrlNotRangeDownloadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudDataType, CloudIOTransferListener transferListener){
        super(context, cloudIOFile, cloudDataType, transferListener);
    }

    public CloudUrlNotRangeDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile,
                                 CloudDataType cloudDataType,CloudIOTransferListener transferListener) {
       super(transferContext, cloudIOFile, cloudDataType, transferListener);
    }

    @Override
    public Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile, Map<String, String> headersMap) {
        // Fetches the stored ioUrl through the URL-download endpoint with the headers from
        // getHeaders.
        return CloudServiceNames.getService(CloudHostService.class, cloudIOFile).downloadFileForUrl(
                cloudIOFile.getIoUrl(),  headersMap);
    }

    @Override
    public Map<String, String> getHeaders(CloudIOFile cloudIOFile) {
        // Always empty, so no share header is sent to these URLs.
        return new HashMap<>();
    }

    @Override
    public CloudParseFileMd5Result parseFileMd5(Response<ResponseBody> response, CloudIOFile cloudIOFile) {
        // The response is not inspected; the result is always NO_ERROR and only the check flag
        // varies with the stored server md5.
        boolean needCheckMd5 = !TextUtils.isEmpty(cloudIOFile.getServerMd5());
        CloudIOLogger.i(TAG, "parseFileMd5 needCheckFileMd5:"+needCheckMd5);
        /* 如果 md5 为空则不进行校验
          如果 md5 不为空进行 md5 校验
         */
        return new CloudParseFileMd5Result(CloudKitError.NO_ERROR, needCheckMd5, cloudIOFile.getServerMd5());
    }
}
