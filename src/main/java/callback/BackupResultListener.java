package callback;

import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;

import java.util.List;

/**
 * The outcome of backing up metadata records to the cloud; both members default to doing nothing.
 */
public interface BackupResultListener {
    default void onSuccess(List<CloudBackupResponseRecord> data) {
    }

    default void onFail() {
    }
}
