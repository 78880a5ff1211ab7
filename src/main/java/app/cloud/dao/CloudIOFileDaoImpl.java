/*
 * Adapts CloudIOFile objects to the column-by-column DAO calls of a CloudDataBase. Every method
 * resolves the database from databaseType, fetches its CloudIOFile DAO and unpacks module, zone,
 * type, path or URI, md5, shareInfo and related fields into the call. Where a method serves both
 * kinds of record, it compares the file's type with the upload type code, sends uploads to the
 * URI-based DAO method and sends everything else to the path, cloud id and thumbnail variant;
 * other methods always use one form. CloudIOStatus values are turned into their int codes before
 * being passed on, and results come back as the DAO gives them, except that queryExistFile reduces
 * a list to its first entry.
 */
package app.cloud.dao;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.db.CloudDataBase;
import com.heytap.cloudkit.libcommon.db.CloudDataBaseType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import log.Logger2;

import java.util.List;

public class CloudIOFileDaoImpl implements CloudDataBaseDao {

    /**
     * Chooses which CloudDataBase instance every call goes to; it is fixed at construction.
     */
    public final CloudDataBaseType databaseType;

    public CloudIOFileDaoImpl(CloudDataBaseType databaseType) {
        this.databaseType = databaseType;
    }

    /**
     * Looked up on every call rather than cached, so each operation goes through
     * CloudDataBase.getInstance with the stored type.
     */
    public final CloudDataBase getDatabase() {
        return CloudDataBase.getInstance(databaseType);
    }

    // Upload tasks are matched by file URI, all others by file path and cloud id.
    public final List<CloudIOFile> queryExistFiles(CloudIOFile cloudIOFile) {
        // Holds whatever the DAO returns, including null; queryExistFile copes with both a null
        // and an empty list.
        List<CloudIOFile> allFiles;
        // Only an exact match on the upload code takes the URI branch; any other value, including
        // an unrecognised one, falls to the path branch.
        if (cloudIOFile.getType() == CloudIOType.UPLOAD.getType()) {
            // Cloud id and thumbnail info are left out of the upload lookup; only module, zone,
            // type, URI, md5 and shareInfo are passed.
            allFiles = getDatabase().getCloudIOFileDao().queryUploadFilesByUri(
                    cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getType(),
                    cloudIOFile.getFileUri(),
                    cloudIOFile.getMd5(), cloudIOFile.getShareInfo());

        } else {
            allFiles = getDatabase().getCloudIOFileDao().queryFilesByPath(cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getType(),
                    cloudIOFile.getFilePath(), cloudIOFile.getMd5(),
                    cloudIOFile.getCloudId(), cloudIOFile.getCloudThumbInfo(), cloudIOFile.getShareInfo());

        }
        return allFiles;
    }

    @Override
    public int count() {
        return getDatabase().getCloudIOFileDao().count();
    }

    @Override
    public List<CloudIOFile> queryByTaskId(long taskId) {
        return getDatabase().getCloudIOFileDao().queryByTaskId(taskId);
    }

    @Override
    public int deleteByFileKey(String fileKey) {
        return getDatabase().getCloudIOFileDao().deleteByFileKey(fileKey);
    }

    @Override
    public int updateByKeys(String key, String relatedKey) {
        return getDatabase().getCloudIOFileDao().updateByKeys(key, relatedKey);
    }

    @Override
    public int deleteAll() {
        return getDatabase().getCloudIOFileDao().deleteAll();
    }

    @Override
    public int updateTaskStatus(CloudIOStatus status,
                                int errorCode, int retryCount, String msg,
                                long taskId, int taskProgress, String taskUploadId,
                                String taskPartId, String taskPartTag, int taskSliceCount, int taskSliceIndex, CloudIOFile cloudIOFile) {
        // There is no branch on type here: the file URI is passed for every kind of file.
        return getDatabase().getCloudIOFileDao().updateTaskStatus(status.getStatus(), errorCode, retryCount,
                msg, taskId, taskProgress, taskUploadId, taskPartId, taskPartTag, taskSliceCount, taskSliceIndex, cloudIOFile.getModule(),
                cloudIOFile.getZone(), cloudIOFile.getType(), cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());
    }

    @Override
    public int updateTaskInfo(String taskPartTag, long taskId, CloudIOFile cloudIOFile) {
        // Always passes the file path plus cloud id and thumbnail info, even for upload-type
        // files.
        return getDatabase().getCloudIOFileDao().updateTaskInfo(taskPartTag, taskId, cloudIOFile.getModule(),
                cloudIOFile.getZone(), cloudIOFile.getType(), cloudIOFile.getFilePath(), cloudIOFile.getMd5(),
                cloudIOFile.getCloudId(), cloudIOFile.getCloudThumbInfo(), cloudIOFile.getShareInfo());
    }

