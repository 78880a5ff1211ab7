// Stand-in for the ad SDK's common log library (com.ixtavio.cmn.an.logan): writes to the platform
// log under "<base tag>.<tag>"; debug and verbose lines only once debug is enabled.
package com.ixtavio.cmn.an.logan;

import android.util.Log;

import com.ixtavio.cmn.an.logan.api.LogInitParams;

public final class LogTool {
    private static String sBaseTag = "";
    private static boolean sDebug;

    private LogTool() {
    }

    public static void init(LogInitParams params) {
        sBaseTag = params.baseTag;
    }

    public static void enableDebug() {
        sDebug = true;
    }

    private static String tag(String tag) {
        return sBaseTag.isEmpty() ? String.valueOf(tag) : sBaseTag + "." + tag;
    }

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.v(tag(tag), String.valueOf(msg), tr);
        }
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (sDebug) {
            Log.d(tag(tag), String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag(tag), String.valueOf(msg), tr);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag(tag), String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), String.valueOf(msg), tr);
    }

    public static void e(String tag, Throwable tr) {
        e(tag, "", tr);
    }
}
