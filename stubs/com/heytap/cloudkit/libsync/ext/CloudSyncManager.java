// Stands in for the cloud kit SDK's CloudSyncManager (com.heytap.cloudkit), the client of the maker's
// cloud sync service, which is not rebuilt here. Once the app has initialised it, the service runs on
// this machine: the sync switch is kept in the app's preferences, and while an account is signed in
// (the app's account agent says so) and the switch is open, backups are stored in and recoveries read
// from LocalCloudServer, whose file the configured server environment picks. Nothing leaves the
// machine.
package com.heytap.cloudkit.libsync.ext;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.heytap.cloudkit.libcommon.account.CloudAccountAgent;
import com.heytap.cloudkit.libcommon.account.TokenInfo;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudBizError;
import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSyncSwitchObserver;
import com.heytap.cloudkit.libsync.cloudswitch.bean.GetSyncSwitchResult;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SwitchState;
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource;
import com.heytap.cloudkit.libsync.metadata.helper.CloudRecoveryRequestSource;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.push.CloudPushMessage;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudSyncManager {
    private static final CloudSyncManager INSTANCE = new CloudSyncManager();

    private static final String SWITCH_KEY = "cloud_sync_switch";
    /** A backup or recovery without a signed-in account. */
    private static final CloudKitError NOT_LOGIN = new CloudKitError(10001, "no account signed in", CloudBizError.FAIL);
    /** A backup or recovery while the user keeps the sync switch closed. */
    private static final CloudKitError SWITCH_CLOSED =
            new CloudKitError(10002, "cloud sync switch closed", CloudBizError.SWITCH_NOT_SUPPORT);

    private CloudConfig config;
    private CloudAccountAgent accountAgent;
    private LocalCloudServer server;
    private final List<CloudSyncSwitchObserver> observers = new CopyOnWriteArrayList<>();

    public static CloudSyncManager getInstance() {
        return INSTANCE;
    }

    public void init(CloudConfig config, CloudAccountAgent accountAgent) {
        this.config = config;
        this.accountAgent = accountAgent;
        File dir = new File(config.getContext().getFilesDir(), "cloudkit");
        dir.mkdirs();
        this.server = new LocalCloudServer(new File(dir, "server_" + config.getEnv().name().toLowerCase() + ".json"));
    }

    private SharedPreferences prefs() {
        return config.getContext().getSharedPreferences("cloudkit_sync", Context.MODE_PRIVATE);
    }

    /** The signed-in account's token info, or null without one. */
    private TokenInfo account() {
        if (accountAgent == null) {
            return null;
        }
        TokenInfo[] info = new TokenInfo[1];
        accountAgent.getSignInAccount(tokenInfo -> info[0] = tokenInfo);
        return info[0] != null && info[0].isLogin() ? info[0] : null;
    }

    /** Why a backup or recovery can't run now, or null when it can. */
    private CloudKitError blocked() {
        if (config == null) {
            return CloudKitError.NOT_SUPPORTED;
        }
        if (account() == null) {
            return NOT_LOGIN;
        }
        if (!isSyncEnabled()) {
            return SWITCH_CLOSED;
        }
        return null;
    }

    private String space(String module, String zone) {
        String ssoid = account().getSsoid();
        return (ssoid == null ? "" : ssoid) + "/" + module + "/" + zone;
    }

    public CloudConfig getConfig() {
        return config;
    }

    public CloudAccountAgent getAccountAgent() {
        return accountAgent;
    }

    public boolean startCloudSyncService() {
        return config != null;
    }

    public boolean isServiceAvailable() {
        return config != null;
    }

    public void stopCloudSyncService() {
    }

    public boolean isLoggedIn() {
        return account() != null;
    }

    public boolean isSyncEnabled() {
        return config != null && prefs().getInt(SWITCH_KEY, SwitchState.CLOSE.state) == SwitchState.OPEN_ALL.state;
    }

    public GetSyncSwitchResult getSyncSwitchCompat() {
        if (config == null) {
            return new GetSyncSwitchResult(CloudKitError.NOT_SUPPORTED, SwitchState.CLOSE.state);
        }
        return new GetSyncSwitchResult(CloudKitError.NO_ERROR, prefs().getInt(SWITCH_KEY, SwitchState.CLOSE.state));
    }

    public CloudKitError setSyncSwitch(SwitchState state, boolean needShowStatement) {
        if (config == null) {
            return CloudKitError.NOT_SUPPORTED;
        }
        // As with a setting, the observers hear of the switch only when it changes.
        if (prefs().getInt(SWITCH_KEY, SwitchState.CLOSE.state) == state.state) {
            return CloudKitError.NO_ERROR;
        }
        prefs().edit().putInt(SWITCH_KEY, state.state).apply();
        for (CloudSyncSwitchObserver observer : observers) {
            Handler handler = observer.getHandler();
            if (handler != null) {
                handler.post(() -> observer.onSyncSwitchChange(state, false));
            } else {
                observer.onSyncSwitchChange(state, false);
            }
        }
        return CloudKitError.NO_ERROR;
    }

    public void setSyncState(CloudSyncState state) {
    }

    public void registerSyncSwitchObserver(Context context, CloudSyncSwitchObserver observer) {
        // An observer registered again is still told once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unRegisterSyncSwitchObserver(Context context, CloudSyncSwitchObserver observer) {
        observers.remove(observer);
    }

    public void judgeOCloudState(ScopeCallback<FunctionScopeRsp> callback) {
        callback.onError(CloudKitError.NOT_SUPPORTED);
    }

    public void startBackupMetaData(String module, String zone, CloudBackupRequestSource source, int dataType,
            List<CloudMetaDataRecord> data, ICloudBackupMetaData callback) {
        CloudKitError error = blocked();
        if (error != null) {
            callback.onError(CloudDataType.PRIVATE, error);
            return;
        }
        List<CloudBackupResponseRecord> accepted;
        try {
            accepted = server.backup(space(module, zone), data);
        } catch (Exception e) {
            callback.onError(CloudDataType.PRIVATE, new CloudKitError(10003, String.valueOf(e), CloudBizError.FAIL));
            return;
        }
        callback.onSuccess(CloudDataType.PRIVATE, accepted, Collections.<CloudBackupResponseError>emptyList());
    }

    /** Every record of the module and zone comes in one page. */
    public void startRecoveryMetaData(String module, String zone, CloudRecoveryRequestSource source, int dataType,
            ICloudRecoveryMetaData callback) {
        CloudKitError error = blocked();
        if (error != null) {
            callback.onError(CloudDataType.PRIVATE, error);
            return;
        }
        List<CloudMetaDataRecord> records;
        try {
            records = server.recover(space(module, zone));
        } catch (Exception e) {
            callback.onError(CloudDataType.PRIVATE, new CloudKitError(10003, String.valueOf(e), CloudBizError.FAIL));
            return;
        }
        callback.onSuccess(CloudDataType.PRIVATE, records, false, records.size(), 0);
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
