/*
 * Starts up the calendar process. attachBaseContext sets up contexts, the SDK initializer, the
 * device flag, preferences and logging. onCreate starts Koin, crash handling, the push callback,
 * export config, the account SDK and the commercial SDK in every process of the package, and
 * returns early in any process that is not the main one. In the main process it loads lunar and
 * card data, posts deferred SDK setup and cloudkit registration to the pool executor, and
 * registers a second activity callback that tracks the current activity and a started-activity
 * count. The static init helpers each guard themselves with a boolean flag and a check that
 * preferences storage is usable, so a call skipped while storage is locked can be repeated later.
 */
package com.coloros.calendar.app.app;

import me.goldze.mvvmhabit.base.AppManager;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.work.Configuration;

import duid.DuidUtil;

import com.android.calendar.AllInOneActivity;
import com.android.calendar.GeneralPreferences;
import com.android.calendar.cloudkit.CloudkitHelper;
import com.android.calendar.module.exportad.ExportAdLoaderAction;
import com.android.calendar.module.privacy.CollectPrivacyAction;
import com.android.calendar.ui.model.AccountManager2;
import com.coloros.calendar.app.holiday.HolidayHelper;
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar;
import com.coloros.calendar.foundation.networklib.sharenet.HttpDataSource;
import com.coloros.calendar.foundation.tracelib.DataReport;
import com.coloros.calendar.foundation.tracelib.crashhandler.CrashHandler;
import com.coloros.calendar.foundation.tracelib.crashhandler.SdkCrashCatchUtils;
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState;
import com.coloros.calendar.foundation.utillib.devicehelper.DeviceHelper;
import com.coloros.calendar.foundation.utillib.devicehelper.WindowUtils;
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor;
import com.coloros.calendar.framework.dependeninjectability.injection.CallbackAware;
import com.coloros.calendar.framework.dependeninjectability.injection.CloudSyncBridge;
import com.coloros.calendar.framework.dependeninjectability.injection.SlpAbility;
import com.coloros.calendar.framework.dependeninjectability.injection.ToggleBridge;
import com.coloros.calendar.framework.interfaceability.router.callback.cloudsyn.CalendarPushAbilityMsg;
import com.coloros.calendar.launcher.widget.todo.TodoWidgetProvider;
import com.coloros.calendar.launcher.widget.todo.TodoWidgetUtils;
import com.coloros.calendar.push.PushAbilityHelper;
import com.coloros.calendar.utils.CalendarUtils2;
import com.coloros.calendar.utils.DataRecoveryHelper;
import com.coloros.calendar.utils.InstantUtils;
import com.coloros.calendar.utils.ReminderUtil;
import com.coloros.calendar.utils.SyncInterfaceHelper;
import com.coloros.support.FlexibleWrapperWindowManager;
import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.oplus.calendar.R;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import app.account.verify.VerifyConfirmHelper;

import ads.AdSwitchChecker;

import callback.PushAbilityCallback;

import app.util.AppContextHolder;
import app.util.CrossProfileUtils;

import dcs.DcsConfig;
import dcs.DcsEventSender;

import legacy.LegacySdkInitializer;

import modern.ModernSdkInitializer;

import app.system.BrandUtils;
import app.system.OplusSystemPropertiesUtils;
import app.system.PermissionUtils;
import app.system.ScreenUtils;
import app.system.TypefaceUtils;

import log.DefaultLogPrinter;
import log.LogConfig;
import log.Logger2;

import calendar.settings.CalendarPreferences;

import app.calendar.util.CalendarTime2;

public class OPlusCalendarApplication extends CustomBaseApplication implements Configuration.Provider {

    private static final String TAG = "OPlusCalendarApplication";

    /**
     * Compared with Application.getProcessName() in onCreate; any other process of the package
     * stops after the common setup.
     */
    private static final String PROCESS_NAME = "com.oplus.calendar";

    /**
     * Together with the end value, handed to WorkManager as the range of JobScheduler job ids, 1
     * through 10000.
     */
    public static final int CONFIG_JOB_ID_START_VALUE = 1;

