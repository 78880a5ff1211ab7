package callback

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord

/**
 * The outcome of backing up a subscribed calendar; both members default to doing nothing, for
 * callers that only start the backup.
 */
interface SubscribeCallback {
    fun onSuccess(successData: List<CloudBackupResponseRecord>, errorData: List<CloudBackupResponseError>) {}

    fun onFail(error: CloudKitError?) {}
}
