// Stands in for the cloud kit SDK's CloudBaseSliceFileDownloadTask (com.heytap.cloudkit): downloads one slice
// of a large file (its byte range) into the file at the slice's offset, checks the slice's md5 when the answer
// asks for it, and tells the slice listener.
package com.heytap.cloudkit.libsync.io.transfer.download;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.utils.Md5Util;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseSliceMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.Callable;

import app.cloud.dao.CloudSliceFile;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public abstract class CloudBaseSliceFileDownloadTask implements Callable<CloudSliceFileResult> {
    private static final String TAG = "CloudBaseSliceFileDownloadTask";

    protected final TransferContext transferContext;
    protected final CloudSliceFile cloudSliceFile;
    protected final CloudIOFile cloudIOFile;
    protected final CloudDataType cloudDataType;
    protected final CloudSliceFileListener sliceFileListener;

    public CloudBaseSliceFileDownloadTask(TransferContext transferContext, CloudSliceFile cloudSliceFile,
                                          CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                                          CloudSliceFileListener sliceFileListener) {
        this.transferContext = transferContext;
        this.cloudSliceFile = cloudSliceFile;
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.sliceFileListener = sliceFileListener;
    }

    public abstract Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile, Map<String, String> headersMap);

    public abstract Map<String, String> getHeaders(CloudIOFile cloudIOFile);

    public abstract boolean isDownloadSliceRspSuccess(int responseCode);

    public abstract CloudParseSliceMd5Result parseSliceMd5(Response<ResponseBody> response, CloudIOFile cloudIOFile,
                                                           String sliceLogKey);

    public String getLogMsg(String sliceLogKey) {
        return sliceLogKey + " module:" + cloudIOFile.getModule() + ", type:" + cloudDataType.getType()
                + ", cloudId:" + cloudIOFile.getCloudId();
    }

    /** The slice's result with the error, kept on the slice too. */
    public CloudSliceFileResult setDownloadSliceResult(CloudKitError cloudKitError, String sliceLogKey) {
        cloudSliceFile.setErrorCode(cloudKitError.getInnerErrorCode());
        cloudSliceFile.setErrorMsg(cloudKitError.getErrorMsg());
        CloudIOLogger.e(TAG, "download slice fail " + cloudKitError + " " + getLogMsg(sliceLogKey));
        return new CloudSliceFileResult(cloudIOFile, cloudSliceFile, cloudKitError);
    }

    @Override
    public CloudSliceFileResult call() {
        CloudSliceFileResult result = download(cloudSliceFile.describe());
        if (sliceFileListener != null) {
            sliceFileListener.onSliceFinish(result);
        }
        return result;
    }

    private CloudSliceFileResult download(String sliceLogKey) {
        long offset = cloudSliceFile.getLastSliceOffset();
        long length = cloudSliceFile.getChunkSize();
        Map<String, String> headers = getHeaders(cloudIOFile);
        headers.put("Range", "bytes=" + offset + "-" + (offset + length - 1));
        Response<ResponseBody> response;
        try {
            response = createDownloadSliceCall(cloudIOFile, headers).execute();
        } catch (IOException e) {
            return setDownloadSliceResult(CloudKitError.createByFormat(CloudKitError.DOWNLOAD_NETWORK_ERROR,
                    e.getMessage()), sliceLogKey);
        }
        ResponseBody body = response.body();
        if (!isDownloadSliceRspSuccess(response.code()) || body == null) {
            return setDownloadSliceResult(CloudKitError.createByFormat(CloudKitError.DOWNLOAD_RSP_FAIL,
                    String.valueOf(response.code()), response.message()), sliceLogKey);
        }
        try {
            CloudParseSliceMd5Result md5Result = parseSliceMd5(response, cloudIOFile, sliceLogKey);
            if (!md5Result.getSliceFileResult().getCloudSyncError().isSuccess()) {
                return md5Result.getSliceFileResult();
            }
            String sliceMd5 = writeSlice(body, offset, length);
            if (md5Result.isNeedCheckMd5() && !sliceMd5.equalsIgnoreCase(md5Result.getMd5())) {
                return setDownloadSliceResult(CloudKitError.createByFormat(CloudKitError.DOWNLOAD_MD5_NOT_MATCH,
                        sliceMd5, md5Result.getMd5()), sliceLogKey);
            }
            return new CloudSliceFileResult(cloudIOFile, cloudSliceFile, CloudKitError.NO_ERROR);
        } catch (IOException e) {
            return setDownloadSliceResult(CloudKitError.createByFormat(CloudKitError.DOWNLOAD_WRITE_FILE_FAIL,
                    e.getMessage()), sliceLogKey);
        } finally {
            body.close();
        }
    }

    /** Writes at most length bytes of the body into the file from offset on, and gives their md5. */
    private String writeSlice(ResponseBody body, long offset, long length) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        long left = length;
        try (InputStream in = body.byteStream(); RandomAccessFile file = new RandomAccessFile(cloudIOFile.getFilePath(), "rw")) {
            file.seek(offset);
            int read;
            while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                file.write(buffer, 0, read);
                digest.update(buffer, 0, read);
                left -= read;
            }
        }
        return Md5Util.toHexString(digest.digest());
    }
}
