/*
 * Declares slice-row operations keyed by file task id: bulk insert, status updates for one slice,
 * for all slices of a task or only for slices in given statuses, plus listing, counting and
 * deleting.
 */
package app.cloud.dao;

import java.util.List;

public interface CloudSliceFileDao {

    void insertSlices(List<CloudSliceFile> slices);

    int updateSliceResult(int status, int errorCode, String errorMsg, long fileTaskId, int sliceIndex);

    int updateStatusBySlice(int status, long fileTaskId, int sliceIndex);

    int updateStatusByTaskAndStatus(int status, int errorCode, String errorMsg, long fileTaskId, int fromStatus);

    int updateStatusByStatuses(int status, int errorCode, String errorMsg, long fileTaskId, int fromStatus, int status1);

    int updateStatusByTaskId(int status, int errorCode, String errorMsg, long fileTaskId);

    List<CloudSliceFile> getSlicesByTaskId(long fileTaskId);

    int count();

    int deleteByTaskId(long fileTaskId);

    int deleteAll();
}
