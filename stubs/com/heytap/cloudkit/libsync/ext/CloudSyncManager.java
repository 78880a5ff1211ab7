// Stands in for the cloud kit SDK's CloudSyncManager (com.heytap.cloudkit), the client of the maker's
// cloud sync service, which is not rebuilt here. There is no cloud service on this host: the service
// never starts, the sync switch stays closed, and every backup or recovery ends with
// CloudKitError.NOT_SUPPORTED. Nothing is sent anywhere.
package com.heytap.cloudkit.libsync.ext;

import android.content.Context;

import com.heytap.cloudkit.libcommon.account.CloudAccountAgent;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncSwitchObserver;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSyncSwitchResult;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState;
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource;
import com.heytap.cloudkit.libsync.metadata.helper.CloudRecoveryRequestSource;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.push.CloudPushMessage;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class CloudSyncManager {
    private static final CloudSyncManager INSTANCE = new CloudSyncManager();

    private CloudConfig config;

    public static CloudSyncManager getInstance() {
        return INSTANCE;
    }

    public void init(CloudConfig config, CloudAccountAgent accountAgent) {
        this.config = config;
    }

    public CloudConfig getConfig() {
        return config;
    }

    public boolean startCloudSyncService() {
        return false;
    }

    public boolean isServiceAvailable() {
        return false;
    }

    public void stopCloudSyncService() {
    }

    public boolean isLoggedIn() {
        return false;
    }

    public boolean isSyncEnabled() {
        return false;
    }

    public GetSyncSwitchResult getSyncSwitchCompat() {
        return new GetSyncSwitchResult(CloudKitError.NOT_SUPPORTED, SwitchState.CLOSE.state);
    }

    public CloudKitError setSyncSwitch(SwitchState state, boolean needShowStatement) {
        return CloudKitError.NOT_SUPPORTED;
    }

    public void setSyncState(CloudSyncState state) {
    }

    public void registerSyncSwitchObserver(Context context, CloudSyncSwitchObserver observer) {
    }

    public void unRegisterSyncSwitchObserver(Context context, CloudSyncSwitchObserver observer) {
    }

    public void judgeOCloudState(ScopeCallback<FunctionScopeRsp> callback) {
        callback.onError(CloudKitError.NOT_SUPPORTED);
    }

    public void startBackupMetaData(String module, String zone, CloudBackupRequestSource source, int dataType,
            List<CloudMetaDataRecord> data, ICloudBackupMetaData callback) {
        callback.onError(CloudDataType.PRIVATE, CloudKitError.NOT_SUPPORTED);
    }

    public void startRecoveryMetaData(String module, String zone, CloudRecoveryRequestSource source, int dataType,
            ICloudRecoveryMetaData callback) {
        callback.onError(CloudDataType.PRIVATE, CloudKitError.NOT_SUPPORTED);
    }

    public void completeRecoveryMetaData(String module, String zone, long totalCount) {
    }

    public void completeRecoveryMetaData(String module, String zone, boolean success, CloudDataType dataType,
            long totalCount) {
    }

    public void stopAllBackupAndRecoveryMetaData() {
    }

    public void clearUserDataOnLogout() {
    }

    public void clearSysVersionByModule(String module) {
    }

    public void clearSysVersion(String module, String zone) {
    }

    public void registerPush(String registerId) {
    }

    /** No push from the cloud reaches this host. */
    public static boolean isCloudPushMessage(String message) {
        return false;
    }

    public static CloudPushMessage parsePushMessage(String message) {
        return null;
    }

    /** The lower-case hex MD5 of the text. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