    public static final int CONFIG_JOB_ID_END_VALUE = 10000;

    //初始化出口配置的标记
    public boolean exportConfigInitialized = false;

    //初始化商业组件的标记
    public boolean commercialSdkInitialized = false;

    //上次销毁window时间
    public long lastActivityDestroyTime;

    //初始化广告服务的标记
    public boolean adsInitialized = false;

    /**
     * Each static flag below guards one helper and is set only after that helper passes its unlock
     * check. Nothing in this class clears them, so later calls return early.
     */
    public static boolean cloudSyncInitialized = false;

    public static boolean logInitialized = false;

    public static boolean pushAgentInitialized = false;

    public static boolean recoveryRestored = false;

    public static boolean statisticsRegistered = false;

    /**
     * Copied from the print-all-log preference in setupLogger; either this or isBetaBuild selects
     * log level 1 instead of 5.
     */
    public static boolean isDebugMode = false;

    public static boolean isBetaBuild = false;

    /**
     * Volatile, so that getThemedContext's double-checked locking publishes the wrapper only after
     * the overlays have been applied.
     */
    public static volatile ContextThemeWrapper themeContext = null;

    /**
     * Builds a single themed wrapper lazily over the shared application. It uses whatever
     * getApplication holds at the first call, so that call must come after attachBaseContext.
     */
    public static ContextThemeWrapper getThemedContext() {
        if (themeContext == null) {
            synchronized (OPlusCalendarApplication.class) {
                if (themeContext == null) {
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(CustomBaseApplication.getApplication(), R.style.CalendarAppBaseTheme);
                    COUIThemeOverlay.getInstance().applyThemeOverlays(wrapper);
                    themeContext = wrapper;
                }
            }
        }
        return themeContext;
    }

    /**
     * Started-minus-stopped activity count, fed only by the main-process callback in onCreate.
     */
    private int activeActivityCount = 0;

    /**
     * Posted to the pool from attachBaseContext, so it runs on a pool thread and not during
     * context attachment.
     */
    public final void initFrontBackHandle() {
        AppFrontAndBackHandle.INSTANCE.register(this);
    }

    /**
     * Runs on the UI thread, posted from initDeferredSdks. If the SlpAbility lookup gives null,
     * the title time parser is not initialized.
     */
    public final void initDependencies() {
        // Guarded by cloudSyncInitialized, so a repeat through initAllComponents returns early.
        initCloudSync(getApplicationContext());
        SlpAbility bridge = org.koin.java.KoinJavaComponent.getOrNull(SlpAbility.class);
        if (bridge != null) {
            bridge.init(this);
        }
    }

