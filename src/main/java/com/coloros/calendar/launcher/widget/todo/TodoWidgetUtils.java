package com.coloros.calendar.launcher.widget.todo;

import android.content.ComponentName;
import android.content.Context;

import app.system.PermissionUtils;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import calendar.settings.CalendarPreferences;
import calendar.view.CalendarViewConfig;
import com.coloros.calendar.launcher.widget.LauncherWidgetUtils;
import com.garberex.appcompat.textutil.COUIChangeTextUtil;
import log.Logger2;

/**
 * Todo桌面小部件工具类
 */

public class TodoWidgetUtils {
    private static final String TAG = "WidgetUtils";
    /**
     * Both steps use the same flag, read once at the start. When the tab is visible nothing is
     * deleted and the provider is only enabled again. Failures are only logged: missing package
     * info skips the component change, and any exception from the package manager is caught, so
     * callers never see an error.
     */
    public static void updateTodoWidgetState(Context context) {
        boolean isTodoTabVisible = CalendarViewConfig.isTodoTabVisible();
        if (!isTodoTabVisible) {
            Logger2.info(TAG, "disabledTodoWidget deleted: "
                    + LauncherWidgetUtils.deleteWidget(context, "com.oplus.calendar/com.coloros.calendar.launcher.widget.todo.TodoWidgetProvider"));
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.info(TAG, "getPackageInfo null error=" + e.getMessage());
        }
        if (packageInfo != null) {
            Logger2.info(TAG, "updateWidgetPreview start");
            try {
                ComponentName componentName = new ComponentName(context, TodoWidgetProvider.class);
                // 1 and 2 are PackageManager's enabled and disabled component states, and the flag
                // 1 is DONT_KILL_APP, so the running app is not killed by the change.
                packageManager.setComponentEnabledSetting(componentName, isTodoTabVisible ? 1 : 2, 1);
                Logger2.info(TAG, "disabledTodoWidget DISABLED: " + packageManager.getComponentEnabledSetting(componentName));
            } catch (Exception e2) {
                Logger2.info(TAG, "updateWidgetPreview ComponentName = , exception=" + e2.getMessage());
            }
        }
    }
    
    public static float getSuitableFontSize(Context context, int textSize, int level) {
        Resources resources = context.getResources();
        // Scales against the font scale of the current configuration, so the result follows the
        // user's system font size at the given level.
        return COUIChangeTextUtil.getSuitableFontSize(textSize, resources.getConfiguration().fontScale, level);
    }

    /**
     * True while the widget can't list todos: the app may not read the calendar yet, so the widget
     * shows its permission layout instead of the list.
     */
    public static boolean isTodoWidgetAvailable(Context context) {
        return !PermissionUtils.hasReadCalendarPermissionFor(context);
    }

    public static boolean isRelationNoteEnabled(Context context) {
        return CalendarPreferences.instance.isRelationNote();
    }
}
