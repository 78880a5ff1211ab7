package com.coloros.calendar.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import app.system.ScreenUtils;
import app.util.ForegroundServiceStarter;
import app.util.NoteIntentUtils;
import app.util.VersionUtil;
import app.packages.PackageUtils;
import calendar.settings.BirthdayRemindPrefs;
import calendar.settings.CalendarPreferences;
import com.coloros.calendar.app.app.OPlusCalendarApplication;
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment;
import com.coloros.calendar.launcher.widget.EmptyWidgetReceiver;
import com.coloros.support.ActivityConfig;
import com.oplus.calendar.R;
import log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimeZone;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    private static final String PREFERENCES_VERSION_CODE = "preferences_app_version_code";

    /**
     * Delay in milliseconds before the posted empty-view adjustments run; those tasks read
     * getMeasuredHeight and getMeasuredWidth.
     */
    public static final Long postDelay = 50L;

    public static void startCalendarForeground(Service service, Intent intent) {
        // Uses the calendar foreground channel name resource; the other starter parameters are
        // left to ForegroundServiceStarter.
        ForegroundServiceStarter.getInstance().startForeground(service, intent, R.string.calendar_channel_foreground);
    }

    public static void startCalendarForegroundWithIds(Service service, Intent intent, int channelNameRes, String channelId, int notificationId, int serviceType) {
        ForegroundServiceStarter.getInstance().startForegroundWithIds(service, intent, channelNameRes, channelId, notificationId, serviceType);
    }

    public static void showSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                // A false result, or an exception thrown by the input method service, is only
                // logged and not retried.
                boolean result = imm.showSoftInput(view, 0);
                Logger2.info(TAG, "showSoftKeyboard, showSoftInput result:" + result);
            } catch (Exception error) {
                Logger2.error(TAG, "showSoftKeyboard, error: " + error.getMessage());
            }
        }
    }

    /**
     * The export build, as CalendarUtils2 tells it.
     */
    public static boolean isExportVersion() {
        return CalendarUtils2.isExportVersion();
    }

    public static boolean isAdvancedFeatureEnabled() {
        // True only on a device that is neither a tablet nor has fold hardware and whose web view
        // config string is exactly "true"; calling equals on the literal also handles a null
        // config.
        return !com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.isTablet() && "true".equals(CalendarPreferences.instance.getShowWebViewConfig()) && !com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils.hasFoldHardware();
    }

    public static void dispatchIntent(Context context, Intent intent) {
        ForegroundServiceStarter.getInstance().startService(context, intent);
    }

    public static void updateWidgetPreview(Context context) {
        // Runs only below the OS version checked by isOplusVersionAtLeast34, and only when shared
        // preferences are available and the keyguard is unlocked.
        if (context != null && !VersionUtil.isOplusVersionAtLeast34() && canShowCalendarUi(context)) {
            int nCurrentVerCode = PackageUtils.getVersionCode(context);
            // The toggle happens once per change of the stored version code; -1 is the default
            // read when nothing is stored yet.
            if (BirthdayRemindPrefs.getInt(context, PREFERENCES_VERSION_CODE, -1) != nCurrentVerCode) {
                // The new code is stored before the toggle, so a toggle that throws is not retried
                // until the version changes again.
                BirthdayRemindPrefs.putInt(context, PREFERENCES_VERSION_CODE, nCurrentVerCode);
                PackageManager pm = context.getPackageManager();
                ComponentName componentName = new ComponentName(context, EmptyWidgetReceiver.class);

                try {
                    int componentSetting = pm.getComponentEnabledSetting(componentName);
                    // The values are PackageManager constants: 1 is
                    // COMPONENT_ENABLED_STATE_ENABLED and 2 is DISABLED, and the flag 1 is
                    // DONT_KILL_APP. An enabled receiver gets disabled, and any other state,
                    // including the default 0, gets enabled.
                    if (componentSetting == 1) {
                        Logger2.info(TAG, "updateWidgetPreview change disabled");
                        pm.setComponentEnabledSetting(componentName, 2, 1);
                    } else {
                        Logger2.info(TAG, "updateWidgetPreview change enabled");
                        pm.setComponentEnabledSetting(componentName, 1, 1);
                    }
                } catch (Exception e2) {
                    Logger2.error(TAG, "updateWidgetPreview, ComponentName = " + componentName + ", exception=" + e2.getMessage());
                }
            }
        }
    }

    public static <T> ArrayList<T> toArrayList(T[] array) {
        // A null array throws on array.length; the list is sized to the array up front.
        ArrayList<T> list = new ArrayList<>(array.length);
        list.addAll(Arrays.asList(array));
        return list;
    }

    /**
     * The large image size is used only when parentHeight is at least dp_empty_420 and parentWidth
     * at least dp_360; otherwise the small size applies. Separately, the image is hidden whenever
     * parentHeight is below dp_200, whatever size was set.
     */
    public static void adjustEmptyImageView(int parentHeight, int parentWidth, View container, View emptyImg) {
        if (container == null || emptyImg == null) {
            Logger2.debug(TAG, "dealEmptyImgView view is null");
            return;
        }
        // The params are changed in place and then set back on the view so the new size takes
        // effect.
        ViewGroup.LayoutParams layoutParams = emptyImg.getLayoutParams();
        int containerHeight = OPlusCalendarApplication.getApplicationInstance().getResources().getDimensionPixelSize(R.dimen.dp_200);
        int height420 = OPlusCalendarApplication.getApplicationInstance().getResources().getDimensionPixelSize(R.dimen.dp_empty_420);
        int width360 = OPlusCalendarApplication.getApplicationInstance().getResources().getDimensionPixelSize(R.dimen.dp_360);
        if (parentHeight >= height420 && parentWidth >= width360) {
            layoutParams.height = OPlusCalendarApplication.getApplicationInstance().getResources().getDimensionPixelSize(R.dimen.empty_iv_h);
            layoutParams.width = OPlusCalendarApplication.getApplicationInstance().getResources().getDimensionPixelSize(R.dimen.empty_iv_w);
        } else {
            layoutParams.height = OPlusCalendarApplication.getApplicationInstance().getResources().getDimensionPixelSize(R.dimen.empty_iv_h_small);
            layoutParams.width = OPlusCalendarApplication.getApplicationInstance().getResources().getDimensionPixelSize(R.dimen.empty_iv_w_small);
        }
        emptyImg.setLayoutParams(layoutParams);
        if (parentHeight < containerHeight) {
            emptyImg.setVisibility(View.GONE);
        } else {
            emptyImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early when any view is null or the container is GONE; otherwise it posts
     * adjustBottomMargin against the root view.
     */
    public static void dealEmptyView(View rootView, View container, View emptyImg) {
        if (rootView == null || container == null || emptyImg == null) {
            Logger2.debug(TAG, "dealEmptyView view is null");
            return;
        }

        if (container.getVisibility() == View.GONE) {
            Logger2.debug(TAG, "dealEmptyView emptyView is gone");
            return;
        }

        rootView.postDelayed(() -> {
            CommonUtils.adjustBottomMargin(container, rootView, emptyImg);
        }, postDelay);
    }

    /**
     * Same guards as dealEmptyView, but the posted task sizes the image from the root view's
     * height through adjustEmptyImageForRootView.
     */
    public static void dealEmptyViewNew(View rootView, View container, View emptyImg) {
        if (rootView == null || container == null || emptyImg == null) {
            Logger2.debug(TAG, "dealEmptyViewNew view is null");
            return;
        }
        if (container.getVisibility() == View.GONE) {
            Logger2.debug(TAG, "dealEmptyViewNew emptyView is gone");
            return;
        }

        rootView.postDelayed(() -> {
            CommonUtils.adjustEmptyImageForRootView(rootView, container, emptyImg);
        }, postDelay);
    }

    public static void dealEmptyViewForActivity(View rootView, View container, View emptyImg, Activity activity) {
        if (rootView == null || container == null || emptyImg == null) {
            Logger2.debug(TAG, "dealEmptyViewNew view is null");
            return;
        }
        if (container.getVisibility() == View.GONE) {
            Logger2.debug(TAG, "dealEmptyViewNew emptyView is gone");
            return;
        }

        // The posted task sizes the image from the root view's height plus the container's bottom
        // margin.
        rootView.postDelayed(() -> {
            CommonUtils.adjustEmptyImageForView(container, rootView, emptyImg);
        }, postDelay);
    }

    public static int getUIConfigInt(Context context, int int1) {
        // Returns 0 when the context does not implement ActivityConfig, for example an application
        // context.
        return context instanceof ActivityConfig ? ((ActivityConfig) context).getUIConfigMonitor().calculateIndent(int1) : 0;
    }

    public static int getUIConfigScaled(Context context, int int1, double double2) {
        return context instanceof ActivityConfig ? ((ActivityConfig) context).getUIConfigMonitor().calculateScaledIndent(int1, double2) : 0;
    }

    public static long getPackageVersionCode(Context context, String packageName) {
        // Stays -1 when the package is missing or the lookup throws.
        long packageVersionCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            packageVersionCode = packageInfo.getLongVersionCode();
        } catch (Exception ex) {
            Logger2.error(TAG, "getPkgVersionCode, exception: " + ex.getMessage());
        }
        return packageVersionCode;
    }

    /**
     * Uses the raw offset, so daylight saving is ignored, and integer division drops partial
     * hours. For example, +5:30 (19,800,000 ms) gives "+05", which parses to 5, and -3:30 gives
     * "-03", which parses to -3.
     */
    public static Integer getTimeZoneOffsetHours() {
        TimeZone tz = TimeZone.getDefault();
        int timeZoneOffset = tz.getRawOffset();
        String prefix = timeZoneOffset < 0 ? "-" : "+";
        String timeZoneHours = String.format("%1$02d", Math.abs(timeZoneOffset) / 3600000);
        return Integer.valueOf(prefix + timeZoneHours);
    }

    public static void hideSoftKeyboard(View view, ResultReceiver resultReceiver) {
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding is attempted only when the input method is active; resultReceiver, if
                // given, gets the outcome from the system.
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0, resultReceiver);
                }
            } catch (Exception ex) {
                Logger2.error(TAG, "hideSoftKeyboard, error: " + ex.getMessage());
            }
        }
    }

    public static ArrayList<Integer> toIntegerList(int[] values) {
        ArrayList<Integer> list = new ArrayList<>(values.length);
        for (int value : values) list.add(value);
        return list;
    }

    public static boolean isBreathMode(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // A missing setting reads as 0 and so counts as off.
        boolean isBreathModeOn = Settings.Secure.getInt(resolver, "op_breath_mode_status", 0) == 1;

        Logger2.info(TAG, "isBreathMode, isBreathMode: " + isBreathModeOn);

        return isBreathModeOn;
    }

    public static boolean isKeyguardNotLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // If no keyguard manager is available, the device counts as not locked.
        if (km == null) return true;
        return !km.isKeyguardLocked();
    }

    public static Boolean isNeedToShowStatement() {
        // Returns false before the preferences are initialized, so the statement checks below
        // never run on them.
        if (!CalendarPreferences.Companion.isInitialized()) {
            Logger2.warn(TAG, "isNeedToShowStatement, sp is not initialized");
            return false;
        }
        return StatementBottomSheetFragment.Companion.needShowUpdateStatement() || StatementBottomSheetFragment.Companion.needShowStatement();
    }

    public static boolean isTeamTalkCalendarSupported(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Only NameNotFoundException is caught; a missing package means unsupported.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.teamtalk.im", 0);
            long versionCode = packageInfo.getLongVersionCode();
            // minimum TeamTalk version that supports adding calendars
            return versionCode >= 2710;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.info(TAG, "isSupportAddTeamTalkCalendar, error: " + e.getMessage());
            return false;
        }
    }

    public static void adjustBottomMargin(View containerView, View rootView, View imgView) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();

        // The total is the root's measured height plus the container's current bottom margin.
        int totalMargin = rootView.getMeasuredHeight() + marginLayoutParams.bottomMargin;

        int containerHeight = OPlusCalendarApplication.getApplicationInstance().getResources().getDimensionPixelSize(R.dimen.dp_200);

        if (totalMargin < containerHeight) {
            imgView.setVisibility(View.GONE);
        } else {
            float percent = 0.05F;
            // Sets the margin to 5% of the total, so a total of 1000 px gives a margin of 50 px. A
            // later call includes this new margin in its next total.
            marginLayoutParams.bottomMargin = (int) (percent * totalMargin);
            containerView.setLayoutParams(marginLayoutParams);
            imgView.setVisibility(View.VISIBLE);
        }
    }

    public static void adjustEmptyImageForRootView(View rootView, View container, View emptyImg) {
        // The height passed is the whole window root's measured height minus the large title
        // toolbar height; the width comes from rootView itself.
        adjustEmptyImageView(rootView.getRootView().getMeasuredHeight()
                        - container.getResources().getDimensionPixelOffset(R.dimen.large_title_toolbar_height),
                rootView.getMeasuredWidth(), container, emptyImg);
    }

    public static void adjustEmptyImageForView(View container, View view, View emptyImg) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();

        // Uses the same sum as adjustBottomMargin but only feeds the sizing rule and leaves the
        // margin unchanged.
        int totalMargin = view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
        adjustEmptyImageView(totalMargin, view.getMeasuredWidth(), container, emptyImg);
    }

    public static void enableStrikeThrough(Paint paint) {
        setStrikeThrough(paint, true);
    }

    public static void setStrikeThrough(Paint paint, boolean strikeThroughEnabled) {
        // The bit operations change only the strike-through flag and keep the paint's other flags.
        int paintFlags = paint.getFlags();
        if (strikeThroughEnabled) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        } else {
            paintFlags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
        }
        paint.setFlags(paintFlags);
    }

    public static boolean canShowCalendarUi(Context context) {
        // The combined guard that updateWidgetPreview relies on: preferences readable and keyguard
        // not locked.
        return ScreenUtils.isSharedPreferencesAvailable(context) && isKeyguardNotLocked(context);
    }

    public static String getNoteChangeUri() {
        // The authority is the notes package name returned by NoteIntentUtils.
        return "content://" + NoteIntentUtils.getNotesPackageName() + "/note_change";
    }

    public static String getTodoChangeUri() {
        return "content://" + NoteIntentUtils.getNotesPackageName() + "/todo_change";
    }
}
