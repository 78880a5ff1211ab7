// Stands in for the cloud kit SDK's CloudDataBaseDao: the file-task operations of a cloud kit database on
// CloudIOFile objects, as CloudIOFileDaoImpl gives them and CloudDataBase.getDao hands them out.
package app.cloud.dao;

import com.heytap.cloudkit.libcommon.bean.io.CloudIOStatus;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

import java.util.List;

public interface CloudDataBaseDao {
    int count();
    List<CloudIOFile> queryByTaskId(long taskId);
    int deleteByFileKey(String fileKey);
    int updateByKeys(String key, String relatedKey);
    int deleteAll();
    int updateTaskStatus(CloudIOStatus status, int errorCode, int retryCount, String msg, long taskId, int taskProgress, String taskUploadId, String taskPartId, String taskPartTag, int taskSliceCount, int taskSliceIndex, CloudIOFile cloudIOFile);
    int updateTaskInfo(String taskPartTag, long taskId, CloudIOFile cloudIOFile);
    CloudIOFile queryExistFile(CloudIOFile cloudIOFile);
    int deleteByKeys(List<String> fileKeys);
    int countExistFiles(CloudIOFile cloudIOFile);
    int updateFileStatusById(CloudIOStatus status, int errorCode, int retryTimes, String msg, long lastRetryTime, int errorType, String cloudId, String cloudThumbInfo, int uploadVersion, long usedTime, CloudIOFile cloudIOFile);
    List<CloudIOFile> queryByFileUri(String fileUri);
    List<CloudIOFile> queryByModuleAndType(String module, int type);
    int updateFileUri(String fileKey, CloudIOFile cloudIOFile);
    int updateById(long id, CloudIOFile cloudIOFile);
    int updateByPathAndUri(String filePath, String fileUri, CloudIOFile cloudIOFile);
    long insertFile(CloudIOFile cloudIOFile);
    List<CloudIOFile> queryUploadedFiles(String fileKey, String zone);
    int updateFileStatus(CloudIOStatus status, int errorCode, int retryTimes, String msg, long lastRetryTime, CloudIOFile cloudIOFile);
    List<CloudIOFile> queryFinishedUploads();
    int updateFileInfo(String fileId, CloudIOFile cloudIOFile);
    int updateByRelatedKeys(String key, String value1, String value2, String value3, String value4, CloudIOFile cloudIOFile);
    int updateCloudInfo(String condition, CloudIOFile cloudIOFile);
    int updateStatusByCloudId(CloudIOStatus status, int errorCode, int retryCount, String msg, long lastRetryTime, int errorType, String cloudId, String cloudThumbInfo, int uploadVersion, CloudIOFile cloudIOFile);
    int updateByModuleZone(String module, String zone, CloudIOFile cloudIOFile);
    List<CloudIOFile> queryByModuleAndZone(String module, String zone);
    List<CloudIOFile> queryFinishedUploadsByModule(String module);
}