    @Override
    public CloudIOFile queryExistFile(CloudIOFile cloudIOFile) {
        List<CloudIOFile> allFiles = queryExistFiles(cloudIOFile);
        // A null result and an empty result both mean no match and give null, so callers must
        // null-check.
        if (allFiles == null || allFiles.isEmpty()) {
            return null;
        }

        // Duplicates are only logged, not resolved; the first element wins, so which row comes
        // back follows the order of the DAO query.
        if (allFiles.size() > 1) {
            Logger2.log("CloudIOFileDaoImpl", "queryExistCloudIOFile size > 1 ");
        }
        return allFiles.get(0);
    }

    @Override
    public int deleteByKeys(List<String> fileKeys) {
        // Callers pass only the keys; the first DAO argument is fixed in this class.
        return getDatabase().getCloudIOFileDao().deleteByKeys("", fileKeys);
    }

    @Override
    public int countExistFiles(CloudIOFile cloudIOFile) {
        // Uses the same branch and the same columns as queryExistFiles, so a count and a list for
        // one CloudIOFile follow the same rule; change both together.
        int count = 0;
        if (cloudIOFile.getType() == CloudIOType.UPLOAD.getType()) {
            count = getDatabase().getCloudIOFileDao().countUploadFiles(cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getType(),
                    cloudIOFile.getFileUri(), cloudIOFile.getMd5(),
                    cloudIOFile.getShareInfo());

        } else {
            count = getDatabase().getCloudIOFileDao().countExistFilesByCloudId(cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getType(),
                    cloudIOFile.getFilePath(), cloudIOFile.getMd5(), cloudIOFile.getCloudId(),
                    cloudIOFile.getCloudThumbInfo(), cloudIOFile.getShareInfo());
        }
        return count;
    }

    @Override
    public int updateFileStatusById(CloudIOStatus status, int errorCode, int retryTimes,
                                    String msg, long lastRetryTime, int errorType, String cloudId, String cloudThumbInfo,
                                    int uploadVersion, long usedTime, CloudIOFile cloudIOFile) {
        // The explicit cloudId and cloudThumbInfo are the new values, while the file's own
        // getCloudId and getCloudThumbInfo fill the later fileCloudId and fileCloudThumbInfo
        // slots; the file path is passed for every type.
        return getDatabase().getCloudIOFileDao().updateFileStatusById(status.getStatus(), errorCode, retryTimes,
                msg, lastRetryTime, errorType, cloudId, cloudThumbInfo, uploadVersion, usedTime, cloudIOFile.getModule(),
                cloudIOFile.getZone(), cloudIOFile.getType(), cloudIOFile.getFilePath(), cloudIOFile.getMd5(),
                cloudIOFile.getCloudId(), cloudIOFile.getCloudThumbInfo(), cloudIOFile.getShareInfo());
    }

    @Override
    public List<CloudIOFile> queryByFileUri(String fileUri) {
        return getDatabase().getCloudIOFileDao().queryByFileUri(fileUri);
    }

    @Override
    public List<CloudIOFile> queryByModuleAndType(String module, int type) {
        return getDatabase().getCloudIOFileDao().queryByModuleAndType(module, type);
    }

    /**
     * fileKey goes first, followed by the file's URI, md5 and other columns; there is no branch on
     * type, so the URI form applies to every record.
     */
    @Override
    public int updateFileUri(String fileKey, CloudIOFile cloudIOFile) {
        //更新属性
        return getDatabase().getCloudIOFileDao().updateFileUri(fileKey, cloudIOFile.getModule(), cloudIOFile.getZone(),
                cloudIOFile.getType(), cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());
    }

    @Override
    public int updateById(long id, CloudIOFile cloudIOFile) {
        // Passes the id through unchanged, with the URI columns for every file type.
        return getDatabase().getCloudIOFileDao().updateById(id, cloudIOFile.getModule(), cloudIOFile.getZone(),
                cloudIOFile.getType(), cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());
    }

    @Override
    public int updateByPathAndUri(String filePath, String fileUri, CloudIOFile cloudIOFile) {
        return getDatabase().getCloudIOFileDao().updateByPathAndUri(filePath, fileUri, cloudIOFile.getModule(), cloudIOFile.getZone(),
                cloudIOFile.getType(), cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());
    }

    @Override
    public long insertFile(CloudIOFile cloudIOFile) { //插入文件
        return getDatabase().getCloudIOFileDao().insertFile(cloudIOFile);
    }

    @Override
    public List<CloudIOFile> queryUploadedFiles(String fileKey, String zone) { //查询已上传文件
        // The fileKey argument fills the DAO's module slot. Status is fixed to the success code,
        // type to the upload code and shareInfo to a constant, so only the zone and that key vary.
        return getDatabase().getCloudIOFileDao().queryByModuleZoneStatus(fileKey, zone, CloudIOStatus.SUCCESS.getStatus(),
                CloudIOType.UPLOAD.getType(), "");
    }

