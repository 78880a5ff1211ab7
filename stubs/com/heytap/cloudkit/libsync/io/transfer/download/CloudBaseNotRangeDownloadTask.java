// Stands in for the cloud kit SDK's CloudBaseNotRangeDownloadTask (com.heytap.cloudkit): downloads a whole file
// in one request to the file's path, checks its md5 when the answer asks for it, and tells the listener.
package com.heytap.cloudkit.libsync.io.transfer.download;

import android.content.Context;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.utils.Md5Util;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudParseFileMd5Result;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

public abstract class CloudBaseNotRangeDownloadTask implements ICloudIOTransferTask {
    private static final String TAG = "CloudBaseNotRangeDownloadTask";

    protected final TransferContext transferContext;
    protected final CloudIOFile cloudIOFile;
    protected final CloudDataType cloudDataType;
    protected final CloudIOTransferListener cloudIOTransferListener;

    public CloudBaseNotRangeDownloadTask(Context context, CloudIOFile cloudIOFile, CloudDataType cloudDataType,
                                         CloudIOTransferListener transferListener) {
        this(new TransferContext(context), cloudIOFile, cloudDataType, transferListener);
    }

    public CloudBaseNotRangeDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile,
                                         CloudDataType cloudDataType, CloudIOTransferListener transferListener) {
        this.transferContext = transferContext;
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.cloudIOTransferListener = transferListener;
    }

    public abstract Call<ResponseBody> createDownloadSliceCall(CloudIOFile cloudIOFile, Map<String, String> headersMap);

    public abstract Map<String, String> getHeaders(CloudIOFile cloudIOFile);

    public abstract CloudParseFileMd5Result parseFileMd5(Response<ResponseBody> response, CloudIOFile cloudIOFile);

    public CloudDataType getCloudDataType() {
        return cloudDataType;
    }

    public String getLogMsg() {
        return "module:" + cloudIOFile.getModule() + ", type:" + cloudDataType.getType()
                + ", cloudId:" + cloudIOFile.getCloudId() + ", path:" + cloudIOFile.getFilePath();
    }

    /** Downloads the file and tells the listener how it ended. */
    @Override
    public CloudKitError run() {
        CloudKitError cloudKitError = download();
        CloudIOLogger.i(TAG, "download end " + cloudKitError + " " + getLogMsg());
        if (cloudIOTransferListener != null) {
            cloudIOTransferListener.onFinish(cloudIOFile, cloudDataType, cloudKitError);
        }
        return cloudKitError;
    }

    private CloudKitError download() {
        Response<ResponseBody> response;
        try {
            response = createDownloadSliceCall(cloudIOFile, getHeaders(cloudIOFile)).execute();
        } catch (IOException e) {
            return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_NETWORK_ERROR, e.getMessage());
        }
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_RSP_FAIL, String.valueOf(response.code()),
                    response.message());
        }
        try {
            CloudParseFileMd5Result md5Result = parseFileMd5(response, cloudIOFile);
            if (!md5Result.getCloudKitError().isSuccess()) {
                return md5Result.getCloudKitError();
            }
            File file = new File(cloudIOFile.getFilePath());
            String fileMd5 = writeFile(body, file);
            if (md5Result.isNeedCheckMd5() && !fileMd5.equalsIgnoreCase(md5Result.getMd5())) {
                file.delete();
                return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_MD5_NOT_MATCH, fileMd5, md5Result.getMd5());
            }
            return CloudKitError.NO_ERROR;
        } catch (IOException e) {
            return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_WRITE_FILE_FAIL, e.getMessage());
        } finally {
            body.close();
        }
    }

    /** Writes the body to the file and gives the md5 of what was written. */
    private String writeFile(ResponseBody body, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                digest.update(buffer, 0, read);
                written += read;
                if (cloudIOTransferListener != null && total > 0) {
                    cloudIOTransferListener.onProgress(cloudIOFile, cloudDataType, (double) written / total);
                }
            }
        }
        return Md5Util.toHexString(digest.digest());
    }
}
