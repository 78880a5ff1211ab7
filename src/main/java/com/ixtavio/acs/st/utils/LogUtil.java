/*
 * Static logging facade that forwards each call to LogTool and configures it once through initLog.
 * It also keeps a volatile debug flag that enableDebugLog sets and isAdLogOpen reads. The level
 * wrappers forward straight to LogTool without consulting that flag.
 */
package com.ixtavio.acs.st.utils;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.logan.api.LogInitParams;

public abstract class LogUtil {
    private static final String TAG = "LogUtil";
	private static volatile boolean PRINT_DEBUG_LOG = false;
    private static final String LOG_TAG_STRING = "acs_st";

	/**
	 * 开启调试日志
	 * 
	 */
	public static void enableDebugLog() {
		// The flag only ever goes from false to true; nothing here resets it.
		if (!PRINT_DEBUG_LOG) {
			PRINT_DEBUG_LOG = true;
			enableDebugLog();
		}
	}
	
	/**
	 * Reports the flag set by enableDebugLog, not a level configured in LogTool.
	 */
	public static boolean isAdLogOpen() {
		return PRINT_DEBUG_LOG;
	}

	public static void d(String tag , String msg) {
        LogTool.d(tag, msg);
    }

    public static void w(String tag , String msg) {
        LogTool.w(tag, msg);
    }

    public static void e(String tag , String msg) {
        LogTool.e(tag, msg);
    }

    public static void i(String tag , String msg) {
        LogTool.i(tag, msg);
    }

    public static void d(String tag , String msg , Throwable tr) {
        LogTool.d(tag, msg, tr);
    }

    public static void w(String tag , String msg , Throwable tr) {
        LogTool.w(tag, msg, tr);
    }

    public static void e(String tag , String msg , Throwable tr) {
        LogTool.e(tag, msg, tr);
    }

    public static void i(String tag , String msg , Throwable tr) {
        LogTool.i(tag, msg, tr);
    }

    /**
     * Must run before the wrappers are used, so that LogTool is configured with this base tag and
     * level. The level is 2 by default and 3 when isLaunchDebug is true, and the same value is
     * applied to console and file output.
     */
    public static void initLog(Context context , boolean isLaunchDebug) {
        int logLevel = 2;
        if(isLaunchDebug) {
            logLevel = 3;
        }
        LogTool.init(new LogInitParams.Builder()
                .setConsoleLogLevel(logLevel)
                .setFileLogLevel(logLevel)
                .setBaseTag(LOG_TAG_STRING)
                .setLogImplType(1)
                .build(context));
    }
}