    /**
     * Runs on a pool thread, posted only by the main process. initDependencies is sent to the UI
     * thread first, and the rest continues here without waiting for it.
     */
    public final void initDeferredSdks() {
        BackgroundExecutor.runOnUiThread(this::initDependencies);

        try {
            if (ScreenUtils.isSharedPreferencesAvailable(this)) {
                ToggleBridge toggleB = org.koin.java.KoinJavaComponent.getOrNull(ToggleBridge.class);
                if (toggleB != null) {
                    toggleB.start();
                }

                CalendarPreferences.Companion.initTimeZoneChangedLastValue();
                DuidUtil.init(this);
            }
        } catch (Error e) {
            Logger2.e(TAG, "initHeytapIDSDK error: " + e.getMessage());
        }
        // Storage is checked again because the block above may have been skipped. With the home
        // time zone switch on, the main time controller adopts the stored zone, which defaults to
        // the device zone id.
        if (ScreenUtils.isSharedPreferencesAvailable(this)) {
            SharedPreferences prefs = GeneralPreferences.getSharedPreferences(CustomBaseApplication.getApplication());
            CustomBaseApplication.getApplication().getSharedPreferences("privacy_policy_alert", MODE_PRIVATE);
            boolean homeTzEnabled = prefs.getBoolean("preferences_home_tz_enabled", false);
            String homeTz = prefs.getString("preferences_home_tz", CalendarTime2.getDefaultTimeZoneId());
            if (homeTzEnabled) {
                com.android.calendar.ui.main.MainTimeController.updateTimeZone(homeTz);
            }
        }

        // Holiday data from the card is loaded only after the user agreed to internet use.
        if (CalendarPreferences.instance.getAgreeInternet()) {
            HolidayHelper.setHolidayMapFromCard(this);
        }
        // While the football match calendar is on, each start fetches the team's matches again.
        if (barcelona.BarcelonaSupport.isEnabled(this)) {
            barcelona.BarcelonaSupport.scheduleMatchUpdate(this);
        }
        CollectPrivacyAction.initialize(this);
        com.coloros.calendar.utils.CommonUtils.updateWidgetPreview(CustomBaseApplication.getApplication());

        TypefaceUtils.preloadTypefaces();

        ReminderUtil.initEventReminderOptions();
        ReminderUtil.initTodoReminderOptions();
        // Each of these three helpers checks its own static flag and the unlock state, so running
        // them here and again through initAllComponents does the work only on the first passing
        // call.
        registerStatisticsDispatcher(this);
        com.coloros.calendar.utils.InstantUtils.clearCloudJump();
        initPushAgent(this);
        startEventRecovery(this);

        com.coloros.calendar.launcher.widget.todo.TodoWidgetUtils.updateTodoWidgetState(this);
        com.coloros.calendar.launcher.widget.todo.TodoWidgetProvider.sendStartProcessBroadcast(this);
    }

    /**
     * Posted at low priority from onCreate, after the high-priority deferred SDK task.
     */
    public final void initCloudkit() {
        com.android.calendar.cloudkit.CloudkitHelper.INSTANCE.registerOldSwitchCompat(this);
    }

    /**
     * Runs on the pool at the end of onCreate. When no Google accounts exist, the loop does
     * nothing and only the log line runs.
     */
    public final void requestAccountSync() {
        // 出口设备上为已添加的google账户单独请求同步
        if (CalendarUtils2.isEnabledByDefault()) {
            final Account[] googleAccounts = AccountManager.get(getApplicationContext())
                    .getAccountsByType("com.google");
            for (final Account account : googleAccounts) {
                // the call to requestSync() will cause an immediate sync
                final Bundle extras = new Bundle();
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                // Each account gets a manual, expedited request against the calendar provider
                // authority.
                ContentResolver.requestSync(account, CalendarContract.AUTHORITY, extras);
            }
            Logger2.i(TAG, "onCreate: requestSync finish");
        }
    }

