/*
 * OkHttp request body that streams one chunk of a local file or content URI to the server,
 * starting at fileOffsetStart. writeTo opens a reader for the URI on every call and closes it when
 * done. It then either writes a fixed-length head slice straight to the sink or, by default,
 * writes the chunk in blocks through a CountingSink that reports progress, followed by the hex MD5
 * of those blocks. Head mode must be chosen through setWriteForHead and setWriteLengthForHead
 * before the body is written, and getCalculateMd5 has a value only after a default-mode write.
 */
package com.heytap.cloudkit.libsync.io.transfer.upload.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.heytap.cloudkit.libcommon.netrequest.bean.ICloudRequestBody;
import com.heytap.cloudkit.libcommon.netrequest.bean.ProgressHandler;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.file.CloudFileIOUtil;
import com.heytap.cloudkit.libsync.io.file.ContentFileReadSlice;
import com.heytap.cloudkit.libsync.io.file.FileReadSlice;
import com.heytap.cloudkit.libsync.io.file.IReadFileSlice;
import com.heytap.cloudkit.libsync.io.slicerule.CloudSliceRuleController;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import com.heytap.cloudkit.libcommon.app.AppContextProvider;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.http2.ConnectionShutdownException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import com.heytap.cloudkit.libcommon.utils.Md5Util;

import log.Logger2;

public class CloudTransferRequestBody extends RequestBody implements ICloudRequestBody {
    private static final String TAG = "CloudTransferRequestBody";

    private final CloudIOFile cloudIOFile;
    private final long fileOffsetStart;
    private final int fileTransferChunkSize;
    private final ProgressHandler mProgress;
    /**
     * Selects head mode in writeTo, but only takes effect together with a positive
     * writeHeadLength.
     */
    private boolean isWriteForHead = false;
    private int writeHeadLength = 0;
    /**
     * Zero until the first counted write fills it with fileTransferChunkSize; it is public so it
     * can be set beforehand.
     */
    public long mTotalBytesCount = 0; //总的上传字节数
    private IReadFileSlice readFileSlice;
    private String calculateMd5; //分片上传的情况下，记录整个chunk的md5

    public CloudTransferRequestBody(
            CloudIOFile cloudIOFile,
            long fileOffsetStart, int fileTransferChunkSize,
            ProgressHandler mProgress) {
        this.cloudIOFile = cloudIOFile;
        this.fileOffsetStart = fileOffsetStart;
        this.fileTransferChunkSize = fileTransferChunkSize;
        this.mProgress = mProgress;
    }

    @Override
    public long contentLength() throws IOException {
        // -1 marks the length as unknown to OkHttp, so no fixed Content-Length is declared for
        // this body.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("text/plain"); //自己规定内容类型
    }

    public String getCalculateMd5() {
        return calculateMd5;
    }

    @Override
    public void setWriteForHead(boolean isWrite) {
        isWriteForHead = isWrite;
    }

    @Override
    public void setWriteLengthForHead(int length) {
        writeHeadLength = length;
    }

    /**
     * Reads writeContentLength bytes from fileOffsetStart into one array and writes them in a
     * single call, with no progress reporting or MD5; read failures are logged and rethrown.
     */
    private void writeChunkToHead(BufferedSink sink, long writeContentLength) throws IOException {
        byte[] buffer = new byte[(int) writeContentLength];
        try {
            readFileSlice.readFileSlice(fileOffsetStart, buffer);
            sink.write(buffer);
        } catch (IOException e) {
            CloudIOLogger.e(TAG, "writeChunkToHead " + e + " " + e.getMessage());
            throw e;
        }
    }

