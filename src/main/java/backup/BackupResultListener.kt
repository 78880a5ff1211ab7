package backup

import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord

/**
 * The outcome of backing up records to the cloud: the records the cloud took, or a failure.
 */
interface BackupResultListener {

    fun onSuccess(data: List<CloudBackupResponseRecord>)

    fun onFail()
}
