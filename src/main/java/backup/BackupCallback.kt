package backup

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord

/**
 * The outcome of backing up a subscribed calendar: the records and errors the cloud answered, or
 * the error that stopped it (no network, not logged in, switch off...). Both default to nothing.
 */
interface BackupCallback {

    fun onSuccess(
        backupResponseRecord: List<CloudBackupResponseRecord>?,
        backupResponseErrors: List<CloudBackupResponseError>?
    ) {
    }

    fun onFail(cloudKitError: CloudKitError?) {
    }
}
