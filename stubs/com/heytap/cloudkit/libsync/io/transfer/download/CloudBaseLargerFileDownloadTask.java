// Stands in for the cloud kit SDK's CloudBaseLargerFileDownloadTask (com.heytap.cloudkit): downloads a large
// file slice by slice into its path, checks the whole file against the server's md5 when there is one, and
// tells the listener.
package com.heytap.cloudkit.libsync.io.transfer.download;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libcommon.utils.Md5Util;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.transfer.CloudIOTransferListener;
import com.heytap.cloudkit.libsync.io.transfer.ICloudIOTransferTask;
import com.heytap.cloudkit.libsync.io.transfer.bean.CloudSliceFileListener;
import com.heytap.cloudkit.libsync.io.transfer.bean.TransferContext;
import com.heytap.cloudkit.libsync.io.transfer.upload.bean.CloudSliceFileResult;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Callable;

import app.cloud.dao.CloudSliceFile;

public abstract class CloudBaseLargerFileDownloadTask implements ICloudIOTransferTask {
    private static final String TAG = "CloudBaseLargerFileDownloadTask";
    private static final long SLICE_SIZE = 4L * 1024 * 1024;

    protected final TransferContext transferContext;
    protected final CloudIOFile cloudIOFile;
    protected final CloudDataType cloudDataType;
    protected final CloudIOTransferListener cloudIOTransferListener;

    public CloudBaseLargerFileDownloadTask(TransferContext transferContext, CloudIOFile cloudIOFile,
                                           CloudDataType cloudDataType, CloudIOTransferListener transferListener) {
        this.transferContext = transferContext;
        this.cloudIOFile = cloudIOFile;
        this.cloudDataType = cloudDataType;
        this.cloudIOTransferListener = transferListener;
    }

    public abstract Callable<CloudSliceFileResult> createCloudSliceCallable(TransferContext transferContext,
            CloudSliceFile takeSpaceCloudSliceFile, CloudIOFile cloudIOFile, CloudDataType cloudDataType,
            CloudSliceFileListener transferListener);

    /** Downloads the slices one after another and tells the listener how the file's download ended. */
    @Override
    public CloudKitError run() {
        CloudKitError cloudKitError = download();
        CloudIOLogger.i(TAG, "download end " + cloudKitError + " path:" + cloudIOFile.getFilePath());
        if (cloudIOTransferListener != null) {
            cloudIOTransferListener.onFinish(cloudIOFile, cloudDataType, cloudKitError);
        }
        return cloudKitError;
    }

    private CloudKitError download() {
        long fileSize = cloudIOFile.getFileSize();
        int sliceCount = (int) ((fileSize + SLICE_SIZE - 1) / SLICE_SIZE);
        try {
            File file = new File(cloudIOFile.getFilePath());
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (RandomAccessFile target = new RandomAccessFile(file, "rw")) {
                target.setLength(fileSize);
            }
        } catch (IOException e) {
            return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_WRITE_FILE_FAIL, e.getMessage());
        }
        for (int number = 1; number <= sliceCount; number++) {
            long length = Math.min(SLICE_SIZE, fileSize - SLICE_SIZE * (number - 1));
            CloudSliceFile slice = new CloudSliceFile(0, SLICE_SIZE, number, length);
            CloudSliceFileResult result;
            try {
                result = createCloudSliceCallable(transferContext, slice, cloudIOFile, cloudDataType, null).call();
            } catch (Exception e) {
                return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_WRITE_FILE_FAIL, e.getMessage());
            }
            if (!result.getCloudSyncError().isSuccess()) {
                return result.getCloudSyncError();
            }
            if (cloudIOTransferListener != null) {
                cloudIOTransferListener.onProgress(cloudIOFile, cloudDataType, (double) number / sliceCount);
            }
        }
        String serverMd5 = cloudIOFile.getServerMd5();
        if (serverMd5 != null && !serverMd5.isEmpty()) {
            String fileMd5;
            try {
                fileMd5 = fileMd5(new File(cloudIOFile.getFilePath()));
            } catch (IOException e) {
                return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_WRITE_FILE_FAIL, e.getMessage());
            }
            if (!fileMd5.equalsIgnoreCase(serverMd5)) {
                return CloudKitError.createByFormat(CloudKitError.DOWNLOAD_MD5_NOT_MATCH, fileMd5, serverMd5);
            }
        }
        return CloudKitError.NO_ERROR;
    }

    private static String fileMd5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        return Md5Util.toHexString(digest.digest());
    }
}
