/*
 * Holds one slice of a file task: the task it belongs to, its size and index, a chunk size, a
 * status code that starts at the INIT value, and an error code and message. CloudSliceFileDaoImpl
 * writes these fields to the CloudSliceFile table and reads them back from it.
 */
package app.cloud.dao;

import com.heytap.cloudkit.libcommon.bean.io.CloudSliceStatus;

public class CloudSliceFile {
    public long   fileTaskId;          // 关联文件任务ID
    public long   sliceSize;           // 分片大小
    public int    sliceNumber;       // 分片索引
    public long   chunkSize;            // 块大小
    /**
     * New slices start at the INIT status; rows read back overwrite it with the stored value.
     */
    public int    status        = CloudSliceStatus.INIT.getStatus();        // 状态（CloudSliceStatus枚举值）
    public int    errorCode     = 0;      // 错误码
    public String errorMsg = "";    // 错误信息

    public CloudSliceFile(long fileTaskId, long sliceSize, int sliceNumber, long offset) {
        this.fileTaskId = fileTaskId;
        this.sliceSize = sliceSize;
        this.sliceNumber = sliceNumber;
        // The fourth argument is stored as chunkSize, and CloudSliceFileDaoImpl passes the
        // chunk_size column here.
        this.chunkSize = offset;
    }


    public long getChunkSize() {
        return chunkSize;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public long getFileTaskId() {
        return fileTaskId;
    }

    public long getLastSliceOffset() {
        // Multiplies the slice size by the index minus one, e.g. size 4096 and number 3 give 8192;
        // number 0 gives minus the slice size.
        return sliceSize * (sliceNumber - 1);
    }

    /**
     * Leaves out errorCode and errorMsg, which toString includes.
     */
    public String describe() {
        return "CloudSliceFile{" +
                "fileTaskId=" + fileTaskId +
                ", sliceSize=" + sliceSize +
                ", sliceNumber=" + sliceNumber +
                ", chunkSize=" + chunkSize +
                ", status=" + status +
                '}';
    }

    public int getSliceNumber() {
        return sliceNumber;
    }

    public long getSliceSize() {
        return sliceSize;
    }

    public int getStatus() {
        return status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CloudSliceFile{" +
                "fileTaskId=" + fileTaskId +
                ", sliceSize=" + sliceSize +
                ", sliceNumber=" + sliceNumber +
                ", chunkSize=" + chunkSize +
                ", status=" + status +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
