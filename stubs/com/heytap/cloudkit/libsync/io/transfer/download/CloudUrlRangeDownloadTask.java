// Stand-in for the cloud kit SDK's CloudUrlRangeDownloadTask: downloads a file from a URL whose server serves
// byte ranges, slice by slice (206 or 200 answers); such servers send no md5 of a range.
package com.heytap.cloudkit.libsync.io.transfer.download;

import com.heytap.cloudkit.libcommon.netrequest.CloudServiceNames;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseSliceMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.cloud.dao.CloudSliceFile;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public class CloudUrlRangeDownloadTask extends CloudBaseLargerFileDownloadTask {

    public CloudUrlRangeDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile,
                                     CloudDataType cloudDataType, CloudIOTransferListener transferListener) {
        super(transferContext, cloudIOFile, cloudDataType, transferListener);
    }

    @Override
    public Callable<CloudSliceFileResult> createCloudSliceCallable(TransferContext transferContext,
            CloudSliceFile takeSpaceCloudSliceFile, CloudIOFile cloudIOFile, CloudDataType cloudDataType,
            CloudSliceFileListener transferListener) {
        return new CloudBaseSliceFileDownloadTask(transferContext, takeSpaceCloudSliceFile, cloudIOFile,
                cloudDataType, transferListener) {
            @Override
            public Call<ResponseBody> createDownloadSliceCall(CloudIOFile file, Map<String, String> headersMap) {
                return CloudServiceNames.getService(CloudHostService.class, file).downloadFileForUrl(
                        file.getIoUrl(), headersMap);
            }

            @Override
            public Map<String, String> getHeaders(CloudIOFile file) {
                return new HashMap<>();
            }

            @Override
            public boolean isDownloadSliceRspSuccess(int responseCode) {
                return responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_OK;
            }

            @Override
            public CloudParseSliceMd5Result parseSliceMd5(Response<ResponseBody> response, CloudIOFile file,
                                                          String sliceLogKey) {
                return new CloudParseSliceMd5Result(new CloudSliceFileResult(CloudKitError.NO_ERROR), "");
            }
        };
    }
}