    @Override
    public int updateFileStatus(CloudIOStatus status, int errorCode, int retryTimes,
                                String msg, long lastRetryTime, CloudIOFile cloudIOFile) {
        int result;
        // Same type test as queryExistFiles; in the upload branch the file URI goes into the slot
        // the DAO names filePath.
        if (cloudIOFile.getType() == CloudIOType.UPLOAD.getType()) {
            result = getDatabase().getCloudIOFileDao().updateUploadStatus(status.getStatus(), errorCode, retryTimes,
                    msg, lastRetryTime, cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getType(),
                    cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());

        } else {
            result = getDatabase().getCloudIOFileDao().updateFileStatusByPath(status.getStatus(), errorCode, retryTimes,
                    msg, lastRetryTime, cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getType(),
                    cloudIOFile.getFilePath(), cloudIOFile.getMd5(), cloudIOFile.getCloudId(),
                    cloudIOFile.getCloudThumbInfo(), cloudIOFile.getShareInfo());
        }
        return result;
    }

    @Override
    public List<CloudIOFile> queryFinishedUploads() {
        // Takes no arguments: status, type and shareInfo are fixed constants, and there is no
        // module or zone filter.
        return getDatabase().getCloudIOFileDao().queryFinishedUploads(CloudIOStatus.SUCCESS.getStatus(), CloudIOType.UPLOAD.getType(), "");
    }

    @Override
    public int updateFileInfo(String fileId, CloudIOFile cloudIOFile) {
        int result;
        // fileId is passed first in both branches; only the trailing columns change with the type.
        if (cloudIOFile.getType() == CloudIOType.UPLOAD.getType()) {
            result = getDatabase().getCloudIOFileDao().updateFileByUri(fileId, cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getType(),
                    cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());

        } else {
            result = getDatabase().getCloudIOFileDao().updateFileInfoByPath(fileId, cloudIOFile.getModule(), cloudIOFile.getZone(), cloudIOFile.getType(),
                    cloudIOFile.getFilePath(), cloudIOFile.getMd5(), cloudIOFile.getCloudId(), cloudIOFile.getCloudThumbInfo(), cloudIOFile.getShareInfo());
        }
        return result;
    }

    @Override
    public int updateByRelatedKeys(String key, String value1, String value2, String value3, String value4, CloudIOFile cloudIOFile) {
        // The four values are passed in order, followed by the URI columns for every type.
        return getDatabase().getCloudIOFileDao().updateByRelatedKeys(key, value1, value2, value3, value4, cloudIOFile.getModule(),
                cloudIOFile.getZone(), cloudIOFile.getType(), cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());
    }

    @Override
    public int updateCloudInfo(String condition, CloudIOFile cloudIOFile) {
        // Always uses the path-based form, with cloud id and thumbnail info taken from the file
        // itself.
        return getDatabase().getCloudIOFileDao().updateCloudInfo(condition, cloudIOFile.getModule(),
                cloudIOFile.getZone(), cloudIOFile.getType(), cloudIOFile.getFilePath(), cloudIOFile.getMd5(),
                cloudIOFile.getCloudId(), cloudIOFile.getCloudThumbInfo(), cloudIOFile.getShareInfo());
    }

    @Override
    public int updateStatusByCloudId(CloudIOStatus status, int errorCode, int retryCount, String msg, long lastRetryTime,
                                     int errorType, String cloudId, String cloudThumbInfo, int uploadVersion, CloudIOFile cloudIOFile) {
        // Same split as updateFileStatusById: the new cloud id and thumbnail info come first, the
        // file's current ones later, and the file path is always used.
        return getDatabase().getCloudIOFileDao().updateStatusByCloudId(status.getStatus(), errorCode, retryCount, msg, lastRetryTime, errorType,
                cloudId, cloudThumbInfo, uploadVersion, cloudIOFile.getModule(),
                cloudIOFile.getZone(), cloudIOFile.getType(), cloudIOFile.getFilePath(), cloudIOFile.getMd5(),
                cloudIOFile.getCloudId(), cloudIOFile.getCloudThumbInfo(), cloudIOFile.getShareInfo());
    }

    @Override
    public int updateByModuleZone(String module, String zone, CloudIOFile cloudIOFile) {
        // The explicit module and zone come before the file's own module and zone, so the two sets
        // can name different places.
        return getDatabase().getCloudIOFileDao().updateByModuleZone(module, zone, cloudIOFile.getModule(), cloudIOFile.getZone(),
                cloudIOFile.getType(), cloudIOFile.getFileUri(), cloudIOFile.getMd5(), cloudIOFile.getShareInfo());
    }

    @Override
    public List<CloudIOFile> queryByModuleAndZone(String module, String zone) {
        return getDatabase().getCloudIOFileDao().queryByModuleAndZone(module, zone);
    }

    @Override
    public List<CloudIOFile> queryFinishedUploadsByModule(String module) {
        // Like queryFinishedUploads, but narrowed to one module.
        return getDatabase().getCloudIOFileDao().queryFinishedUploadsByModule(module, CloudIOStatus.SUCCESS.getStatus(), CloudIOType.UPLOAD.getType(), "");
    }
}
