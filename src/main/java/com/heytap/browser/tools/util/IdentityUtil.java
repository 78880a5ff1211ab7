/*
 * Works out, caches and stores an identifier for the app install. initIdentity, guarded by
 * initState and a class lock, reads a stored value from the "pref_identity" preferences, or else
 * builds one by hashing an id from DuidUtil or a random UUID. It caches the result in cachedUuid
 * or cachedDuid and saves a newly built cachedUuid on a background task. getDuid and getUuid call
 * initIdentity before reading the caches. In debug-enabled packages a properties file can switch
 * getDuid to a random identifier, which refreshRandomUuid regenerates and writes back.
 */
package com.heytap.browser.tools.util;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import core.BuildInfo;
import core.NamedTask;
import core.TaskRunner;
import log.Logger2;
import prefs.PrefsProvider;
import duid.DuidUtil;
import utils.HashUtil;
import utils.PackageChecks;
import utils.StorageUtil;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class IdentityUtil {
    private static final String configDirectory = BuildInfo.directoryName;
    private static final String configDirectoryBrowser = "Browser";
    private static final String configFileName = ".config";
    private static final String debugUuidConfigFileName = "identity_debug.txt";

    /**
     * Resolves to <external storage root>/<BuildInfo.directoryName>/Browser/.config;
     * fallbackConfigPath leaves out the BuildInfo directory, and getConfigPath chooses between the
     * two.
     */
    public static final String configPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + configDirectory + File.separator + configDirectoryBrowser + File.separator + configFileName;

    public static final String fallbackConfigPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + configDirectoryBrowser + File.separator + configFileName;

    /**
     * Created and loaded by the first loadDebugConfig call that finds it null, then reused by
     * refreshRandomUuid to write the random UUID back.
     */
    public static PropertiesFile debugProperties = null;

    private static final int INIT_STATE_UNINITIALIZED = 0;
    private static final int INIT_STATE_INITIALIZING = 1;
    private static final int INIT_STATE_INITIALIZED = 2;

    /**
     * Read without the lock on the fast paths of initIdentity and written only inside the lock;
     * volatile makes another thread's INITIALIZING or INITIALIZED state visible.
     */
    public static volatile int initState = INIT_STATE_UNINITIALIZED;
    /**
     * 0 means not yet checked, 1 an isolated process and -1 a normal process; it is set once,
     * under the class lock.
     */
    public static int isolatedState = 0;
    /**
     * cachedUuid holds an identity read from preferences or built from the type 2 id; cachedDuid
     * holds the first identity built from a fallback (type 1 id or random UUID), which is never
     * written to preferences.
     */
    public static volatile String cachedUuid = null;
    public static volatile String cachedDuid = null;

    private static final String UUID_ALT = "8877";

    private static final String TEST_UUID = "f7e99d45beccd1c5f30e2ba8fd880fa8";
    private static final String TEST_DUID = "70de2a4fecbbe4cb61d3f6ed3907f8f1";

    /**
     * 调试参数, 是否设置为随机IMEI
     */
    public static boolean randomImeiEnable = false;
    /**
     * 调试参数, 保存当前随机生成的imei
     */
    public static String randomImei = null;

    /**
     * 调试参数, 是否设置为随机UUID
     */
    public static boolean randomUuidEnable = false;
    /**
     * 调试参数, 保存当前随机生成的uuid
     */
    public static String randomUuid = null;

    public static PrefsProvider preferenceProvider = PrefsProvider.getInstance();

    /**
     * 初始化设备识别码
     */
    public static void initIdentity(Context context) {
        // When DuidUtil is unsupported, nothing is computed and both caches stay unset.
        if (!DuidUtil.isSupported()) {
            return;
        }
        // The main thread does not wait for another thread that is already initializing; it
        // returns at once and the caller sees whatever the caches hold, possibly null.
        if (isMainThread() && initState == INIT_STATE_INITIALIZING) {
            return;
        } else if (initState == INIT_STATE_INITIALIZED
                    && (cachedUuid != null || !DuidUtil.isInitialized(2))) {
            return;
        }
        synchronized (IdentityUtil.class) {
            // Checked again under the lock because another thread may have finished in the
            // meantime. An INITIALIZED state without cachedUuid is run again once DuidUtil reports
            // type 2 as initialized, so a fallback identity can be replaced by one built from the
            // type 2 id.
            if (initState == INIT_STATE_INITIALIZED
                    && (cachedUuid != null || !DuidUtil.isInitialized(2))) {
                return;
            }
            initState = INIT_STATE_INITIALIZING;
            if (isolatedState == 0) {
                isolatedState = (isIsolated(context) ? 1 : -1);
            }
            // An isolated process is marked initialized without loading or creating anything, so
            // later calls end on the fast path or here.
            if (isolatedState == 1) {
                Logger2.print("IdentityUtil", "initIdentity: isolated");
                initState = INIT_STATE_INITIALIZED;
                return;
            }

            final Context appContext = context.getApplicationContext();
            final IdentityState state = new IdentityState();
            state.operation = "load";
            state.reason = "initIdentity";

            // loadIdentity sets state.uuid only from a stored value that is not a test value;
            // otherwise it leaves uuid empty and sets flag 1, so createIdentity runs and the new
            // value is later saved.
            loadIdentity(context, state);

            if (TextUtils.isEmpty(state.uuid)) {
                createIdentity(context, state);
            }

            // A fallback identity fills cachedDuid only if it is still empty, leaves cachedUuid
            // null and is never saved, so a later initIdentity can build one from the type 2 id.
            if (state.isDuid) {
                if (cachedDuid == null) {
                    cachedDuid = state.uuid;
                }
            } else {
                cachedUuid = state.uuid;

                // Saving and the call-stack capture run through TaskRunner, off the calling
                // thread; saveIdentity writes nothing for a value read from preferences, because
                // loadIdentity sets no flags in that case.
                TaskRunner.submit(new NamedTask("initIdentity") {

                    @Override
                    public void execute() {
                        IdentityUtil.persistIdentity(appContext, state);
                        IdentityUtil.traceCallStack(context, state);
                    }
                });
            }
            Logger2.printf("IdentityUtil",
                    "initIdentity: success, duidInit=%s, uuid=%s",
                    Boolean.valueOf(DuidUtil.isInitialized(2)), cachedUuid);
            // Set last, so threads on the fast path see INITIALIZED only after the caches are
            // filled.
            initState = INIT_STATE_INITIALIZED;
        }
    }

    public static void persistIdentity(Context context, IdentityState state) {
        saveIdentity(context, state);
    }

    public static void traceCallStack(Context context, IdentityState state) {
        recordCallStack(context, state);
    }

    public static boolean isIsolated (Context context) {
        try {
            // Calls Process.isIsolated by reflection; if that fails, creating and deleting a temp
            // file in the cache directory counts as not isolated, and if both fail the process
            // counts as isolated.
            boolean isIsolated = Boolean.valueOf(android.os.Process.class.getMethod("isIsolated").invoke(null).toString()).booleanValue();
            return isIsolated;
        } catch (Throwable e) {
            try {
                File.createTempFile("test_isolated", ".tmp", context.getCacheDir()).delete();
                return false;
            } catch (Throwable e1) {
                }
        }
        return true;
    }


    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean loadDebugConfig(Context context) {
        // Debug values are read only in debug-enabled packages; otherwise the random-id fields
        // keep their current values.
        if (!PackageChecks.isDebugEnabled(context)) {
            return false;
        }
        // The file is created and loaded only when debugProperties is null; later calls reuse the
        // values already in memory and do not read the store again.
        if (debugProperties == null) {
            (debugProperties =
                    new PropertiesFile(getConfigPath(context),
                            debugUuidConfigFileName, PropertiesFile.StoreLocation.EXT_PUBLIC))
                            .load(context);
        }

        if (debugProperties == null || !debugProperties.isLoaded()) {
            return false;
        }
        randomUuidEnable = debugProperties.getBoolean("identity.random.uuid.enable", false);
        randomUuid = debugProperties.getString("identity.random.uuid", null);

        randomImeiEnable = debugProperties.getBoolean("identity.random.imei.enabled", false);
        randomImei = debugProperties.getString("identity.random.imei", null);
        return true;
    }

    public static boolean loadIdentity(Context context, IdentityState state) {
        loadDebugConfig(context);
        final String value = preferenceProvider.getSharedPreferences(context, "pref_identity", Context.MODE_PRIVATE)
                .getString("identity.uuid", null);
        // A stored value equal to either test constant is handled as if nothing were stored.
        if (TextUtils.isEmpty(value) || isTestUuid(context, value)) {
            IdentityState.addFlag(state, 1);
        } else if (!value.equals(state.uuid)) {
            state.source = "pref";
            state.uuid = value;
            return true;
        }
        return false;
    }

    public static boolean isTestUuid(Context context, String uuid) {
        return TextUtils.equals(TEST_UUID, uuid) || TextUtils.equals(TEST_DUID, uuid);
    }

    public static void createIdentity(Context context, IdentityState state) {
        state.operation = "create";
        state.source = "create";
        IdentityState.addFlag(state, 2);
        IdentityState.addFlag(state, 1);
        final boolean isUiThread = isMainThread();
        // Asks for the type 2 id first, then the type 1 id, then falls back to a random UUID; the
        // third argument is true only off the main thread, and only the type 2 path leaves isDuid
        // false.
        String duid = DuidUtil.getId(context, 2, !isUiThread);
        if (TextUtils.isEmpty(duid)) {
            duid = DuidUtil.getId(context, 1, !isUiThread);
            if (TextUtils.isEmpty(duid)) {
                duid = UUID.randomUUID().toString();
            }
            state.isDuid = true;
        }
        // Example: a duid of "abc" makes the hash input "8877&abc&7788", so the same duid always
        // gives the same identity.
        state.uuid = HashUtil.hash(String.format(Locale.US, "%s&%s&7788", UUID_ALT, duid));
    }

    public static void recordCallStack(Context context, IdentityState state) {
        // Only a state whose operation is not "load" gets a stack, built from the frames of the
        // current thread.
        if (!"load".equalsIgnoreCase(state.operation)) {
            final StackTraceElement[] callStackElements = Thread.currentThread().getStackTrace();
            final StringBuilder callStackBuilder = new StringBuilder();
            callStackBuilder.append("Call Stack:\n");
            for (StackTraceElement callStackElement : callStackElements) {
                callStackBuilder.append("\tat ").append(callStackElement).append("\n");
            }

            state.callStack = callStackBuilder.toString();
        }
    }

    public static void saveIdentity(Context context, IdentityState state) {
        // Writes only when some flag is set, flag 1 is among them and the identity is not a
        // fallback; a value read from preferences has flags 0 and is not written again.
        if (IdentityState.getFlags(state) <= 0 || state.isDuid || !IdentityState.hasFlag(state, 1)) {
            return;
        }
        preferenceProvider.getSharedPreferences(context, "pref_identity", Context.MODE_PRIVATE)
                .edit().putString("identity.uuid", state.uuid).apply();
    }

    public static String getConfigPath(Context context) {
        return StorageUtil.useShortConfigPath(context) ? fallbackConfigPath : configPath;
    }

    /**
     * With the random-UUID debug switch on in a debug-enabled package, returns the debug random
     * UUID instead; otherwise it prefers cachedUuid, falls back to cachedDuid and can return null.
     */
    public static String getDuid(Context context) {
        initIdentity(context);
        if (randomUuidEnable) {
            if (PackageChecks.isDebugEnabled(context)) {
                return getUuid(context);
            }
        }
        return cachedUuid == null ? cachedDuid : cachedUuid;
    }

    public static String getUuid(Context context) {
        initIdentity(context);

        // Creates and keeps a new random UUID on first use when none was read from the debug file.
        if (TextUtils.isEmpty(randomUuid)) {
            return refreshRandomUuid(context);
        }
        return randomUuid;
    }

    public static String generateUuid() {
        // Hashes a fresh random UUID, so each call gives a different value.
        return HashUtil.hash(UUID.randomUUID().toString());
    }

    public static String refreshRandomUuid(Context context) {
        initIdentity(context);
        randomUuid = generateUuid();
        // Written back only when the debug file is loaded, so loadDebugConfig reads the same value
        // again on the next start.
        if (PackageChecks.isDebugEnabled(context)) {
            if (debugProperties != null && debugProperties.isLoaded()) {
                debugProperties.put("identity.random.uuid", randomUuid);
            }
        }
        return randomUuid;
    }

    /**
     * Carries one load-or-create pass: the chosen uuid, where it came from, whether it is a
     * fallback, and the flag bits that saveIdentity checks.
     */
    public static class IdentityState {
        public String uuid;
        public String reason;
        public String operation;
        public String source;
        public String callStack;
        public boolean isDuid;
        public int flags;

        public IdentityState() {
            flags = 0;
        }

        public static void addFlag(IdentityState state, int flag) {
            state.setFlag(flag);
        }

        public static int getFlags(IdentityState state) {
            return state.flags;
        }

        public static boolean hasFlag(IdentityState state, int flag) {
            return state.checkFlag(flag);
        }

        public final void setFlag(int flag) {
            flags = (flags | flag);
        }

        /**
         * Every bit of flag must be set: with flags 3, checkFlag(1) and checkFlag(3) are true;
         * with flags 2, checkFlag(1) is false.
         */
        public final boolean checkFlag(int flag) {
            return (flags & flag) == flag;
        }
    }
}
