package callback;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;

import java.util.List;

/**
 * The outcome of backing up a subscribed calendar; both members default to doing nothing, for
 * callers that only start the backup. Either list may be null or empty.
 */
public interface SubscribeCallback {
    default void onSuccess(List<CloudBackupResponseRecord> successData, List<CloudBackupResponseError> errorData) {
    }

    default void onFail(CloudKitError error) {
    }
}
