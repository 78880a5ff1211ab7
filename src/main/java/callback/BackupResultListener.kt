package callback

import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord

/**
 * The outcome of backing up metadata records to the cloud; both members default to doing nothing.
 */
interface BackupResultListener {
    fun onSuccess(data: List<CloudBackupResponseRecord>) {}

    fun onFail() {}
}