    /**
     * 将chunk拆分成分块block
     */
    private void writeSliceChunkTo(BufferedSink sink) throws IOException {
        //将大chunk进行分块
        int blockSize = CloudFileIOUtil.getUploadTransferSize();
        //此chunk商定好的分块数量
        int blockCount = CloudSliceRuleController.getSliceCount(fileTransferChunkSize, blockSize);
        // Each block is read at writeOffset, which advances by the length of the block just
        // written, so blocks stay contiguous from fileOffsetStart.
        long writeOffset = fileOffsetStart;

        try {
            byte[] blockBuffer = new byte[blockSize];
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            //将这次大的chunk拆分成分块Block
            for (int i = 1; i <= blockCount; ++i) {
                boolean isLastBlock = (i == blockCount);
                long nWriteLen = CloudSliceRuleController.getChunkSize(isLastBlock, blockSize, blockCount, fileTransferChunkSize);
                // A block whose length differs from blockSize gets a fresh buffer of exactly that
                // size, so the read fills it completely and no leftover bytes from a larger buffer
                // are sent or hashed.
                if (nWriteLen != blockSize) {
                    blockBuffer = new byte[(int) nWriteLen];
                }
                readFileSlice.readFileSlice(writeOffset, blockBuffer);
                sink.write(blockBuffer);//写入sink流
                writeOffset += blockBuffer.length;

                // The digest is updated with exactly the bytes just written, so the MD5 appended
                // afterwards matches the payload.
                messageDigest.update(blockBuffer, 0, blockBuffer.length);
            }
            //计算整个chunk的md5
            byte[] digest = messageDigest.digest();
            calculateMd5 = Md5Util.toHexString(digest);

            CloudIOLogger.i(TAG, "writeSliceChunkTo md5:" + calculateMd5 + ",chunkSize:" + blockSize);

            //写入整个chunk的md5值(最后追加)
            sink.write(calculateMd5.getBytes());

        } catch (NoSuchAlgorithmException e) {
            CloudIOLogger.e(TAG, "writeSliceTo " + e + " " + e.getMessage());
            // A missing MD5 provider is rethrown as ConnectionShutdownException, an IOException,
            // so it leaves writeTo the same way a read failure does.
            throw new ConnectionShutdownException();
        }

    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A file URI is read through a RandomAccessFile and any other scheme through the
        // ContentResolver; the reader is opened fresh on each writeTo call, including repeated
        // writes of the same body.
        Uri mUri = Uri.parse(cloudIOFile.getFileUri()); //要读取的文件的uri地址
        Context mContext = AppContextProvider.getContext();
        if (ContentResolver.SCHEME_FILE.equals(mUri.getScheme())) {
            File file = new File(mUri.getPath());
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            readFileSlice = new FileReadSlice(raf);
        } else {
            AssetFileDescriptor fileDescriptor = mContext.getContentResolver().openAssetFileDescriptor(mUri, "r", null);
            readFileSlice = new ContentFileReadSlice(fileDescriptor);
        }
        try {
            // Head mode applies only with a positive length. Otherwise the block path runs, and it
            // is the only path that reports progress and sets calculateMd5.
            if (isWriteForHead && writeHeadLength > 0) {
                writeChunkToHead(sink, writeHeadLength);
                sink.flush();
            } else {
                CountingSink countingSink = new CountingSink(sink);
                // Because of the buffer over the CountingSink, progress is reported as buffered
                // segments are passed down, not once per block; the final flush pushes out the
                // rest, including the MD5 text.
                BufferedSink bufferedSink = Okio.buffer(countingSink);
                writeSliceChunkTo(bufferedSink);
                bufferedSink.flush();
            }
        } finally {
            // Closing in finally releases the file or descriptor even when a read or a network
            // write throws.
            readFileSlice.close();
        }
    }


    /**
     * Forwards every write unchanged and reports each write's byte count to mProgress against
     * mTotalBytesCount.
     */
    public final class CountingSink extends ForwardingSink {
        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Fills the total from the chunk size on the first write, unless a caller has already
            // set it.
            if (mTotalBytesCount == 0) {
                mTotalBytesCount = fileTransferChunkSize;
            }
            if (mProgress != null && 0 != mTotalBytesCount) {
                mProgress.onProgress(byteCount, mTotalBytesCount);
            }
            // Still zero only when fileTransferChunkSize is zero; in that case no progress is
            // reported.
            if (mTotalBytesCount == 0) {
                Logger2.warn(TAG, "mTotalBytesCount is empty");
            }
        }
    }

}