    /**
     * Order matters. super comes first so the base context exists, then AppContextHolder, the
     * SDK-level initializer, and DeviceHelper, whose flag initPushAbility2 reads in onCreate.
     * Preferences storage comes before initLog because setupLogger reads a preference.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContextHolder.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ModernSdkInitializer.init(this);
        } else {
            LegacySdkInitializer.init(this);
        }
        initDeviceHelper();
        CalendarPreferences.Companion.init(this);
        initLog(this);
        // Runs on a pool thread rather than inline during attachment.
        DefaultPoolExecutor.getInstance().postTask(this::initFrontBackHandle, DefaultPoolExecutor.Priority.HIGH);
    }


    /**
     * Supplied to WorkManager through Configuration.Provider: logging at INFO and above, job ids
     * kept within the class's bounds.
     */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().setMinimumLoggingLevel(Log.INFO)
                .setJobSchedulerJobIdRange(CONFIG_JOB_ID_START_VALUE, CONFIG_JOB_ID_END_VALUE).build();
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Drops the cached time-zone values and labels on every configuration change.
        CalendarUtils2.setTimezoneValues(null);
        CalendarUtils2.setTimezoneLabels(null);
    }

    @SuppressLint({"SdCardPath"})
    @Override
    public void onCreate() {
        // super.onCreate registers the base activity callbacks. Koin must start before any
        // org.koin.java.KoinJavaComponent.getOrNull lookup, such as the one in initPushAbility2.
        super.onCreate();
        KoinModuleLoader.initKoin(this);
        // Crash handling starts right after Koin and before the push, export, account and
        // commercial setup calls.
        CrashHandler.getInstance().init();
        initPushAbility2();
        // These run in every process of the package, before the main-process check below.
        initExportConfig();
        initAccountSdk();
        Logger2.i(TAG, "onCreate, begin init commercial sdk");
        initCommercialSdk();
        Logger2.i(TAG, "onCreate, process_name: " + Application.getProcessName()
                + ", pid: " + android.os.Process.myPid());
        // 判断是否是主进程
        if (!PROCESS_NAME.equals(Application.getProcessName())) {
            return;
        }

        LunarCalendar.init(this.getApplicationContext());
        // The week start chosen in the settings, which the week rows and the year view read from here.
        SubscriptionServerState.loadServerVersion();
        com.coloros.subscriptionplatform.di.CalendarCardDi.registerSingletons();
        com.coloros.subscriptionplatform.manager.GarsatiaCardInitHelper.initGarsatia(this);

        // Both tasks go to the pool, the deferred SDKs at high priority and cloudkit at low, so
        // onCreate does not wait for either.
        DefaultPoolExecutor.getInstance().postTask(this::initDeferredSdks, DefaultPoolExecutor.Priority.HIGH);
        DefaultPoolExecutor.getInstance().postTask(this::initCloudkit, DefaultPoolExecutor.Priority.LOW);

        HttpDataSource.getInstance().init(this);
        // A second lifecycle callback, registered in the main process only; the base class's
        // callback from super.onCreate keeps running alongside it.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Starts at -1, so the first created activity's task id is recorded; within this
            // callback the value is only logged.
            private int lastTaskId = -1;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Set on create and on resume, so it holds the most recent activity to reach
                // either step.
                CurrentActivity.setCurrentActivity(activity);
                int taskId = activity.getTaskId();
                Logger2.i(TAG, "onActivityCreated :" + activity + "  taskId: " + taskId + "oldTaskId: " + lastTaskId);
                if (lastTaskId != taskId) {
                    lastTaskId = taskId;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1), B stops (0). Only that last
                // stop marks the app as background.
                activeActivityCount++;
                Logger2.i(TAG, "onActivityStarted :" + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                CurrentActivity.setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Logger2.i(TAG, "onActivityPaused :" + activity);
            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                Logger2.i(TAG, "onActivitySaveInstanceState :" + activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivityCount--;
                if (!hasActiveActivities()) {
                    DataReport.isAppForeground = false;
                    // Once no activity is started, the app is flagged as not in the foreground and
                    // the card show type is reset to 0.
                    DataReport.setCardShowFromType(0);
                }
                Logger2.i(TAG, "onActivityStopped :" + activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The destroy time is stored only when the destroyed activity's configuration
                // suits a flexible window.
                if (FlexibleWrapperWindowManager.isFlexibleActivitySuitable(activity.getResources().getConfiguration())) {
                    lastActivityDestroyTime = System.currentTimeMillis();
                }
                Logger2.i(TAG, "onActivityDestroyed :" + activity);
            }
        });

        // Uses execute with no priority, as the last step of main-process startup.
        DefaultPoolExecutor.getInstance().execute(this::requestAccountSync);
    }

    /**
     * Runs in every process and always targets the release environment of the account SDK.
     */
    public final void initAccountSdk() {
        AccountAgentClient.get().init(new AccountSDKConfig.Builder().context(this).env(AccountSDKConfig.ENV.ENV_RELEASE).create());
        VerifyConfirmHelper.INSTANCE.initAccountSdk();
        Logger2.i(TAG, "AccountAgentClient init");
    }

    /**
     * Stays false outside the main process, because only the main-process callback changes the
     * counter.
     */
    public boolean hasActiveActivities() {
        return activeActivityCount > 0;
    }


    /**
     * Returns without setting the flag when storage is locked, the statement is still pending,
     * internet use is not agreed, or SdkCrashCatchUtils forbids ads. Only a full pass sets
     * commercialSdkInitialized, so a later call can retry.
     */
    public void initCommercialSdk() {
        // 判断是否已初始化
        if (commercialSdkInitialized) {
            Logger2.w(TAG, "initCommercialSDK Initialized.");
            return;
        }

        if (!ScreenUtils.isSharedPreferencesAvailable(this)) {
            Logger2.w(TAG, "initCommercialSDK not unlocked.");
            return;
        }

        //未开通网络权限判断
        if (CalendarPreferences.instance.getShowStatement() || !CalendarPreferences.instance.getAgreeInternet()) {
            Logger2.w(TAG, "initCommercialSDK networking is not allowed.");
            return;
        }

        //崩溃不加载广告
        if (SdkCrashCatchUtils.canCallAd()) {
            AdSwitchChecker.init(this, new AdsInitCallback());
            initExportAd();
        } else {
            Logger2.i(TAG, "initCommercialSDK crashed reach 3 times, do not init ads");
            return;
        }
        commercialSdkInitialized = true;

    }

    /**
     * Copies isEnabledByDefault into DeviceHelper's fold override. initPushAbility2 returns early
     * when the override is true, so this must run before onCreate.
     */
    public final void initDeviceHelper() {
        DeviceHelper.setFoldOverride(CalendarUtils2.isEnabledByDefault());
    }

    /**
     * 初始化出口广告
     */
    public void initExportAd() {
        // adsInitialized stops the export ad SDK from starting twice, separately from the
        // commercial flag.
        if (!adsInitialized) {
            ExportAdLoaderAction.initSdk(this);
            adsInitialized = true;
        }
    }

    /**
     * 初始化出口配置项
     */
    public void initExportConfig() {
        if (exportConfigInitialized) {
            Logger2.i(TAG, "initExportConfig: has init.");
            return;
        }
        // The package name is set before the guards, so it is written even when the rest of the
        // method is skipped.
        WindowUtils.INSTANCE.setAPP_PACKAGE_NAME("com.oplus.calendar");
        boolean isExportDevice = CalendarUtils2.isEnabledByDefault();

        if (!ScreenUtils.isSharedPreferencesAvailable(this)) {
            Logger2.i(TAG, "initExportConfig: User is not unlocked.");
            return;
        }

        // Non-export devices return without setting the flag, so each later call repeats these
        // checks.
        if (!isExportDevice) {
            Logger2.i(TAG, "initExportConfig: It isn't an export device.");
            return;
        }

        // The managed-profile check needs API 30 or newer; on older versions the stored work flags
        // are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            UserManager userManager = (UserManager) getSystemService(Context.USER_SERVICE);
            boolean isWorkVersion = userManager.isManagedProfile();
            CalendarPreferences.instance.setWorkVersion(isWorkVersion);
            if (isWorkVersion) {
                CalendarPreferences.instance.setWorkRelation(CrossProfileUtils.isCrossProfileAllowed(this));
            }
        }

        // The system region becomes the holiday country only while the user has not chosen one.
        if (!CalendarPreferences.instance.getHadSetHolidayCountry()) {
            // 读取默认的国家地区
            String holidayCountry = OplusSystemPropertiesUtils.getRegion();
            CalendarPreferences.instance.setHolidayCountry(holidayCountry);
        }
        exportConfigInitialized = true;
        Logger2.i(TAG, "initExportConfig end.");
    }

    /**
     * Skipped when the fold override is on. Otherwise it attaches a callback to the Koin-bound
     * push receiver, if one is bound.
     */
    public final void initPushAbility2() {
        if (DeviceHelper.isFoldOverride()) {
            return;
        }
        CallbackAware iPushReceiver = org.koin.java.KoinJavaComponent.getOrNull(CallbackAware.class);
        if (iPushReceiver != null) {
            Logger2.i(TAG, "initPushAbility()");
            iPushReceiver.setCallback(new PushAbilityCallback() {
                @Override
                public void onSuccess(CalendarPushAbilityMsg successData) {
                    Logger2.i(TAG, "initPushAbility() successData=" + successData);
                    // A null message is reported as filtered with the value 1. In either case the
                    // title, which is null in that case, is then reported under the fixed event
                    // id.
                    if (successData != null) {
                        PushAbilityHelper.INSTANCE.dealPushAbilityMsg(OPlusCalendarApplication.this, successData);
                    } else {
                        DataReport.reportPushFiltered(OPlusCalendarApplication.this, 1, null);
                    }
                    String title = successData != null ? successData.getTitle() : null;
                    DataReport.reportTitle("200144801", title);
                }
            });
        }
    }

    public static void initLog(final Context context) {
        // There are two guards: Logger2's own state and the static flag. The flag is set before
        // the setup is posted, so a second call made while that setup is pending also returns
        // early.
        if (Logger2.isInitialized()) return;

        if (logInitialized) {
            Logger2.i(TAG, "initLog has initialized");
            return;
        }

        if (!ScreenUtils.isSharedPreferencesAvailable(context)) {
            // Android's Log is used here because Logger2 is not set up yet. A locked device leaves
            // logging off until a later call, such as through initAllComponents.
            Log.d(TAG, "initLog not unlocked");
            return;
        }

        logInitialized = true;
        DefaultPoolExecutor.getInstance().postTask(
                () -> setupLogger(context), DefaultPoolExecutor.Priority.HIGH);
    }

    public static void setupLogger(Context context) {
        // Logger2 is initialized with the context alone first, and then again below with the full
        // config. Level 1 applies on beta builds or with print-all-log on, otherwise level 5, and
        // file output is off.
        Logger2.initialize(context);
        try {
            isDebugMode = CalendarPreferences.instance.getPrintAllLog();
        } catch (Exception e) {
            // If the preference read throws, isDebugMode keeps its previous value.
            Log.e(TAG, "initLog exception: " + e.getMessage());
        }
        isBetaBuild = BrandUtils.isLogEnabled();

        Logger2.initialize(
                context,
                new LogConfig.Builder()
                        .setLevel(isBetaBuild || isDebugMode ? 1 : 5)
                        .setWriteToFile(false)
                        .setShowBorder(true)
                        .setTag("Calendar")
                        .build(),
                new DefaultLogPrinter()
        );
    }


    public static void initCloudSync(Context context) {
        // Returns early for a null context, an earlier success or locked storage. The flag is set
        // only when cloud sync is usable, and the context is cast to Application, so callers must
        // pass the application object.
        if (context == null) {
            Logger2.i(TAG, "initCloudSync context is null.");
            return;
        }

        if (cloudSyncInitialized) {
            Logger2.i(TAG, "initCloudSync has initialized.");
            return;
        }

        if (!ScreenUtils.isSharedPreferencesAvailable(context)) {
            Logger2.i(TAG, "initCloudSync is not unlock.");
            return;
        }

        if (SyncInterfaceHelper.isCloudSyncUsable()) {
            cloudSyncInitialized = true;
            CloudSyncBridge iCloudSyncModule = org.koin.java.KoinJavaComponent.getOrNull(CloudSyncBridge.class);
            if (iCloudSyncModule != null) {
                Logger2.i(TAG, "initCloudSync");
                iCloudSyncModule.initCloudSyncConfig((Application) context);
            }
            // The admin login state is posted even when no bridge is bound; syncAdminLoginState
            // then does nothing.
            DefaultPoolExecutor.getInstance().postTask(() -> syncAdminLoginState(iCloudSyncModule), DefaultPoolExecutor.Priority.HIGH);
        }
    }

    /**
     * Uses the same null, unlock and usability checks as initCloudSync, but has its own flag and
     * does no login-state sync.
     */
    public static void initPushAgent(Context context) {
        if (context == null) {
            Logger2.i(TAG, "initPushAgent context is null.");
            return;
        }
        if (pushAgentInitialized) {
            Logger2.i(TAG, "initPushAgent has initialized.");
            return;
        }

        if (!ScreenUtils.isSharedPreferencesAvailable(context)) {
            Logger2.i(TAG, "initPushAgent is not unlock.");
            return;
        }

        if (SyncInterfaceHelper.isCloudSyncUsable()) {
            pushAgentInitialized = true;
            CloudSyncBridge iCloudSyncModule = org.koin.java.KoinJavaComponent.getOrNull(CloudSyncBridge.class);
            if (iCloudSyncModule != null) {
                Logger2.i(TAG, "initPushAgent");
                iCloudSyncModule.initPushAgent((Application) context);
            }
        }
    }

    public static void syncAdminLoginState(CloudSyncBridge iCloudSyncModule) {
        if (iCloudSyncModule != null) {
            // Forwards whether the account user is logged in to the cloud sync module.
            iCloudSyncModule.setAdminIsLoginToCloudSync(AccountManager2.getInstance().isLoggedIn());
        }
    }

    public static void initStatisticsEntry(Context context) {
        // Delegates to registerStatisticsDispatcher, so it follows the same flag and unlock
        // guards.
        registerStatisticsDispatcher(context);
    }

    /**
     * Every helper called here returns early when already done or when storage is still locked, so
     * this can be called repeatedly.
     */
    public static void initAllComponents(Context context) {
        initLog(context);
        initCloudSync(context);
        initPushAgent(context);
        registerStatisticsDispatcher(context);
        startEventRecovery(context);
    }

    public static void startEventRecovery(Context context) {
        if (context == null) {
            Logger2.i(TAG, "recoveryEvent context is null.");
            return;
        }

        if (recoveryRestored) {
            Logger2.i(TAG, "recoveryEvent is restored.");
            return;
        }

        if (!ScreenUtils.isSharedPreferencesAvailable(context)) {
            Logger2.i(TAG, "recoveryEvent is not unlock.");
            return;
        }
        // The flag is set before the recovery task is posted, so later calls return early even
        // while that task is still pending.
        recoveryRestored = true;
        DefaultPoolExecutor.getInstance().postTask(() -> recoverEvents(), DefaultPoolExecutor.Priority.HIGH);
    }

    public static void recoverEvents() {
        // Recovery runs only when isEnabledByDefault is false, calendar permission is held, the
        // statement is not shown, all data migrated successfully, and shouldShowAds allows it.
        if (!CalendarUtils2.isEnabledByDefault() && PermissionUtils.hasCalendarPermission()) {
            if (!CalendarPreferences.instance.isStatementShown()
                    && CalendarPreferences.instance.getHasAllDataMigrateSuccessed()) {
                // 恢复次数小于3，才允许恢复
                if (shouldShowAds()) {
                    Logger2.i(TAG, "recoveryEvent start.");
                    DataRecoveryHelper dataRecoveryHelper = new DataRecoveryHelper(getApplicationInstance());
                    dataRecoveryHelper.recoveryEvent();
                }
            }
        }
    }

    /**
     * Registers only once the statement has been handled and internet use is agreed; otherwise the
     * flag stays false and a later call can try again.
     */
    public static void registerStatisticsDispatcher(Context context) {
        if (context == null) {
            Logger2.i(TAG, "registerStatisticsDispatcher context is null.");
            return;
        }

        if (statisticsRegistered) {
            Logger2.i(TAG, "registerStatisticsDispatcher is register.");
            return;
        }

        if (!ScreenUtils.isSharedPreferencesAvailable(context)) {
            Logger2.i(TAG, "registerStatisticsDispatcher is not unlock.");
            return;
        }

        if (!CalendarPreferences.instance.getShowStatement() && CalendarPreferences.instance.getAgreeInternet()) {
            statisticsRegistered = true;
            DefaultPoolExecutor.getInstance().postTask(() -> initStatistics(context), DefaultPoolExecutor.Priority.HIGH);
        }
    }

    /**
     * 注册统计Dispatcher并初始化dcs
     *
     * @param context context
     */
    public static void initStatistics(Context context) {
        // Registers a StatisticsDispatcher with the account SDK's dispatcher manager, then starts
        // the DCS sender with this package's name and a fixed version string.
        Logger2.i(TAG, "init dcs");
        StatisticsDispatcher iStatisticsDispatcher = new StatisticsDispatcher();
        UCDispatcherManager.getInstance().register(null, iStatisticsDispatcher);
        DcsConfig.Builder builder = new DcsConfig.Builder().setPackageName(context.getPackageName()).setVersion("16.12.6");
        DcsEventSender.init(context, builder.build());
    }


    /**
     * delta = now - stored recovery time. A negative delta resets the count to 0, after which the
     * count test passes. A delta from 0 to 43200000 ms (12 h) returns false. A larger delta
     * returns true while the count is below 3. Example: stored 10:00 and now 20:00 returns false;
     * now 00:30 the next day with count 2 returns true.
     */
    public static boolean shouldShowAds() {
        boolean shouldShow = false;
        long currentMillis = System.currentTimeMillis();
        long startMillis = CalendarPreferences.instance.getRecoveryMillis();
        long delaTime = currentMillis - startMillis;
        //若生成了一个大于当前时间的时间，重置一下
        if (delaTime < 0) {
            CalendarPreferences.instance.setRecoveryCount(0);
        } else if (delaTime <= 43200000L) {
            return shouldShow;
        }
        if (CalendarPreferences.instance.getRecoveryCount() < 3) {
            shouldShow = true;
        }
        return shouldShow;
    }


    public static Application getApplicationInstance() {
        // Returns the instance stored in attachBaseContext, or null if called before that.
        return CustomBaseApplication.getApplication();
    }

    /**
     * Starts from versionName. For a release build with metadata, it appends the commit id when
     * needCommitId is set, adding "_" first unless the id already contains one, and then "_" plus
     * the date. Example: "1.0" with commit "abc" and date "d" gives "1.0_abc_d", while commit
     * "x_y" gives "1.0x_y_d". Returns an empty string if the name is missing or the lookup throws.
     */
    public static String getVersion(Context context, boolean isRelease, boolean needCommitId) {
        PackageManager mPackageManager = context.getApplicationContext().getPackageManager();
        try {
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (mPackageInfo != null && mPackageInfo.versionName != null) {
                String version = mPackageInfo.versionName;
                StringBuilder sb = new StringBuilder(version);
                if (mPackageInfo.applicationInfo != null && mPackageInfo.applicationInfo.metaData != null && isRelease) {
                    if (needCommitId) {
                        Object mVersionCommit = mPackageInfo.applicationInfo.metaData.get("versionCommit");
                        if (mVersionCommit != null) {
                            String tempVersion = mVersionCommit + "";
                            if (TextUtils.isEmpty(tempVersion)) {
                                sb.append(tempVersion);
                            } else if (tempVersion.contains("_")) {
                                sb.append(tempVersion);
                            } else {
                                sb.append("_").append(tempVersion);
                            }
                        }
                    }
                    Object mVersionDate = mPackageInfo.applicationInfo.metaData.get("versionDate");
                    if (mVersionDate != null) {
                        sb.append("_").append(mVersionDate);
                    }
                }
                return sb.toString();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "getVersion, error: " + e.getMessage());
        }
        return "";
    }

    /**
     * Does nothing unless a user model exists and the user is not logged in. Otherwise it pops and
     * finishes activities from the end of AppManager.getActivityStack() until AllInOneActivity
     * is last, and stops if the collection empties. Exceptions are logged, not rethrown.
     */
    public static void changeHomeActivity() {
        // A null stack returns before the log line at the end.
        if (AppManager.getActivityStack() == null) {
            return;
        }

        try {
            if (AccountManager2.getInstance().getUserModel(getApplication()) == null
                    || AccountManager2.getInstance().isLoggedIn()) {
                return;
            }
            while (!((Activity) AppManager.getActivityStack().lastElement()).getClass().
                    equals(AllInOneActivity.class)) {
                ((Activity) AppManager.getActivityStack().pop()).finish();
                if (AppManager.getActivityStack().isEmpty()) {
                    return;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "changeHomeActivity, error: " + e.getMessage());
        }

        // Reached after the loop ends or after an exception is logged, but not after any of the
        // early returns.
        Logger2.d(TAG, "changeHomeActivity, finishToActivity activity");
    }

}
