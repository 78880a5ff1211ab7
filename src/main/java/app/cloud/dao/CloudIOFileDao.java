/*
 * Declares the operations on stored CloudIOFile records: inserting one, deleting by key or in
 * bulk, updating status, task, cloud and location fields, and counting or listing matching
 * records. Most update, count and query methods end with the same run of columns (module, zone,
 * type, a file path or URI, md5 and shareInfo), which CloudIOFileDaoImpl fills from a CloudIOFile,
 * while the leading parameters carry the values to write. CloudIOFileDaoImpl calls the URI-based
 * variants for upload-type files and the path, cloud id and thumbnail variants for other types, so
 * both members of such a pair are in use.
 */
package app.cloud.dao;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.List;

public interface CloudIOFileDao {
    // ========== 插入 ==========

    long insertFile(CloudIOFile file);

    // ========== 删除 ==========

    int deleteByFileKey(String key);

    /**
     * CloudIOFileDaoImpl fixes the first argument and varies only the list of keys.
     */
    int deleteByKeys(String key, List<String> value);

    int updateByKeys(String key, String value);

    int deleteAll();

    // ========== 更新 ==========
    int updateCloudInfo(String key, String module, String zone, int type, String filePath, String md5, String cloudId,
                        String cloudThumbInfo, String shareInfo);

    /**
     * The upload branch of CloudIOFileDaoImpl.updateFileStatus passes the file URI in the slot
     * named filePath, so this method receives URIs there.
     */
    int updateUploadStatus(int status, int errorCode, int retryCount, String msg, long lastRetryTime,
                           String module, String zone, int type, String filePath, String md5, String shareInfo);

    /**
     * Path-based counterpart of updateFileByUri; CloudIOFileDaoImpl.updateFileInfo picks between
     * the two by file type.
     */
    int updateFileInfoByPath(String key, String module, String zone, int type, String filePath, String md5,
                             String cloudId, String cloudThumbInfo, String shareInfo);

    int updateFileByUri(String key, String module, String zone, int type, String fileUri, String md5, String shareInfo);

    /**
     * cloudId and cloudThumbInfo are the values to write, while fileCloudId and fileCloudThumbInfo
     * receive the CloudIOFile's current cloud id and thumbnail info, so the two pairs can differ.
     */
    int updateStatusByCloudId(int status, int errorCode, int retryCount, String msg, long lastRetryTime, int errorType,
                              String cloudId, String cloudThumbInfo, int uploadVersion, String module, String zone,
                              int type, String filePath, String md5, String fileCloudId, String fileCloudThumbInfo,
                              String shareInfo);

    int updateByRelatedKeys(String key, String value1, String value2, String value3, String value4, String module,
                            String zone, int type, String fileUri, String md5, String shareInfo);

    /**
     * Same split of new and current cloud id and thumbnail info as updateStatusByCloudId, plus
     * usedTime; the caller always supplies a file path here, never a URI.
     */
    int updateFileStatusById(int status, int errorCode, int retryCount, String msg, long lastRetryTime,
                             int errorType, String cloudId, String cloudThumbInfo, int uploadVersion, long usedTime,
                             String module, String zone, int type, String filePath, String md5, String fileCloudId,
                             String fileCloudThumbInfo, String shareInfo);

    /**
     * Non-upload counterpart of updateUploadStatus, which also takes the cloud id and thumbnail
     * info that the upload form lacks.
     */
    int updateFileStatusByPath(int status, int errorCode, int retryCount, String msg, long lastRetryTime,
                               String module, String zone, int type, String filePath, String md5, String cloudId,
                               String cloudThumbInfo, String shareInfo);

    /**
     * Combines status fields with multipart task progress (upload id, part id, part tag, slice
     * count and slice index) and is always given a file URI.
     */
    int updateTaskStatus(int status, int errorCode, int retryCount, String msg, long taskId, int taskProgress,
                         String taskUploadId, String taskPartId, String taskPartTag, int taskSliceCount,
                         int taskSliceIndex, String module, String zone, int type, String fileUri, String md5,
                         String shareInfo);

    /**
     * Writes only the part tag and task id, with the path, cloud id and thumbnail columns
     * alongside.
     */
    int updateTaskInfo(String taskPartTag, long taskId, String module, String zone, int type, String filePath,
                       String md5, String cloudId, String cloudThumbInfo, String shareInfo);

    int updateFileUri(String fileKey, String module, String zone, int type, String fileUri, String md5, String shareInfo);

    int updateById(long id, String module, String zone, int type, String fileUri, String md5, String shareInfo);

    int updateByPathAndUri(String value, String fileUri, String module, String zone, int type, String md5, String shareInfo, String fileKey);

    /**
     * The first module and zone are separate from fileModule and fileZone, which
     * CloudIOFileDaoImpl takes from the CloudIOFile.
     */
    int updateByModuleZone(String module, String zone, String fileModule, String fileZone, int type, String fileUri, String md5, String shareInfo);

    // ========== 查询 ==========
    int countExistFilesByCloudId(String module, String zone, int type, String filePath, String md5, String cloudId, String cloudThumbInfo, String shareInfo);

    /**
     * URI-based counterpart of countExistFilesByCloudId, used for upload-type files.
     */
    int countUploadFiles(String module, String zone, int type, String fileUri, String md5, String shareInfo);

    /**
     * List form of countExistFilesByCloudId, with the same parameters.
     */
    List<CloudIOFile> queryFilesByPath(String module, String zone, int type, String filePath, String md5, String cloudId, String cloudThumbInfo, String shareInfo);

    List<CloudIOFile> queryByModuleZoneStatus(String module, String zone, int status, int type, String shareInfo);

    List<CloudIOFile> queryByFileUri(String fileUri);

    List<CloudIOFile> queryByTaskId(long taskId);

    int count();

    List<CloudIOFile> queryFinishedUploads(int status, int type, String shareInfo);

    List<CloudIOFile> queryFinishedUploadsByModule(String module, int status, int type, String shareInfo);

    /**
     * List form of countUploadFiles, with the same parameters.
     */
    List<CloudIOFile> queryUploadFilesByUri(String module, String zone, int type, String fileUri, String md5, String shareInfo);

    List<CloudIOFile> queryByModuleAndType(String module, int type);

    List<CloudIOFile> queryByModuleAndZone(String module, String zone);

    int updateIoUrlAndFileSize(String ioUrl, long fileSize, CloudIOFile file);

    /**
     * Takes the status as a CloudIOStatus enum rather than an int code, unlike the earlier update
     * methods, and receives the whole CloudIOFile as its last argument.
     */
    int updateExitInfo(CloudIOStatus status, int errorCode, int subErrorCode, String errorMsg, long updateTime,
                       int priority, String extra, String recordId, int limitType, CloudIOFile file);

    int updateExitInfoAndFileSize(CloudIOStatus status, int errorCode, int subErrorCode, String errorMsg,
                                  long updateTime, int priority, String extra, String recordId, int limitType,
                                  long fileSize, CloudIOFile file);

    int updateCloudIdAndCheckPayload(String cloudId, String checkPayload, CloudIOFile file);

    int updateSpaceId(String spaceId, CloudIOFile file);
}
