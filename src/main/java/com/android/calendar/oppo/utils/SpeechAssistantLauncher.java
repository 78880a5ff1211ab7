/*
 * Starts a speech assistant by sending an activation intent to a fixed service class. The first
 * package name is used when it is installed; otherwise the second is chosen without checking
 * whether it is installed.
 */
package com.android.calendar.oppo.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.coloros.calendar.utils.IntentUtils;
import log.Logger2;

public class SpeechAssistantLauncher {

    public static final String TAG = "r";

    /**
     * Empty names return false. Any exception from the package lookup, such as a missing package,
     * also counts as not installed.
     */
    public static boolean isPackageInstalled(final Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static void launchSpeechAssistant(Context context) {
        try {
            String pkgName = "com.oplus.ai.assistant";
            if (!isPackageInstalled(context, pkgName)) {
                pkgName = "com.heytap.speechassist";
            }
            Logger2.info(TAG, "current speech assistant pkg:" + pkgName);
            Intent intent = new Intent("heytap.intent.action.ACTIVATE_SPEECH_ASSIST");
            intent.setComponent(new ComponentName(pkgName, "com.heytap.speechassist.core.SpeechService"));
            // Tells the receiver which app made the call and passes a start_type of 128.
            intent.putExtra("caller_package", context.getApplicationContext().getPackageName());
            intent.putExtra("start_type", 128);
            IntentUtils.dispatchIntent(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
